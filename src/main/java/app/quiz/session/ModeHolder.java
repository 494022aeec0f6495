/*
 * Holds the chosen mode and the one running session, and forwards the screen's calls to that
 * session. Until selectMode runs, session and actions are null and every input handler does
 * nothing. Each session receives this holder as its DeckFinishedListener, so a finished deck comes
 * back through onDeckFinished. There, whether the detail is custom decides which records are built
 * and which result screen the current view shows. Settings and the key listener are fixed at
 * construction, while view and session change over time.
 */
package app.quiz.session;

import app.chords.model.PianoKey;
import app.chords.model2.ChordBuilder;
import app.chords.model2.DeckFinishedListener;
import app.chords.model2.ChordSettings;
import app.chords.model2.ChordsView;
import app.chords.model2.KeyChangeListener;
import app.chords.model2.SessionActions;
import app.practice.session.Lesson;
import app.practice.session.Statistics;

import com.calrovik.pianochords.screens.database.CustomGroupNote;
import com.calrovik.pianochords.screens.main_detail.DetailItem;
import com.calrovik.pianochords.screens.main_detail.custom.CustomGroupViewModel;
import com.calrovik.pianochords.screens.main_detail.custom.NoteEntry;

import java.util.List;

/**
 * Presenter of the trainer screen. It shows the quiz overview, starts the session the chosen mode
 * names, passes the screen's input to it and hands the finished deck back to the screen. It
 * outlives the screen across recreation; attach gives it the new one.
 */
public class ModeHolder implements DeckFinishedListener {

    /** Ordinals travel in parcels and in the "MODE" extra. */
    public enum Mode {
        LEARN, DRILL
    }

    public enum HintMode {
        EXPLANATION, ASK_QUESTION, CORRECT_ANSWER, FLASH_CARDS
    }

    /** Constant names are the tags of the learn screen's buttons. */
    public enum ButtonAction {
        NEXT, REPEAT, REPEAT_ALL, DISPLAY
    }

    /** The buttons a learn screen offers after a card. */
    public enum NextAction {
        NONE, NEXT, REPEAT, REPEAT_AND_NEXT, REPEAT_ALL_AND_NEXT, REPEAT_ALL_AND_REPEAT_AND_NEXT
    }

    /** The staff a built-in card is laid out on: two and a half octaves. */
    private static final int STAFF_SIZE = 30;

    /**
     * Not final, because attach replaces it with the recreated screen.
     */
    private ChordsView view;
    private final ChordSettings settings;
    private final KeyChangeListener keyChangeListener;
    private Mode mode;
    private HintMode hintMode;
    /**
     * session and actions always point to the same object, set together in begin; the two fields
     * expose its BaseSession and SessionActions sides.
     */
    private BaseSession session;
    private SessionActions actions;

    public ModeHolder(ChordsView view, ChordSettings settings, KeyChangeListener keyChangeListener) {
        this.view = view;
        this.settings = settings;
        this.keyChangeListener = keyChangeListener;
    }

    public void start() {
        // Only the overview is shown; no session exists until selectMode.
        view.showOverview(settings.getDetail());
    }

    public void attach(ChordsView view) {
        this.view = view;
        // Before selectMode there is no session, but the view is still stored, so the next session
        // is built with it.
        if (session != null) {
            session.setView(view);
        }
    }

