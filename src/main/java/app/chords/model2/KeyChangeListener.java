package app.chords.model2;

import app.chords.model.ChordVoicing;

/**
 * Interface definition for a callback to be invoked when a Chord is changed.
 *
 */
public interface KeyChangeListener {
	/**
	 * Called when the chord type is changed.
	 *
	 * @param chordType the new chord type
	 */
	void onKeyChanged(ChordVoicing.ChordType chordType, boolean fromUser);

	/**
	 * Called when the key name is changed.
	 *
	 * @param keyName the new key name
	 */
	void onKeyNameChanged(String keyName, boolean fromUser);

}
