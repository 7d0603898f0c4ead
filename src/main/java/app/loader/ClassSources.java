package app.loader;

/**
 * Where the bytes of a class come from.
 */
public class ClassSources {
    public interface ClassBytesSource {
        /** The class file of className. */
        byte[] getClassBytes(String className);
    }
}