    /** Builds the lesson for the mode and starts its session: a drill, flash cards or learning. */
    public void selectMode(Mode mode) {
        this.mode = mode;
        // The mode is written to settings before the lesson is built from them.
        settings.setMode(mode);
        DetailItem detail = settings.getDetail();
        Lesson lesson = Lesson.fromSettings(settings);
        // A custom group's deck carries the group id.
        Statistics deck = detail.isCustom()
                ? new Statistics(detail.getGroupId(), detail.getVoicingOption())
                : new Statistics(settings.getChordType(), detail.getVoicingOption());
        String hint = detail.getCategory();
        boolean intervals = detail.isCustom();
        // A custom group's staff is sized from its octave range, as the statistics screen sizes it.
        int staffSize = detail.isCustom() ? ChordBuilder.sizeForZoom(octaveRange(detail.getItems())) : STAFF_SIZE;
        // DRILL wins: it starts a QuestionSession even when isFlashCards() is true, so flash cards
        // are reached only in the other modes.
        if (mode == Mode.DRILL) {
            begin(new QuestionSession(view, deck, this, lesson, keyChangeListener, hint, staffSize, intervals));
        } else if (settings.isFlashCards()) {
            begin(new FlashCardSession(view, deck, this, lesson, keyChangeListener, hint, staffSize, intervals));
        } else {
            begin(new LearnSession(view, deck, this, lesson, keyChangeListener, hint, staffSize, intervals));
        }
    }

    /** The span of the group's tones in octaves, as the group editor stores it. */
    private static double octaveRange(List<CustomGroupNote> notes) {
        // For an empty list, highest - lowest would be MIN_VALUE - MAX_VALUE, which wraps to 1, so
        // the isEmpty check below returns 0 instead.
        int lowest = Integer.MAX_VALUE;
        int highest = Integer.MIN_VALUE;
        for (CustomGroupNote note : notes) {
            // valueOf throws IllegalArgumentException when the stored note is not the exact name
            // of a Tone constant.
            int pitch = CustomGroupViewModel.getPitchValue(NoteEntry.Tone.valueOf(note.getNote()));
            lowest = Math.min(lowest, pitch);
            highest = Math.max(highest, pitch);
        }
        // Divides in floating point, so a span of 18 gives 1.5 rather than 1.
        return notes.isEmpty() ? 0 : (highest - lowest) / 12.0;
    }

    private <T extends BaseSession & SessionActions> void begin(T next) {
        // Both fields are set before startSession, so calls made during the start already reach
        // the new session.
        session = next;
        actions = next;
        next.startSession();
    }

    public ChordSettings getSettings() {
        return settings;
    }

    public Mode getMode() {
        return mode;
    }

    public HintMode getHintMode() {
        return hintMode;
    }

    public void setHintMode(HintMode hintMode) {
        this.hintMode = hintMode;
    }

    public void askQuestion() {
        // Does nothing before selectMode.
        if (actions != null) {
            actions.beginAnswering();
        }
    }

    public void handleKey(PianoKey key) {
        if (session != null) {
            session.recordAttempt(key);
        }
    }

    public void handleButtonAction(ButtonAction action) {
        if (actions != null) {
            actions.onAction(action);
        }
    }

    public void handleTimerExpired() {
        if (session != null) {
            session.reportTimeout();
        }
    }

    /** Reached on every redraw of the piano: the question stays as it is. */
    public void repeatQuestion() {
        if (session != null) {
            session.onStart();
        }
    }

    /** Reached when a wrong key's marker is cleared: the question stays as it is. */
    public void repeatAll() {
        if (session != null) {
            session.onReset();
        }
    }

    /** The screen is paused: so is the answer's countdown. */
    public void pause() {
        if (session != null) {
            session.onPause();
        }
    }

    /** The screen is back: the countdown goes on. */
    public void resume() {
        if (session != null) {
            session.onResume();
        }
    }

    /** The screen is left: the countdown stops for good. */
    public void release() {
        if (session != null) {
            session.onStop();
        }
    }

    @Override
    public void onDeckFinished(Statistics deck) {
        DetailItem detail = settings.getDetail();
        if (detail.isCustom()) {
            // Custom groups get a summary record and per-trial records built with the detail;
            // built-in chords get a chord record and answer records. The view used is the one from
            // the latest attach.
            view.showCustomResult(Statistics.toSummaryRecord(deck), Statistics.toTrialRecords(deck, detail), mode, detail);
        } else {
            view.showExerciseResult(Statistics.toChordRecord(deck), Statistics.toAnswerRecords(deck, detail), mode, detail);
        }
    }
}
