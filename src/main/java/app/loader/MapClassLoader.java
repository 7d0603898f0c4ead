/*
 * Defines classes on demand from byte sources looked up by class name in a ClassMap. The
 * constructor hands the parent to the base loader and stores the map. findClass casts the entry
 * for the requested name to ClassSources.ClassBytesSource, asks it for bytes and defines the class
 * from the whole array; when there is no entry it falls back to the inherited findClass.
 */
package app.loader;

import app.ParentLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/** a class loader that defines classes from byte sources held in a map keyed by class name */
public class MapClassLoader extends BaseClassLoader{

	/** class name to byte source map; the overrides forward to HashMap's own methods */
	public static class ClassMap extends HashMap implements Map{
		@Override public Object compute( Object key, BiFunction function ){
			return super.compute( key, function );
		}

		@Override public Object computeIfAbsent( Object key, Function function ){
			return super.computeIfAbsent( key, function );
		}

		@Override public Object computeIfPresent( Object key, BiFunction function ){
			return super.computeIfPresent( key, function );
		}

		@Override public void forEach( BiConsumer consumer ){
			super.forEach( consumer );
		}

		@Override public Object getOrDefault( Object key, Object defaultValue ){
			return super.getOrDefault( key, defaultValue );
		}

		@Override public Object merge( Object key, Object value, BiFunction function ){
			return super.merge( key, value, function );
		}

		@Override public Object putIfAbsent( Object key, Object value ){
			return super.putIfAbsent( key, value );
		}

		@Override public boolean remove( Object key, Object value ){
			return super.remove( key, value );
		}

		@Override public Object replace( Object key, Object value ){
			return super.replace( key, value );
		}

		@Override public boolean replace( Object key, Object oldValue, Object newValue ){
			return super.replace( key, oldValue, newValue );
		}

		@Override public void replaceAll( BiFunction function ){
			super.replaceAll( function );
		}
	}

	/** files to load classes from */
	public ClassMap files;

	public MapClassLoader( ParentLoader parentLoader, ClassMap files ){
		super( parentLoader );
		// The map is stored by reference, not copied, so entries the caller adds later are found
		// by findClass.
		this.files = files;
	}

	@Override public Class findClass( String className ) throws ClassNotFoundException {
		// A value that is not a ClassSources.ClassBytesSource makes this cast throw
		// ClassCastException instead of falling back.
		ClassSources.ClassBytesSource source = (ClassSources.ClassBytesSource) files.get( className );
		if( source != null ){
			byte[] bytes = source.getClassBytes( className );
			// The class is defined under the requested name, so the bytes must describe that same
			// class or defineClass throws NoClassDefFoundError.
			return defineClass( className, bytes, 0, bytes.length );
		}
		// continue with super implementation
		return super.findClass( className );
	}

	@Override public String toString(){
		// No separator goes between the inherited text and "for files:".
		return super.toString()+"for files: "+files;
	}
}
