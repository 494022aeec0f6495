/*
 * Runs ModeHolder against a recording fake of ChordsView, the way the trainer screen would. A
 * major-triad lesson with a ten-second limit is started and a mode is selected. Each prompt is
 * then answered by asking the question and tapping its marked keys. The main looper is idled by
 * hand, so the countdown and the pause between questions advance only when a test says so. The
 * Screen is shared within a test: its fields keep the latest state, result and records, and a run
 * ends when a result arrives.
 */
package app.quiz.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.chords.model.ChordVoicing;
import app.chords.model.KeyGroup;
import app.chords.model.Note;
import app.chords.model.PianoKey;
import app.chords.model2.ChordSettings;
import app.chords.model2.ChordsView;
import app.practice.session.Lesson;
import app.practice.session.Prompt;
import app.practice.session.Statistics;

import com.calrovik.pianochords.screens.database.ChordStats;
import com.calrovik.pianochords.screens.database.CustomResult;
import com.calrovik.pianochords.screens.database.DatedStats;
import com.calrovik.pianochords.screens.database.ExerciseResult;
import com.calrovik.pianochords.screens.main_detail.DetailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The presenter and its sessions, driven as TrainerActivity drives them. */
@RunWith(RobolectricTestRunner.class)
public class ModeHolderTest {

    /** Records what the sessions show, as the trainer screen would display it. */
    private static class Screen implements ChordsView {
        /**
         * Prompts in the order shown; a prompt redrawn straight after itself is not added again,
         * so the list counts questions rather than redraws.
         */
        final List<Prompt> prompts = new ArrayList<>();
        SessionState state;
        ExerciseResult result;
        ArrayList<ChordStats> records;
        ModeHolder.Mode resultMode;
        DetailItem detail;
        /**
         * Counters the assertions read: wrong keys shown, the last count passed to showWrongCount,
         * and countdown ticks since the last reset.
         */
        int wrongKeys;
        int repeatCount;
        int ticks;
        /**
         * The next action of the last shown prompt, kept apart from state, which later progress
         * and button updates can replace.
         */
        ModeHolder.NextAction shownAction;

        @Override public void showCorrect(ModeHolder.Mode mode) { }
        @Override public void showWrongCount(ModeHolder.Mode mode, int count) { repeatCount = count; }
        @Override public void setPianoEnabled(boolean enabled, ModeHolder.Mode mode) { }
        @Override public void setTimerProgress(int percent) { ticks++; }
        @Override public void showKeyGroup(KeyGroup keyGroup) { }
        @Override public void showProgress(SessionState state) { this.state = state; }
        @Override public void showPrompt(Prompt prompt, SessionState state) {
            if (prompts.isEmpty() || prompts.get(prompts.size() - 1) != prompt) {
                prompts.add(prompt);
            }
            this.state = state;
            shownAction = state.getNextAction();
        }
        @Override public void showStatistics(Statistics stats) { }
        @Override public void showCustomResult(CustomResult results, ArrayList<DatedStats> base, ModeHolder.Mode mode, DetailItem detail) { }
        @Override public void showExerciseResult(ExerciseResult results, ArrayList<ChordStats> base, ModeHolder.Mode mode, DetailItem detail) {
            result = results;
            records = base;
            resultMode = mode;
        }
        @Override public void signalTimeUp() { }
        @Override public void showOverview(DetailItem detail) { this.detail = detail; }
        @Override public void showWrongKey(PianoKey key) { wrongKeys++; }
        @Override public void updateButtons(SessionState state) { this.state = state; }
        /**
         * A fixed half-way reading, whatever progress the sessions set.
         */
        @Override public int getTimerProgress() { return 50; }

        Prompt current() {
            return prompts.get(prompts.size() - 1);
        }
    }

    private final Screen screen = new Screen();

    /**
     * Builds the settings a lesson on the first chord-category item would use, fixed to major
     * triads, a 10-second limit and no timer adjustment, then starts the holder; start must
     * already show the overview for that item.
     */
    private ModeHolder trainer(Lesson.Order order, boolean flashCards) {
        DetailItem majorTriad = DetailItem.createCategoryItems(
                ChordVoicing.ChordCategory.CHORDS.toString(), RuntimeEnvironment.getApplication(), true).get(0);
        ChordSettings settings = new ChordSettings.ChordSettingsBuilder()
                .withChordType(ChordVoicing.ChordType.TRIAD_MAJOR).build();
        settings.setOrder(order);
        settings.setFlashCards(flashCards);
        settings.setDetail(majorTriad);
        settings.setNoteNaming(Note.NoteNaming.Standard);
        settings.setTimeLimit(10);
        settings.setAdjustTimer(false);
        ModeHolder holder = new ModeHolder(screen, settings, new SharedPrefsStore(RuntimeEnvironment.getApplication()));
        holder.start();
        assertEquals(majorTriad, screen.detail);
        return holder;
    }

