package app.chords.model2;

import app.practice.session.Statistics;

/**
 * Interface definition for a callback to be invoked when a chord is selected
 *
 */
public interface ChordSelectionListener {
	/**
	 * Called when a chord is selected.
	 *
	 * @param chord the selected Statistics
	 */
	void onChordSelected(Statistics chord);
}
