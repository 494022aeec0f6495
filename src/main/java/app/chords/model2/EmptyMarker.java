/*
 * Declares no members, so implementing it adds no methods to a type.
 */
package app.chords.model2;

public interface EmptyMarker {

}