    /** The screen reports the question phase, and the user taps each chord tone. */
    private static void answer(ModeHolder holder, Prompt prompt) {
        ask(holder, prompt);
        tapTones(holder, prompt);
    }

    private static void ask(ModeHolder holder, Prompt prompt) {
        // Reports the prompt's current hint mode back before asking, as the screen does when the
        // question phase begins.
        holder.setHintMode(prompt.getKeyGroup().getMode());
        holder.askQuestion();
    }

    private static void tapTones(ModeHolder holder, Prompt prompt) {
        for (PianoKey key : prompt.getKeyGroup().getKeys()) {
            // Marked keys are the chord tones, so tapping only those gives a correct answer with
            // no wrong key.
            if (key.isMarked()) {
                holder.handleKey(key);
            }
        }
    }

    private static PianoKey wrongKey(Prompt prompt) {
        for (PianoKey key : prompt.getKeyGroup().getKeys()) {
            if (!key.isMarked()) {
                return key;
            }
        }
        throw new AssertionError("every key is a chord tone");
    }

    private static void idle(long millis) {
        // Advances the paused main looper by simulated time, running the countdown ticks and the
        // delayed steps that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<Integer> drillRoots(ModeHolder holder) {
        holder.selectMode(ModeHolder.Mode.DRILL);
        List<Integer> roots = new ArrayList<>();
        // A drill ends when the exercise result is shown; the half-second idle after each answer
        // lets the next prompt appear.
        while (screen.result == null) {
            Prompt prompt = screen.current();
            roots.add(prompt.getChord().getRoot().getDegree());
            answer(holder, prompt);
            idle(500);
        }
        return roots;
    }

    private static List<Integer> degrees(String[] names) {
        List<Integer> degrees = new ArrayList<>();
        for (String name : names) {
            degrees.add(Note.fromName(name).getDegree());
        }
        return degrees;
    }

    @Test
    public void aDrillAsksTwelveRootsScoresKeysTimesOutAndEndsWithMatchingRecords() {
        ModeHolder holder = trainer(Lesson.Order.FOURTHS, false);
        holder.selectMode(ModeHolder.Mode.DRILL);

        // The first question times out: the answer is shown, then asked again unscored.
        Prompt first = screen.current();
        // Ten simulated seconds use up the limit; the test then delivers the expiry itself, as the
        // screen's timer callback would.
        ask(holder, first);
        idle(10_000);
        holder.handleTimerExpired();
        assertEquals(ModeHolder.HintMode.CORRECT_ANSWER, first.getKeyGroup().getMode());
        // After the answer is shown, NEXT asks the same prompt again, so answering it here does
        // not add a thirteenth distinct prompt.
        holder.handleButtonAction(ModeHolder.ButtonAction.NEXT);
        answer(holder, first);
        idle(500);

        // The second starts with a wrong key.
        ask(holder, screen.current());
        // A key outside the chord is shown as wrong once, yet the prompt is then finished with its
        // tones.
        holder.handleKey(wrongKey(screen.current()));
        assertEquals(1, screen.wrongKeys);
        tapTones(holder, screen.current());
        idle(500);
        while (screen.result == null) {
            answer(holder, screen.current());
            idle(500);
        }

        // Twelve distinct prompts: the repeated first question is the same object and adds nothing
        // to the set.
        assertEquals(12, new HashSet<>(screen.prompts).size());
        assertEquals(ModeHolder.Mode.DRILL, screen.resultMode);
        // Of twelve questions, the one incorrect is the timed-out first: record 0 has one expiry
        // and no correct answer, while record 1, despite its wrong key, still counts one correct.
        assertEquals(11, screen.result.getCorrectCount());
        assertEquals(1, screen.result.getIncorrectCount());
        assertEquals(97, screen.result.getAccuracyPercent());
        assertEquals("TRIAD_MAJOR", screen.result.getChordType());
        assertEquals(12, screen.records.size());
        assertEquals(1, screen.records.get(0).getCountTimerExpired());
        assertEquals(0, screen.records.get(0).getCorrectCount());
        assertEquals(1, screen.records.get(1).getCorrectCount());
    }

