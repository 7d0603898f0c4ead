package app.loader;

import app.ParentLoader;

import j$.util.Map;
import j$.util.Map$_CC;
import j$.util.function.BiConsumer;
import j$.util.function.BiFunction;
import j$.util.function.Function;

import java.util.HashMap;

/** a class loader that defines classes from byte sources held in a map keyed by class name */
public class MapClassLoader extends BaseClassLoader{

	/** class name to byte source map; the overrides forward to the desugared Map defaults */
	public static class ClassMap extends HashMap implements Map{
		/**
		 * These overrides make calls through either HashMap or j$.util.Map run the same j$ default
		 * code.
		 */
		@Override public Object compute( Object key, BiFunction function ){
			return Map$_CC.$default$compute( this, key, function );
		}

		@Override public Object computeIfAbsent( Object key, Function function ){
			return Map$_CC.$default$computeIfAbsent( this, key, function );
		}

		@Override public Object computeIfPresent( Object key, BiFunction function ){
			return Map$_CC.$default$computeIfPresent( this, key, function );
		}

		@Override public void forEach( BiConsumer consumer ){
			Map$_CC.$default$forEach( this, consumer );
		}

		@Override public Object getOrDefault( Object key, Object defaultValue ){
			return Map$_CC.$default$getOrDefault( this, key, defaultValue );
		}

		@Override public Object merge( Object key, Object value, BiFunction function ){
			return Map$_CC.$default$merge( this, key, value, function );
		}

		@Override public Object putIfAbsent( Object key, Object value ){
			return Map$_CC.$default$putIfAbsent( this, key, value );
		}

		@Override public boolean remove( Object key, Object value ){
			return Map$_CC.$default$remove( this, key, value );
		}

		@Override public Object replace( Object key, Object value ){
			return Map$_CC.$default$replace( this, key, value );
		}

		@Override public boolean replace( Object key, Object oldValue, Object newValue ){
			return Map$_CC.$default$replace( this, key, oldValue, newValue );
		}

		@Override public void replaceAll( BiFunction function ){
			Map$_CC.$default$replaceAll( this, function );
		}
	}

	/** files to load classes from */
	public ClassMap files;

	public MapClassLoader( ParentLoader parentLoader, ClassMap files ){
		super( parentLoader );
		// The map is kept as given, not copied, so entries added later are still found by
		// findClass.
		this.files = files;
	}

	@Override public Class findClass( String className ) throws ClassNotFoundException {
		// A value that is not a ClassBytesSource throws ClassCastException here. A missing name,
		// or one mapped to null, falls through to the parent implementation.
		ClassSources.ClassBytesSource source = (ClassSources.ClassBytesSource) files.get( className );
		if( source != null ){
			byte[] bytes = source.getClassBytes( className );
			// The whole array is defined, so its length is the class file's length.
			Class c = defineClass( className, bytes, 0, bytes.length );
			return c;
		}
		// continue with super implementation
		return super.findClass( className );
	}

	@Override public String toString(){
		// Appends the whole map, listing every name and source.
		return super.toString()+"for files: "+files;
	}
}
