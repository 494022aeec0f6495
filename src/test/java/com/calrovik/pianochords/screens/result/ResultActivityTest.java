/*
 * Starts ResultActivity the way the trainer does: a score Parcelable under SCORE or CUSTOM_SCORE,
 * the mode ordinal under MODE, and the DetailItem under QUIZ_DATA. It then reads the labels, the
 * best-results table and the intent each button starts. Stored results are inserted through
 * ResultViewModel before start, so the screen finds them when it loads.
 */
package com.calrovik.pianochords.screens.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import app.chords.model.ChordVoicing;
import app.quiz.session.ModeHolder;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.TestSupport;
import com.calrovik.pianochords.screens.database.CustomResult;
import com.calrovik.pianochords.screens.database.DrillDateViewModel;
import com.calrovik.pianochords.screens.database.ExerciseResult;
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


/** The result screen, started with the extras TrainerActivity gives it. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ResultActivity activity;

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    private DetailItem majorTriad() {
        return DetailItem.createCategoryItems(ChordVoicing.ChordCategory.CHORDS.toString(), app, true).get(0);
    }

    /**
     * A time taken of 75 is expected to show as "1m 15s", and a reaction of 1.5 as "1.5s".
     */
    private static ExerciseResult drill(int score, double reaction) {
        ExerciseResult result = new ExerciseResult();
        result.setChordType("TRIAD_MAJOR");
        result.setVoicingType("ROOT");
        result.setScorePercent(score);
        result.setAccuracyPercent(90);
        result.setAvgReaction(reaction);
        result.setTimeTaken(75);
        return result;
    }

    private void start(ModeHolder.Mode mode, String key, android.os.Parcelable score, DetailItem item) {
        Intent intent = new Intent(app, ResultActivity.class)
                .putExtra(key, score).putExtra("MODE", mode.ordinal()).putExtra("QUIZ_DATA", item);
        activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // Idling lets the screen's posted loads finish before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aDrillShowsItsScoreAndTheTenBestResultsOfItsChord() {
        ExerciseResult run = drill(100, 1.5);
        start(ModeHolder.Mode.DRILL, "SCORE", run, majorTriad());
        assertEquals("Major chord", text(R.id.tv_quiz_title));
        assertEquals("Root position", text(R.id.tv_quiz_name));
        assertEquals("100%", text(R.id.tvScoreValue));
        assertEquals("90%", text(R.id.tvAccuracyValue));
        assertEquals("1m 15s", text(R.id.tvTimeTakenValue));
        assertEquals("1.5s", text(R.id.tvReactionValue));
        // With no stored results, the table title stays invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_table_title).getVisibility());

        ResultViewModel results = new ResultViewModel(app);
        // Scores 50 to 60 plus the 100 run make twelve rows. The table is expected to have 11
        // children, with 100% in the first data row.
        for (int i = 0; i < 11; i++) {
            results.insertResult(drill(50 + i, 2.0));
        }
        results.insertResult(run);
        start(ModeHolder.Mode.DRILL, "SCORE", run, majorTriad());
        TableLayout table = activity.findViewById(R.id.tableId);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_table_title).getVisibility());
        assertEquals(11, table.getChildCount());
        assertEquals("100%", ((TextView) ((android.widget.TableRow) table.getChildAt(1)).getChildAt(1)).getText().toString());

        // The back button starts TrainerActivity again with the same DetailItem.
        activity.findViewById(R.id.imageBackButton).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainerActivity.class.getName(), again.getComponent().getClassName());
        assertNotNull(again.getParcelableExtra("intentFlag"));
    }

    @Test
    public void aCustomGroupDrillShowsTheGroupsOwnResults() {
        DetailItem item = TestSupport.saveCustomGroup("Fifths", NoteEntry.Tone._R, NoteEntry.Tone._5);

        CustomResult run = new CustomResult();
        run.setGroupId(item.getGroupId());
        run.setScorePercent(80);
        run.setAccuracyPercent(70);
        // Only this one custom result is stored, so the table holds 2 children.
        new ResultViewModel(app).insertCustomResult(run);
        start(ModeHolder.Mode.DRILL, "CUSTOM_SCORE", run, item);

        assertEquals("Fifths", text(R.id.tv_quiz_title));
        assertEquals("80%", text(R.id.tvScoreValue));
        TableLayout table = activity.findViewById(R.id.tableId);
        assertEquals(2, table.getChildCount());
    }

    @Test
    public void learningEndsWithTheQuizButtonAndRecordsTheStudyDate() {
        // LEARN mode changes the button label, and merely opening the screen is expected to record
        // a study date for the chord.
        start(ModeHolder.Mode.LEARN, "SCORE", drill(0, 0), majorTriad());
        assertEquals(app.getString(R.string.learn_result_quiz), text(R.id.btnQuiz));

        DrillDateViewModel dates = new DrillDateViewModel(app);
        dates.loadByCategory(ChordVoicing.ChordCategory.CHORDS.toString());
        assertNotNull(TestSupport.valueOf(dates.getProgressByCategory()).get(0).getLastStudyDate());

        // The quiz button starts TrainerActivity and finishes this screen.
        activity.findViewById(R.id.btnQuiz).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainerActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
