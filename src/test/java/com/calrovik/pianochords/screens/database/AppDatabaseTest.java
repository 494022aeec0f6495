/*
 * Exercises the app's database through its view models under Robolectric: drill results, per-root
 * chord statistics, custom groups with their notes and results, drill and study dates, a full
 * score reset, and an upgrade from a hand-built version-one file. Each test begins with
 * TestSupport.setUp and a fresh ResultViewModel. Rows are built with small helpers, written
 * through a view model, and read back either directly or through TestSupport.valueOf on a
 * LiveData. Custom groups are created first with saveGroup, so that later rows can carry the group
 * id it returns.
 */
package com.calrovik.pianochords.screens.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.chords.model.ChordVoicing;
import app.chords.model.Note;
import app.practice.session.Question;
import app.practice.session.Statistics;

import com.calrovik.pianochords.TestSupport;
import com.calrovik.pianochords.screens.main_detail.DetailItem;
import com.calrovik.pianochords.screens.main_detail.custom.NoteEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private Application app;
    /**
     * Rebuilt in setUp for every test, so no view model state carries over from one test to the
     * next.
     */
    private ResultViewModel results;

    @Before
    public void setUp() {
        TestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
        results = new ResultViewModel(app);
    }

    /**
     * Voicing "ROOT" and change value 0 are fixed so these rows match loadResults(type, "ROOT",
     * 0). Only the type, score, accuracy and reaction vary between calls.
     */
    private static ExerciseResult drill(String type, int score, int accuracy, double reaction) {
        ExerciseResult result = new ExerciseResult();
        result.setChordType(type);
        result.setVoicingType("ROOT");
        result.setChangeValue(0);
        result.setScorePercent(score);
        result.setAccuracyPercent(accuracy);
        result.setAvgReaction(reaction);
        return result;
    }

    /** The first row of the chord list: a major triad in root position. */
    private DetailItem majorTriad() {
        DetailItem item = DetailItem.createCategoryItems(
                ChordVoicing.ChordCategory.CHORDS.toString(), app, true).get(0);
        // Guards the list order this helper depends on, so a reordered chord list fails here
        // rather than in a later count.
        assertEquals("TRIAD_MAJOR", item.getKey());
        return item;
    }

    /** One drill over the root C, answered right or wrong, saved as TrainerActivity saves it. */
    private void drillC(DetailItem item, boolean right) {
        // A deck of one question on C. A right answer has 3 of 3 correct presses; a wrong one has
        // 0 correct presses and is marked timed out. Both take 4 seconds, so two right drills
        // should total 8.
        Statistics deck = new Statistics(ChordVoicing.ChordType.TRIAD_MAJOR, item.getVoicingOption());
        ChordVoicing chord = ChordVoicing.create("C", ChordVoicing.ChordType.TRIAD_MAJOR, item.getVoicingOption(), Note.NoteNaming.Standard);
        deck.addQuestion(new Question.Builder(chord).withSolved(right).withTimedOut(!right)
                .withPresses(3).withCorrectPresses(right ? 3 : 0).withSeconds(4).build());
        // toAnswerRecords turns the deck and the row into the records that insertChordResults
        // stores.
        results.insertChordResults(Statistics.toAnswerRecords(deck, item));
    }

    private static long saveGroup(String title, NoteEntry.Tone... tones) {
        return TestSupport.saveCustomGroup(title, tones).getGroupId();
    }

    @Test
    public void drillResultsComeBackBestFirstForTheirChord() {
        results.insertResult(drill("TRIAD_MAJOR", 80, 90, 1.5));
        results.insertResult(drill("TRIAD_MAJOR", 100, 90, 2.0));
        results.insertResult(drill("TRIAD_MAJOR", 100, 90, 1.0));
        results.insertResult(drill("TRIAD_MINOR", 100, 100, 0.5));

        // Expected order is score descending, then reaction ascending: (100, 1.0), then (100,
        // 2.0), then (80, 1.5). The TRIAD_MINOR row is left out.
        results.loadResults("TRIAD_MAJOR", "ROOT", 0);
        List<ExerciseResult> list = TestSupport.valueOf(results.getResults());

        assertEquals(3, list.size());
        assertEquals(1.0, list.get(0).getAvgReaction(), 0.001);
        assertEquals(2.0, list.get(1).getAvgReaction(), 0.001);
        assertEquals(80, list.get(2).getScorePercent());
    }

    @Test
    public void chordStatisticsAddUpPerRootAndAWrongAnswerResetsTheStreak() {
        DetailItem item = majorTriad();
        drillC(item, true);
        drillC(item, true);
        ChordStats c = results.getChordResults("TRIAD_MAJOR", "ROOT", 0).get(0);
        // Root C is expected to be pitch number 0. Two right drills of 4 s each give correct 2,
        // total time 8 and streak 2.
        assertEquals(0, c.getRootPitchNumber());
        assertEquals(2, c.getCorrectCount());
        assertEquals(8, c.getTotalTime());
        assertEquals(2, c.getStreakCount());

        // The wrong drill adds one incorrect answer and one expired timer, leaves the correct
        // count at 2, and drops the streak to 0.
        drillC(item, false);
        c = results.getChordResults("TRIAD_MAJOR", "ROOT", 0).get(0);
        assertEquals(2, c.getCorrectCount());
        assertEquals(1, c.getIncorrectCount());
        assertEquals(1, c.getCountTimerExpired());
        assertEquals(0, c.getStreakCount());
    }

    @Test
    public void customGroupIsSavedWithItsNotesAndDeletedWithItsResults() {
        long id = saveGroup("Shell", NoteEntry.Tone._R, NoteEntry.Tone._3, NoteEntry.Tone._b7);
        CustomGroupViewModel groups = new CustomGroupViewModel(app);
        groups.loadGroups();
        CustomGroupSummary saved = TestSupport.valueOf(groups.getGroups()).get(0);
        assertEquals("Shell", saved.customGroup.getCustomGroupName());
        // The tones R, 3 and b7 are expected to become the label "1 - 3 - b7", and one note row is
        // saved per tone.
        assertEquals("1 - 3 - b7", saved.customGroup.getNoteLabel());
        assertEquals(3, saved.notes.size());

        CustomResult result = new CustomResult();
        result.setGroupId(id);
        results.insertCustomResult(result);
        DatedStats stat = new DatedStats();
        stat.setGroupId(id);
        stat.setCorrectCount(1);
        results.insertCustomChordResults(new java.util.ArrayList<>(java.util.Collections.singletonList(stat)));
        assertEquals(1, results.getCustomResultList(id).size());
        assertEquals(1, results.getCustomChordResults(id).size());
        // Another group's result on the same root is kept apart.
        long other = saveGroup("Other", NoteEntry.Tone._R, NoteEntry.Tone._5);
        // The same DatedStats object is reused with only its group id changed.
        stat.setGroupId(other);
        results.insertCustomChordResults(new java.util.ArrayList<>(java.util.Collections.singletonList(stat)));
        // The first group still counts 1, not 2, so the two groups' rows are not merged.
        assertEquals(1, results.getCustomChordResults(id).get(0).getCorrectCount());
        assertEquals(1, results.getCustomChordResults(other).size());
        // The other group is removed first, so the emptiness check on the group list below can
        // pass.
        groups.deleteGroup(other);

        // Deleting the group is expected to take its results and its chord statistics with it.
        groups.deleteGroup(id);
        assertTrue(TestSupport.valueOf(groups.getGroups()).isEmpty());
        assertTrue(results.getCustomResultList(id).isEmpty());
        assertTrue(results.getCustomChordResults(id).isEmpty());
    }

    @Test
    public void drillAndStudyDatesAreRecordedPerChordAndPerGroup() {
        DrillDateViewModel dates = new DrillDateViewModel(app);
        // Fixed millisecond values let assertEquals compare exactly. The study date is 100,000,000
        // ms later than the drill date.
        Date drilled = new Date(1_700_000_000_000L);
        Date studied = new Date(1_700_100_000_000L);
        // Both dates use the same type, voicing, category and change value, so a single
        // UserProgress row should carry both.
        dates.insertDrillDate("TRIAD_MAJOR", "ROOT", "CHORDS", 0, drilled);
        dates.insertStudyDate("TRIAD_MAJOR", "ROOT", "CHORDS", 0, studied);
        dates.loadByCategory("CHORDS");
        UserProgress progress = TestSupport.valueOf(dates.getProgressByCategory()).get(0);
        assertEquals(drilled, progress.getLastDrillDate());
        assertEquals(studied, progress.getLastStudyDate());

        long id = saveGroup("Triad", NoteEntry.Tone._R, NoteEntry.Tone._3, NoteEntry.Tone._5);
        dates.insertCustomDrillDate(id, drilled);
        dates.insertCustomStudyDate(id, studied);
        // getResult returns the CustomGroup itself, which holds the group's last drill and study
        // dates.
        CustomGroup group = results.getResult(id);
        assertEquals(drilled, group.getLastDrillDate());
        assertEquals(studied, group.getLastStudyDate());
    }

    @Test
    public void resettingScoresClearsResultsAndDatesButKeepsCustomGroups() {
        results.insertResult(drill("TRIAD_MAJOR", 100, 100, 1.0));
        drillC(majorTriad(), true);
        DrillDateViewModel dates = new DrillDateViewModel(app);
        dates.insertDrillDate("TRIAD_MAJOR", "ROOT", "CHORDS", 0, new Date());
        long id = saveGroup("Kept", NoteEntry.Tone._R, NoteEntry.Tone._5);

        // Results and dates are cleared through separate view models, so both calls are needed for
        // the checks below.
        results.deleteAll();
        dates.deleteAll();

        assertTrue(TestSupport.valueOf(results.getResults()).isEmpty());
        assertTrue(results.getChordResults("TRIAD_MAJOR", "ROOT", 0).isEmpty());
        dates.loadByCategory("CHORDS");
        assertTrue(TestSupport.valueOf(dates.getProgressByCategory()).isEmpty());
        // Custom groups survive the reset.
        assertNotNull(results.getResult(id));
    }

    @Test
    public void anInstallAtVersionOneUpgradesThroughEveryMigration() {
        // Writes a version-one schema straight to the database path named AppDatabase, bypassing
        // the app's own database code.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("AppDatabase"), null);
        old.execSQL("CREATE TABLE `results` (`chord_type` TEXT, `voicing_type` TEXT, `correct_count` INTEGER NOT NULL, "
                + "`incorrect_count` INTEGER NOT NULL, `score_percent` INTEGER NOT NULL, `accuracy_percent` INTEGER NOT NULL, "
                + "`avg_reaction` REAL NOT NULL, `time_taken` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        old.execSQL("INSERT INTO results (chord_type, voicing_type, correct_count, incorrect_count, score_percent, "
                + "accuracy_percent, avg_reaction, time_taken) VALUES ('TRIAD_MINOR', 'ROOT', 12, 0, 100, 100, 1.2, 30)");
        // Marking the file as version 1 means the next open has to run every migration up to the
        // current version.
        old.setVersion(1);
        old.close();

        // This first load opens the old file. The row must come through with correct_count 12, and
        // the database must end at version 6.
        results.loadResults("TRIAD_MINOR", "ROOT", 0);
        List<ExerciseResult> kept = TestSupport.valueOf(results.getResults());

        assertEquals(1, kept.size());
        assertEquals(12, kept.get(0).getCorrectCount());
        assertEquals(6, AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().getVersion());
    }
}
