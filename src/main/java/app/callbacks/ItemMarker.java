/*
 * Declares an empty marker interface, with no methods, for item types to implement.
 */
package app.callbacks;

public interface ItemMarker {
}