    @Test
    public void aPausedScreenHoldsTheCountdownUntilItResumes() {
        ModeHolder holder = trainer(Lesson.Order.FOURTHS, false);
        holder.selectMode(ModeHolder.Mode.DRILL);
        Prompt prompt = screen.current();
        ask(holder, prompt);
        // Paused and back before the next tick: the countdown ticks on at its own pace.
        holder.pause();
        // A pause and resume before the first tick leave the countdown running; 5 ticks in 1000 ms
        // means one tick every 200 ms.
        holder.resume();
        screen.ticks = 0;
        idle(1000);
        assertEquals(5, screen.ticks);

        holder.pause();
        idle(20_000);
        // An expiry delivered while paused changes nothing: the prompt stays in ASK_QUESTION even
        // after twice the limit.
        holder.handleTimerExpired();
        assertEquals(ModeHolder.HintMode.ASK_QUESTION, prompt.getKeyGroup().getMode());

        holder.resume();
        idle(10_000);
        // After resuming, ten more seconds and an expiry show the correct answer.
        holder.handleTimerExpired();
        assertEquals(ModeHolder.HintMode.CORRECT_ANSWER, prompt.getKeyGroup().getMode());
    }

    @Test
    public void learningExplainsACardThenAsksItAndOffersRepeatAndNext() {
        ModeHolder holder = trainer(Lesson.Order.FOURTHS, false);
        // Learning opens with an explanation card whose only action is NEXT, both as shown with
        // the prompt and in the latest state.
        holder.selectMode(ModeHolder.Mode.LEARN);
        Prompt card = screen.current();
        assertEquals(ModeHolder.HintMode.EXPLANATION, card.getKeyGroup().getMode());
        assertEquals(ModeHolder.NextAction.NEXT, screen.shownAction);
        assertEquals(ModeHolder.NextAction.NEXT, screen.state.getNextAction());

        holder.handleButtonAction(ModeHolder.ButtonAction.NEXT);
        assertEquals(ModeHolder.HintMode.ASK_QUESTION, screen.current().getKeyGroup().getMode());
        assertEquals(ModeHolder.NextAction.NONE, screen.state.getNextAction());

        answer(holder, screen.current());
        // A clean answer offers both repeating the card and moving on.
        assertEquals(ModeHolder.NextAction.REPEAT_AND_NEXT, screen.state.getNextAction());

        // A wrong key before the tones: the card is offered again only.
        holder.handleButtonAction(ModeHolder.ButtonAction.REPEAT);
        Prompt again = screen.current();
        ask(holder, again);
        holder.handleKey(wrongKey(again));
        tapTones(holder, again);
        assertEquals(ModeHolder.NextAction.REPEAT, screen.state.getNextAction());
        assertEquals(1, screen.repeatCount);

        // Redraws and cleared markers do not replay the question.
        int shown = screen.prompts.size();
        holder.repeatQuestion();
        holder.repeatAll();
        assertEquals(shown, screen.prompts.size());
    }

    @Test
    public void flashCardsStepThroughEveryRootThenEndTheSession() {
        // Flash cards in fifths order: the first card shows on selecting LEARN, eleven NEXTs show
        // the other eleven roots, and the twelfth NEXT ends the session with a LEARN result.
        ModeHolder holder = trainer(Lesson.Order.FIFTHS, true);
        holder.selectMode(ModeHolder.Mode.LEARN);
        assertEquals(ModeHolder.HintMode.FLASH_CARDS, screen.current().getKeyGroup().getMode());
        for (int i = 0; i < 12; i++) {
            holder.handleButtonAction(ModeHolder.ButtonAction.NEXT);
        }
        assertEquals(12, screen.prompts.size());
        assertNotNull(screen.result);
        assertEquals(ModeHolder.Mode.LEARN, screen.resultMode);
    }

    @Test
    public void listOrdersGiveTheCircleOfFourthsOrFifthsOrEveryRootOnce() {
        assertEquals(degrees(Note.circleFourthsFlats), drillRoots(trainer(Lesson.Order.FOURTHS, false)));
        // The shared screen keeps the last result, so it is cleared before each drill; otherwise
        // drillRoots would stop at once.
        screen.result = null;
        assertEquals(degrees(Note.circleFifthsFlats), drillRoots(trainer(Lesson.Order.FIFTHS, false)));
        screen.result = null;
        // Random order is only checked as a permutation: twelve roots covering every degree of the
        // circle, so none repeats.
        List<Integer> random = drillRoots(trainer(Lesson.Order.RANDOM, false));
        assertEquals(12, random.size());
        assertTrue(new HashSet<>(random).containsAll(degrees(Note.circleFifthsFlats)));
    }
}
