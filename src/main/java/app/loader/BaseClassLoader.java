package app.loader;

import app.ParentLoader;

/**
 * A class loader that asks its ParentLoader first and finds the rest itself.
 */
public class BaseClassLoader extends ClassLoader {
    public BaseClassLoader(ParentLoader parentLoader) {
        super(parentLoader);
    }
}
