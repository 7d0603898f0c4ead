package app;

/**
 * The class loader whose classes a BaseClassLoader falls back to.
 */
public class ParentLoader extends ClassLoader {
    public ParentLoader(ClassLoader parent) {
        super(parent);
    }
}
