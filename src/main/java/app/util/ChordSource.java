/*
 * Lets a caller walk a chord's values as a ValueSource, in either ChordVoicing direction.
 */
package app.util;

import app.chords.model.ChordVoicing;

/**
 * A chord whose notes can be walked in either direction.
 */
public interface ChordSource {

    ValueSource iterator(ChordVoicing.Direction direction);
}
