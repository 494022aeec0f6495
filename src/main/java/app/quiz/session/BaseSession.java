package app.quiz.session;

import app.chords.model.ChordVoicing;
import app.chords.model.KeyGroup;
import app.chords.model.PianoKey;
import app.chords.model2.ChordBuilder;
import app.chords.model2.ChordSelectionListener;
import app.chords.model2.ChordsView;
import app.chords.model2.KeyChangeListener;
import app.practice.session.Lesson;
import app.practice.session.Prompt;
import app.practice.session.Statistics;

/**
 * Shared lifecycle for the quiz modes. Every timer hook does nothing until a subclass has created
 * an AttemptTracker in beginAnswering.
 */
public abstract class BaseSession {
    public final Lesson            progress;
    public final Statistics        deck;
    public final SessionState      state;
    public final KeyChangeListener preferences;
    public final ChordSelectionListener listener;
    public boolean reviewMode = false;
    public int     questionLimit = 25;
    public ChordsView   view;
    public Prompt currentItem;
    public AttemptTracker timer;


    public BaseSession(ChordsView view,
                       Statistics deck,
                       ChordSelectionListener listener,
                       Lesson progress,
                       KeyChangeListener preferences,
                       String hint,
                       int questionLimit,
                       boolean reviewMode) {
        this.view        = view;
        this.deck        = deck;
        this.listener    = listener;
        this.progress    = progress;
        this.preferences = preferences;
        // The state is built from the same Statistics object the session scores into, so both
        // refer to one deck.
        this.state       = new SessionState(deck);
        this.state.setHint(hint);
        this.questionLimit = questionLimit;
        this.reviewMode = reviewMode;
    }

    public void onStart() {
    }

    public void recordAttempt(PianoKey key) {
        if(timer != null) {
            timer.recordAttempt(key);
        }
    }

    /**
     * Review mode lays the chord out as intervals, otherwise as triads. The KeyGroup is filled in
     * place.
     */
    public void presentCard(KeyGroup bar, ChordVoicing chord) {
        if(reviewMode) {
            ChordBuilder.assignIntervals(bar, chord);
        } else {
            ChordBuilder.assignTriads(bar, chord);
        }
    }

    public void setView(ChordsView view) {
        this.view = view;
        if(timer != null) {
            timer.setView(view);
        }
    }

    public void onPause() {
        if(timer != null) {
            timer.pauseTimer();
        }
    }
    public void onResume() {
        if(timer != null) {
            timer.resumeTimer();
        }
    }


    public void onStop() {
        if(timer != null) {
            timer.cancelTimer();
        }
    }

    public void onReset() {
    }

    /**
     * Reports a timed-out attempt to the listener. The tracker only acts after its countdown has
     * run out, because only then is it paused and not running.
     */
    public void startTimer() {
        if(timer != null) {
            timer.reportInterrupted();
        }
    }
}
