/*
 * Robolectric tests reach StatsActivity the way a user does. Results are first written through
 * ResultViewModel in the same shape the trainer saves them. A TrainerActivity is then started and
 * recreated, its Result button is clicked, and the recorded intent builds the statistics activity.
 * The tests read the totals table, the per-root cards in the RecyclerView and the empty-state
 * flipper. Built-in chords and custom groups are saved through different calls, chosen in drill()
 * by isCustom(), so each test shows the screen reading the matching stored data.
 */
package com.calrovik.pianochords.screens.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.chords.model.ChordVoicing;
import app.chords.model.Note;
import app.practice.session.Question;
import app.practice.session.Statistics;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.TestSupport;
import com.calrovik.pianochords.screens.database.ResultViewModel;
import com.calrovik.pianochords.screens.main_detail.DetailItem;
import com.calrovik.pianochords.screens.main_detail.custom.NoteEntry;
import com.calrovik.pianochords.screens.trainer.view.TrainerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** The statistics screen, opened from the trainer's overview as the Result button opens it. */
@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ResultViewModel results;
    /**
     * This field is set only by openFromTrainer, so the view helpers must run after it.
     */
    private StatsActivity activity;

    @Before
    public void setUp() {
        TestSupport.setUp();
        // The same view model seeds the results that the statistics screen later reads.
        results = new ResultViewModel(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DetailItem majorTriad() {
        return DetailItem.createCategoryItems(ChordVoicing.ChordCategory.CHORDS.toString(), app, true).get(0);
    }

    /** One drill, saved as TrainerActivity saves it: one root right twice, another wrong. */
    private void drill(DetailItem item, Statistics deck) {
        // Both paths write a summary for the whole drill first and then one record per answered
        // root. Custom groups use the custom-result calls, and built-in chords use the
        // chord-result calls.
        if (item.isCustom()) {
            results.insertCustomResult(Statistics.toSummaryRecord(deck));
            results.insertCustomChordResults(Statistics.toTrialRecords(deck, item));
        } else {
            results.insertResult(Statistics.toChordRecord(deck));
            results.insertChordResults(Statistics.toAnswerRecords(deck, item));
        }
    }

    private static void answer(Statistics deck, ChordVoicing chord, boolean right) {
        // A right answer is solved with 3 of 3 presses correct. A wrong answer times out with 1 of
        // 3 correct. Both take 6 seconds, which is where the "100%" accuracy and "6s" reaction on
        // the C card come from.
        deck.addQuestion(new Question.Builder(chord).withSolved(right).withTimedOut(!right)
                .withPresses(3).withCorrectPresses(right ? 3 : 1).withSeconds(6).build());
    }

    /** The overview is left for the statistics after the trainer was recreated. */
    private void openFromTrainer(DetailItem item) {
        Intent start = new Intent(app, TrainerActivity.class).putExtra("intentFlag", item);
        ActivityController<TrainerActivity> trainer = Robolectric.buildActivity(TrainerActivity.class, start).setup();
        idle();
        trainer.recreate();
        idle();
        trainer.get().findViewById(R.id.btnResult).performClick();
        // The shadow only records the intent and starts nothing. Building StatsActivity from that
        // recorded intent passes the extras exactly as the trainer set them.
        Intent stats = shadowOf(trainer.get()).getNextStartedActivity();
        assertEquals(StatsActivity.class.getName(), stats.getComponent().getClassName());
        activity = Robolectric.buildActivity(StatsActivity.class, stats).setup().get();
        idle();
    }

    private RecyclerView cards() {
        return activity.findViewById(R.id.rvItems);
    }

    private String cardText(int position, int id) {
        RecyclerView list = cards();
        // The list is measured and laid out at a fixed 1000x4000 so that it creates view holders;
        // without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabsShowTheChordsBestResultsAndEachRootWeakestFirst() {
        DetailItem item = majorTriad();
        ChordVoicing c = ChordVoicing.create("C", ChordVoicing.ChordType.TRIAD_MAJOR, item.getVoicingOption(), Note.NoteNaming.Standard);
        ChordVoicing g = ChordVoicing.create("G", ChordVoicing.ChordType.TRIAD_MAJOR, item.getVoicingOption(), Note.NoteNaming.Standard);
        // Over two drills, C is answered right both times and G wrong both times. That gives G a
        // streak of 0 and 0% correct, and C a streak of 2 and 100%.
        for (int i = 0; i < 2; i++) {
            Statistics deck = new Statistics(ChordVoicing.ChordType.TRIAD_MAJOR, item.getVoicingOption());
            answer(deck, c, true);
            answer(deck, g, false);
            drill(item, deck);
        }

        openFromTrainer(item);

        TableLayout totals = activity.findViewById(R.id.tableId);
        assertEquals(3, totals.getChildCount());
        // Two roots were answered, so there are two cards. G, the weaker root, comes first.
        assertEquals(2, cards().getAdapter().getItemCount());
        assertEquals("G", cardText(0, R.id.tvStatsRootNote));
        assertEquals("0", cardText(0, R.id.tvStatsStreakValue));
        assertEquals("0%", cardText(0, R.id.tvStatsCorrectValue));
        assertEquals("C", cardText(1, R.id.tvStatsRootNote));
        assertEquals("2", cardText(1, R.id.tvStatsStreakValue));
        assertEquals("100%", cardText(1, R.id.tvStatsCorrectValue));
        assertEquals("100%", cardText(1, R.id.tvStatsAccuracyValue));
        assertEquals("6s", cardText(1, R.id.tvStatsReactionValue));
        // The holder is still laid out from the cardText calls above. A streak of 2 is drawn in
        // light green.
        TextView streak = cards().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvStatsStreakValue);
        assertEquals(app.getResources().getColor(R.color.colorLightGreen), streak.getCurrentTextColor());
    }

    @Test
    public void aCustomGroupsStatisticsComeFromItsOwnTables() {
        // The custom group holds a root and a flat seventh, and its Statistics is keyed by group
        // id rather than by chord type.
        DetailItem item = TestSupport.saveCustomGroup("Sevenths", NoteEntry.Tone._R, NoteEntry.Tone._b7);

        Statistics deck = new Statistics(item.getGroupId(), item.getVoicingOption());
        answer(deck, ChordVoicing.fromCustomNotes("D", item.getItems(), Note.NoteNaming.Standard), true);
        drill(item, deck);

        openFromTrainer(item);

        // The custom group's totals table has one row fewer than the chord's, and its single card
        // is for the root D.
        assertEquals(2, ((TableLayout) activity.findViewById(R.id.tableId)).getChildCount());
        assertEquals(1, cards().getAdapter().getItemCount());
        assertEquals("D", cardText(0, R.id.tvStatsRootNote));
    }

    @Test
    public void withoutResultsTheDetailsShowTheirEmptyStateAndUpLeaves() {
        openFromTrainer(majorTriad());
        // No drills were seeded, so the flipper shows its second child, the empty state.
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.flipper)).getDisplayedChild());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        // The toolbar's navigation button is reached by scanning its children for an ImageButton.
        // Clicking it must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
