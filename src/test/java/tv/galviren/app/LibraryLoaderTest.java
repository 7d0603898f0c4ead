/*
 * Checks that a MapClassLoader defines classes listed in its ClassMap from the bytes their source
 * returns, and passes every other name to its ParentLoader. Greeting's bytes come from its
 * compiled class resource, so the loader builds a second, separate Greeting class that still
 * behaves the same. A null parent resolves only platform classes, while the application loader as
 * parent also exposes the test's own classes.
 */
package tv.galviren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.io.InputStream;

import app.ParentLoader;
import app.loader.ClassSources;
import app.loader.MapClassLoader;

/** Plain JUnit: the class loading needs no Android. */
public class LibraryLoaderTest {

    public static class Greeting {
        @Override
        public String toString() {
            return "hello";
        }
    }

    @Test
    public void definesMappedClassesFromTheirBytesAndAsksTheParentForTheRest() throws Exception {
        byte[] bytes;
        // The nested class compiles to its own file named Outer$Inner, which getResourceAsStream
        // resolves next to this class.
        try (InputStream in = Greeting.class.getResourceAsStream("LibraryLoaderTest$Greeting.class")) {
            bytes = in.readAllBytes();
        }
        String name = Greeting.class.getName();
        MapClassLoader.ClassMap files = new MapClassLoader.ClassMap();
        files.put(name, (ClassSources.ClassBytesSource) className -> bytes);
        MapClassLoader loader = new MapClassLoader(new ParentLoader(null), files);

        Class<?> loaded = loader.loadClass(name);
        assertSame(loader, loaded.getClassLoader());
        assertNotSame(Greeting.class, loaded);
        assertEquals("hello", loaded.getDeclaredConstructor().newInstance().toString());
        assertSame(String.class, loader.loadClass("java.lang.String"));

        MapClassLoader withApp = new MapClassLoader(new ParentLoader(getClass().getClassLoader()), files);
        assertSame(LibraryLoaderTest.class, withApp.loadClass(LibraryLoaderTest.class.getName()));
        try {
            loader.loadClass("tv.galviren.app.NoSuchClass");
            throw new AssertionError("loaded a class nobody has");
        } catch (ClassNotFoundException expected) {
        }
    }
}
