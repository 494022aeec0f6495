/*
 * Runs a drill: each prompt from the lesson is asked on a fresh staff and answered through an
 * AttemptTracker, whose per-press scores and finished attempts update the Statistics deck. After a
 * solved attempt, the next prompt follows half a second later. After a timed-out attempt, the
 * correct answer is shown and the prompt is marked as no longer playable, so further attempts on
 * it are neither scored nor stored. The session ends when the deck holds as many questions as the
 * lesson has prompts.
 */
package app.quiz.session;

import android.os.CountDownTimer;
import app.chords.model.KeyGroup;
import app.chords.model2.ChordBuilder;
import app.chords.model2.DeckFinishedListener;
import app.chords.model2.ChordsView;
import app.chords.model2.KeyChangeListener;
import app.chords.model2.SessionActions;
import app.practice.session.Lesson;
import app.practice.session.Question;
import app.practice.session.Statistics;

public class QuestionSession extends BaseSession implements AttemptTracker.Listener, SessionActions {


    QuestionSession(ChordsView view,
                    Statistics deck,
                    DeckFinishedListener listener,
                    Lesson lesson,
                    KeyChangeListener preferences,
                    String hint,
                    int staffSize,
                    boolean intervals) {
        super(view, deck, listener, lesson, preferences, hint, staffSize, intervals);
    }

    private boolean isDeckDone() {
        // Questions are added only while a prompt is playable, and a timed-out prompt stops being
        // playable, so a retry after the answer is shown does not add to this count.
        return deck.getQuestions().size() == lesson.getPromptCount();
    }

    private void loadNextPrompt() {
        this.currentItem = lesson.nextPrompt();
    }

    private void scheduleAdvance() {
        // onTick does nothing, so this timer works as a one-shot half-second delay before
        // advancing.
        CountDownTimer advanceTimer = new CountDownTimer(500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                advanceOrFinish();
            }
        };
        advanceTimer.start();
    }

    private void askNextQuestion() {
        // A fresh staff for each question, sized by staffSize, so no keys from the previous
        // prompt stay active.
        KeyGroup bar = ChordBuilder.buildStaff(0, staffSize);
        bar.setMode(ModeHolder.HintMode.ASK_QUESTION);
        presentCard(bar, currentItem.getChord());
        currentItem.setKeyGroup(bar);
        // Each time a prompt is shown, it counts as one more attempt on it.
        currentItem.incrementAttempts();
        state.setDeck(deck);
        view.showPrompt(currentItem, state);
        state.setSubtitle(lesson.describeProgress());
        state.setProgress(lesson.getPercentComplete());
    }


    private void finishSession() {
        state.setProgress(100);
        view.showProgress(state);
        listener.onDeckFinished(deck);

    }

    private void advanceOrFinish() {
        if(isDeckDone()) {
            finishSession();
        } else {
            loadNextPrompt();
            askNextQuestion();
        }
    }

    private void showCorrectAnswer() {
        // Records the chord's key name with success set to true through the preferences listener.
        this.preferences.onKeyNameChanged(currentItem.getChord().toKey(), true);
        this.currentItem.getKeyGroup().deactivateAll();
        this.currentItem.getKeyGroup().setMode(ModeHolder.HintMode.CORRECT_ANSWER);
        this.state.setDeck(deck);
        // Clearing playable stops the tracker from scoring further presses and stops
        // onAttemptFinished from storing later attempts for this prompt.
        this.currentItem.setPlayable(false);

        this.currentItem.incrementAttempts();
        this.currentItem.setDone(true);

        this.view.showPrompt(currentItem, state);
        this.state.setSubtitle(lesson.describeProgress());
    }

    private void showNext() {
        // Handle the user clicking next when showing the "correct answer"

        // Restore the state of the current prompt
        this.currentItem.getKeyGroup().setMode(ModeHolder.HintMode.ASK_QUESTION);

        this.state.setDeck(deck);
        this.state.setSubtitle(lesson.describeProgress());

        this.view.showPrompt(currentItem, state);
    }

    @Override
    public void onScore(int earned, int possible) {
        // Each press adds one possible point and one or zero earned points, so the statistics
        // shown are a running press accuracy.
        this.deck.addPossible(possible);
        this.deck.addEarned(earned);
        view.showStatistics(deck);
    }

    @Override
    public void onAction(ModeHolder.ButtonAction action) {

        if(action == ModeHolder.ButtonAction.NEXT) {
            showNext();
        }
    }

    @Override
    public void onAttemptFinished(Question attempt) {

        // This is checked before showCorrectAnswer clears playable, so the timed-out attempt
        // itself is still stored.
        if(currentItem.isPlayable()) {
            deck.addQuestion(attempt);
        }
        if(attempt.isSolved()) {
            view.showCorrect(ModeHolder.Mode.DRILL);
            scheduleAdvance();

        } else if (attempt.isTimedOut()) {
            showCorrectAnswer();
        }
    }

    @Override
    public void onResume() {
        // The base onResume is not called; the tracker is handled here instead.
        if(tracker == null) {
          return;
        } if(tracker.isAnswering()) {
            // Now restarted. Tell the timer to try again.
            tracker.resumeTimer();
        } else {

            // Outside an answer, a prompt still in question mode is advanced after the usual
            // delay.
            if(currentItem.getKeyGroup().getMode() == ModeHolder.HintMode.ASK_QUESTION) {
                scheduleAdvance();
            }
        }

    }

    @Override
    public void beginAnswering() {
        this.tracker = new AttemptTracker(this, currentItem, view);
        this.tracker.startAnswering();
    }

    @Override
    public void startSession() {
        // The first prompt goes through the same path as later ones, including the check for a
        // completed deck.
        advanceOrFinish();
    }
}
