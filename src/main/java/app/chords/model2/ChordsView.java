package app.chords.model2;

import app.chords.model.KeyGroup;
import app.chords.model.PianoKey;
import app.practice.session.Prompt;
import app.practice.session.Statistics;
import app.quiz.session.ModeHolder;
import app.quiz.session.SessionState;

import com.calrovik.pianochords.screens.database.ChordStats;
import com.calrovik.pianochords.screens.database.CustomResult;
import com.calrovik.pianochords.screens.database.DatedStats;
import com.calrovik.pianochords.screens.database.ExerciseResult;
import com.calrovik.pianochords.screens.main_detail.DetailItem;

import java.util.ArrayList;

/**
 * Interface representing a view for Chord entities.
 *
 */
public interface ChordsView {
	/**
	 * Show the specified mode in the view.
	 *
	 * @param mode the mode to show
	 */
	void showMode(ModeHolder.Mode mode);

	/**
	 * Show the mode count in the view.
	 *
	 * @param mode the mode to show count for.
	 * @param count the count to show
	 */
	void showModeCount(ModeHolder.Mode mode, int count);

	/**
	 * Show the mode state in the view.
	 *
	 * @param enabled the state to show
	 * @param mode the mode to show state for.
	 */
	void showModeState(boolean enabled, ModeHolder.Mode mode);

	/**
	 * Show the index of the key group in the view.
	 *
	 * @param currentIndex the index of the current key group
	 */
	void showIndex(int currentIndex);

	/**
	 * Show the specified key group in the view.
	 *
	 * @param keyGroup the key group to show
	 */
	void showKeyGroup(KeyGroup keyGroup);

	/**
	 * Show the specified session in the view.
	 *
	 * @param state the session to show
	 */
	void showSession(SessionState state);

	/**
	 * Show the specified prompt in the view.
	 *
	 * @param prompt the prompt to show
	 * @param state the session to show the prompt with
	 */
	void showPrompt(Prompt prompt, SessionState state);

	/**
	 * Show the specified statistics in the view.
	 *
	 * @param stats the statistics to show
	 */
	void showStatistics(Statistics stats);

	/**
	 * Show the specified custom result in the view.
	 *
	 * @param results the result to show
	 * @param base the list shown with the result
	 * @param mode the current mode
	 * @param detail the current detail
	 */
	void showCustomResult(CustomResult results, ArrayList<DatedStats> base, ModeHolder.Mode mode, DetailItem detail);

	/**
	 * Show the specified exercise result in the view.
	 *
	 * @param results the result to show
	 * @param base the list shown with the result
	 * @param mode the current mode
	 * @param detail the current detail
	 */
	void showExerciseResult(ExerciseResult results, ArrayList<ChordStats> base, ModeHolder.Mode mode, DetailItem detail);

	/**
	 * Show the placeholder in the view.
	 */
	void showPlaceholder();

	/**
	 * Show the specified detail in the view.
	 *
	 * @param detail the detail to show
	 */
	void showDetail(DetailItem detail);

	/**
	 * Show the specified key in the view.
	 *
	 * @param key the key to show
	 */
	void showKey(PianoKey key);

	/**
	 * Update the session in the view.
	 *
	 * @param state the session to update
	 */
	void updateSession(SessionState state);

	/**
	 * Return the index of the selected key group.
	 *
	 * @return the index of the selected key group
	 */
	int getSelectedIndex();
}
