/*
 * Robolectric tests drive TrainerActivity from the chord overview through learn, flash-card and
 * quiz modes. They touch the PianoView with synthetic MotionEvents and read the question
 * fragment's phase, question and pianoView fields. setUp fixes the list order to "perfect_4th",
 * which makes F the first root here. Helpers find items by key and voicing number, tap keys near
 * their lower edge, and draw the piano into a bitmap to count key colours; tests that count pixels
 * use NATIVE graphics. Timeouts and delays are passed with idleFor on the main looper instead of
 * real waiting.
 */
package com.calrovik.pianochords.screens.trainer.view.quiztype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.chords.model.ChordVoicing;
import app.chords.model.PianoKey;
import app.quiz.session.ModeHolder;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.TestSupport;
import com.calrovik.pianochords.screens.database.ExerciseResult;
import com.calrovik.pianochords.screens.database.ResultViewModel;
import com.calrovik.pianochords.screens.main_detail.DetailItem;
import com.calrovik.pianochords.screens.main_detail.custom.NoteEntry;
import com.calrovik.pianochords.screens.result.ResultActivity;
import com.calrovik.pianochords.screens.trainer.view.PianoView;
import com.calrovik.pianochords.screens.trainer.view.TrainerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/** The trainer screen, started as the category list starts it. */
@RunWith(RobolectricTestRunner.class)
public class TrainerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private TrainerActivity activity;

    @Before
    public void setUp() {
        TestSupport.setUp();
        // commit() stores the order synchronously before any test starts the activity that reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_listOrder_key), "perfect_4th").commit();
    }

    private DetailItem chord(String key, int voicing) {
        return item(ChordVoicing.ChordCategory.CHORDS, key, voicing);
    }

    private DetailItem item(ChordVoicing.ChordCategory category, String key, int voicing) {
        // The first item whose key and voicing number both match is returned. If none matches, the
        // AssertionError carries the key, so a renamed key fails with a readable message.
        for (DetailItem item : DetailItem.createCategoryItems(category.toString(), app, true)) {
            if (item.getKey().equals(key) && item.getVoicingOption().getNumber() == voicing) {
                return item;
            }
        }
        throw new AssertionError(key);
    }

    private void start(DetailItem item) {
        // start can be called several times in one test; each call replaces the activity field, so
        // later helpers read the newest trainer.
        Intent intent = new Intent(app, TrainerActivity.class).putExtra("intentFlag", item);
        activity = Robolectric.buildActivity(TrainerActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private BaseQuizFragment question() {
        // The fragment in R.id.FrameLayout must be a BaseQuizFragment, or the cast throws.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
        return (BaseQuizFragment) fragment;
    }

    /** A finger on the lower end of the key, where no other key lies. */
    private void tap(PianoKey key) {
        RectF bounds = key.getBounds();
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is dispatched, with no UP, so these tests count on the piano reacting
        // to the down event alone.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.bottom - 2, 0);
        question().pianoView.dispatchTouchEvent(down);
        idle();
    }

    private void tapChordTones() {
        for (PianoKey key : question().question.getKeyGroup().getKeys()) {
            // Keys that are marked but already active are skipped, so calling this again presses
            // only the tones still missing.
            if (key.isMarked() && !key.isActive()) {
                tap(key);
            }
        }
    }

    private PianoKey someOtherKey() {
        for (PianoKey key : question().question.getKeyGroup().getKeys()) {
            // Keys without bounds or with zero width cannot be hit by tap, so they are passed
            // over.
            if (!key.isMarked() && key.getBounds() != null && key.getBounds().width() > 0) {
                return key;
            }
        }
        throw new AssertionError("no key outside the chord");
    }

    @Test
    public void theOverviewNamesTheChordAndItsIntervalsRotatedForAnInversion() {
        start(chord("TRIAD_MINOR", 0));
        assertEquals("Minor chord", text(R.id.tvQuizType));
        // In root position the minor triad reads 1 - b3 - 5. Voicing 1 rotates the root to the
        // end, giving b3 - 5 - 1.
        assertEquals("1 - b3 - 5", text(R.id.tvSubtitle1));
        assertEquals("Root - Minor 3rd - Perfect 5th", text(R.id.tvSubtitle2));

        start(chord("TRIAD_MINOR", 1));
        assertEquals("b3 - 5 - 1", text(R.id.tvSubtitle1));

        start(item(ChordVoicing.ChordCategory.CHORD_EXTENSIONS, "EXTENSION_9_11_13", 0));
        assertEquals("9 - 11 - 13", text(R.id.tvSubtitle1));
    }

    @Test
    public void learnExplainsTheChordTonesThenAsksThemAndPraisesTheRightKeys() {
        start(chord("TRIAD_MAJOR", 0));
        activity.findViewById(R.id.btnLearn).performClick();
        idle();
        // With the perfect_4th order, learning opens in EXPLANATION on F major, with exactly its 3
        // tones marked.
        assertEquals(ModeHolder.HintMode.EXPLANATION, question().phase);
        assertEquals("F Major chord", text(R.id.tvTitle1));
        long tones = question().question.getKeyGroup().getKeys().stream().filter(PianoKey::isMarked).count();
        assertEquals(3, tones);

        activity.findViewById(R.id.btnNavIdCenter).performClick();
        idle();
        // The centre button moves to ASK_QUESTION, and the prompt gives the number of tones.
        assertEquals(ModeHolder.HintMode.ASK_QUESTION, question().phase);
        assertEquals("Select the 3 notes of the chord", text(R.id.tvTitle2));

        tapChordTones();
        assertEquals(app.getString(R.string.correctMsg), text(R.id.tvTitle2));

        // The answered piano still takes keys: a tap clicks.
        PianoView piano = question().pianoView;
        // A different feedback constant is set first, so VIRTUAL_KEY can only come from the tap
        // below and not from an earlier one.
        piano.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        tap(someOtherKey());
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(piano).lastHapticFeedbackPerformed());
    }

    /** How many pixels of the given colour lie on the key, as the piano draws it. */
    private int pixelsOf(PianoKey key, int colorId) {
        PianoView piano = question().pianoView;
        // The whole piano is drawn into an ARGB bitmap, and only this key's bounds are scanned.
        // This needs NATIVE graphics mode; in Robolectric's legacy mode drawing leaves the bitmap
        // blank.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(
                piano.getWidth(), piano.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        piano.draw(new android.graphics.Canvas(picture));
        int color = app.getResources().getColor(colorId);
        int count = 0;
        RectF bounds = key.getBounds();
        // The bounds are shrunk by one pixel on each side to skip edges shared with neighbouring
        // keys. Only exact colour matches count, so blended edge pixels are ignored.
        for (int x = (int) bounds.left + 1; x < (int) bounds.right - 1; x++) {
            for (int y = (int) bounds.top + 1; y < (int) bounds.bottom - 1; y++) {
                if (picture.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePianoMarksTheChordTonesWhenExplainingAndHidesThemWhenAsking() {
        start(chord("TRIAD_MAJOR", 0));
        activity.findViewById(R.id.btnLearn).performClick();
        idle();
        // The chosen key is marked and isPinned() is false for it. It must show the root colour
        // while the chord is explained.
        PianoKey tone = question().question.getKeyGroup().getKeys().stream()
                .filter(key -> key.isMarked() && !key.isPinned()).findFirst().get();
        assertTrue(pixelsOf(tone, R.color.colorKeyRoot) > 0);

        activity.findViewById(R.id.btnNavIdCenter).performClick();
        idle();
        // The key is read again by index from the current question instead of reusing the earlier
        // object. Neither the root colour nor the wrong colour may remain once the question is
        // asked.
        PianoKey asked = question().question.getKeyGroup().getKey(tone.getIndex());
        assertEquals(0, pixelsOf(asked, R.color.colorKeyRoot));
        assertEquals(0, pixelsOf(asked, R.color.colorKeyInCorrect));
    }

    @Test
    public void flashCardsStepThroughTheRootsAndEndOnTheResultScreen() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_flashcard_key), true).commit();
        start(chord("TRIAD_MAJOR", 0));
        activity.findViewById(R.id.btnLearn).performClick();
        idle();
        assertEquals(ModeHolder.HintMode.FLASH_CARDS, question().phase);
        // One card is shown per root: the loop clicks 11 times to reach 12/12, and the 13th click
        // ends the session.
        assertEquals("1/12", text(R.id.tvKeyCount));
        for (int card = 2; card <= 12; card++) {
            activity.findViewById(R.id.btnNavIdCenter).performClick();
            idle();
            assertEquals(card + "/12", text(R.id.tvKeyCount));
        }
        activity.findViewById(R.id.btnNavIdCenter).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        // The ResultActivity intent carries the LEARN mode ordinal under "MODE"; -1 would mean the
        // extra is missing.
        assertEquals(ModeHolder.Mode.LEARN.ordinal(), next.getIntExtra("MODE", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theQuizCountsKeysShowsTheAnswerAfterATimeoutAndSavesTheResult() {
        start(chord("TRIAD_MAJOR", 0));
        activity.findViewById(R.id.btnQuiz).performClick();
        idle();

        // The first question runs out of time: the answer is shown, then asked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Eleven seconds is longer than the question's time limit here, so the phase turns to
        // CORRECT_ANSWER. btnNextId asks the same chord again, and the 600 ms idle lets the next
        // question appear.
        assertEquals(ModeHolder.HintMode.CORRECT_ANSWER, question().phase);
        assertEquals(app.getString(R.string.instruction_correct_answer), text(R.id.tvTitle2));
        activity.findViewById(R.id.btnNextId).performClick();
        idle();
        tapChordTones();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // The second: a wrong key, shown red at the next frame, then the chord tones.
        PianoKey wrong = someOtherKey();
        tap(wrong);
        assertTrue(pixelsOf(wrong, R.color.colorKeyInCorrect) > 0);
        // Accuracy is 0% after the single wrong press and 75% after the three right ones, 3
        // correct of 4 presses. trim() drops padding around the value.
        assertEquals("0%", text(R.id.tvAccuracyValue).trim());
        tapChordTones();
        assertEquals("75%", text(R.id.tvAccuracyValue).trim());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The timed-out first question counts as incorrect. The second, solved despite one wrong
        // press, counts as correct.
        assertEquals("1", text(R.id.tvCorrectValue));
        assertEquals("1", text(R.id.tvInCorrectValue));

        // Questions 3 to 12 are answered cleanly, so the session ends with 11 correct out of 12.
        for (int i = 2; i < 12; i++) {
            tapChordTones();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        ExerciseResult shown = next.getParcelableExtra("SCORE");
        assertNotNull(shown);
        assertEquals(11, shown.getCorrectCount());

        // Exactly one result is saved, under the voicing type that the SCORE extra reports.
        List<ExerciseResult> saved = new ResultViewModel(app).getHistory("TRIAD_MAJOR", shown.getVoicingType(), 0);
        assertEquals(1, saved.size());
        assertEquals(11, saved.get(0).getCorrectCount());
        // Opening ResultActivity also finishes the trainer.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCustomGroupWiderThanAnOctaveAndAHalfCanBeAnsweredOnEveryRoot() {
        // The group spans the root, a 13th and a flat 14th, wider than an octave and a half. On
        // all 12 roots, 3 keys must still be marked and answerable before ResultActivity opens.
        start(TestSupport.saveCustomGroup("Wide", NoteEntry.Tone._R, NoteEntry.Tone._13, NoteEntry.Tone._b14));
        activity.findViewById(R.id.btnQuiz).performClick();
        idle();
        for (int i = 0; i < 12; i++) {
            assertEquals(3, question().question.getKeyGroup().getKeys().stream().filter(PianoKey::isMarked).count());
            tapChordTones();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
    }
}
