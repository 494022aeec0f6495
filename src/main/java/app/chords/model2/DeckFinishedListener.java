package app.chords.model2;

import app.practice.session.Statistics;

/**
 * Interface definition for a callback to be invoked when a session's deck is finished
 *
 */
public interface DeckFinishedListener {
	/**
	 * Called when the last card of the deck is done.
	 *
	 * @param deck the finished deck's Statistics
	 */
	void onDeckFinished(Statistics deck);
}
