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
	 * Tell the user that the answer is correct.
	 *
	 * @param mode the mode the answer was given in
	 */
	void showCorrect(ModeHolder.Mode mode);

	/**
	 * Tell the user how many answers in a row went wrong.
	 *
	 * @param mode the mode the answers were given in
	 * @param count the number of wrong answers in a row
	 */
	void showWrongCount(ModeHolder.Mode mode, int count);

	/**
	 * Let the piano take keys, or not.
	 *
	 * @param enabled whether the piano takes keys
	 * @param mode the mode whose screen holds the piano
	 */
	void setPianoEnabled(boolean enabled, ModeHolder.Mode mode);

	/**
	 * Show the share of the answer's time that is left.
	 *
	 * @param percent the percent of the time left
	 */
	void setTimerProgress(int percent);

	/**
	 * Show the specified key group in the view.
	 *
	 * @param keyGroup the key group to show
	 */
	void showKeyGroup(KeyGroup keyGroup);

	/**
	 * Show how far the session has got.
	 *
	 * @param state the session whose progress to show
	 */
	void showProgress(SessionState state);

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
	 * Tell the user that the time for the answer is up.
	 */
	void signalTimeUp();

	/**
	 * Show the overview of the exercise.
	 *
	 * @param detail the exercise to show
	 */
	void showOverview(DetailItem detail);

	/**
	 * Show a key pressed that is not in the answer.
	 *
	 * @param key the wrong key
	 */
	void showWrongKey(PianoKey key);

	/**
	 * Update the buttons that the session offers.
	 *
	 * @param state the session whose next action to offer
	 */
	void updateButtons(SessionState state);

	/**
	 * Return the share of the answer's time that is left.
	 *
	 * @return the percent of the time left
	 */
	int getTimerProgress();
}
