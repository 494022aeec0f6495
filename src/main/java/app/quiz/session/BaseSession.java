/*
 * Holds what every session mode shares: the lesson that supplies prompts, the Statistics deck, the
 * view, the current prompt and its AttemptTracker. The constructor builds a SessionState around
 * the deck and the hint. Subclasses create a tracker when answering begins; until then, each
 * lifecycle and key-press method here does nothing, because it first checks tracker for null. Once
 * a tracker exists, pause, resume, stop and timeout calls are passed on to it.
 */
package app.quiz.session;

import app.chords.model.ChordVoicing;
import app.chords.model.KeyGroup;
import app.chords.model.PianoKey;
import app.chords.model2.ChordBuilder;
import app.chords.model2.DeckFinishedListener;
import app.chords.model2.ChordsView;
import app.chords.model2.KeyChangeListener;
import app.practice.session.Lesson;
import app.practice.session.Prompt;
import app.practice.session.Statistics;

public abstract class BaseSession {
    public final Lesson            lesson;
    public final Statistics        deck;
    public final SessionState      state;
    public final KeyChangeListener preferences;
    public final DeckFinishedListener listener;
    public boolean intervals = false;
    public int     staffSize = 25;
    public ChordsView   view;
    public Prompt currentItem;
    /**
     * Subclasses replace it with a new tracker for each answer; it is null before the first one.
     */
    public AttemptTracker tracker;


    public BaseSession(ChordsView view,
                       Statistics deck,
                       DeckFinishedListener listener,
                       Lesson lesson,
                       KeyChangeListener preferences,
                       String hint,
                       int staffSize,
                       boolean intervals) {
        this.view        = view;
        this.deck        = deck;
        this.listener    = listener;
        this.lesson      = lesson;
        this.preferences = preferences;
        this.state       = new SessionState(deck);
        this.state.setHint(hint);
        this.staffSize = staffSize;
        this.intervals = intervals;
    }

    public void onStart() {
    }

    public void recordAttempt(PianoKey key) {
        if(tracker != null) {
            tracker.recordAttempt(key);
        }
    }

    /**
     * With intervals set the chord is laid out as intervals, otherwise as triads. The KeyGroup is
     * filled in place.
     */
    public void presentCard(KeyGroup bar, ChordVoicing chord) {
        if(intervals) {
            ChordBuilder.assignIntervals(bar, chord);
        } else {
            ChordBuilder.assignTriads(bar, chord);
        }
    }

    /**
     * The tracker keeps its own view reference, so it is updated too; otherwise timer progress and
     * key feedback would still go to the old view.
     */
    public void setView(ChordsView view) {
        this.view = view;
        if(tracker != null) {
            tracker.setView(view);
        }
    }

    public void onPause() {
        if(tracker != null) {
            tracker.pauseTimer();
        }
    }
    public void onResume() {
        if(tracker != null) {
            tracker.resumeTimer();
        }
    }


    public void onStop() {
        if(tracker != null) {
            // Cancels the countdown instead of pausing it.
            tracker.cancelTimer();
        }
    }

    public void onReset() {
    }

    /**
     * Reaches the tracker's reportInterrupted, which sends a timed-out attempt only after its
     * countdown has expired.
     */
    public void reportTimeout() {
        if(tracker != null) {
            tracker.reportInterrupted();
        }
    }
}
