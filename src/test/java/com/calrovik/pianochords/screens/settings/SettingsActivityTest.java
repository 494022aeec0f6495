/*
 * Robolectric tests drive the settings screen through its preference fragment and then check the
 * effects elsewhere in the app. Changed list-order and flash-card preferences steer a
 * TrainerActivity started afterwards. The clear-scores preference opens a non-cancelable yes/no
 * dialog whose buttons either keep or delete stored results and drill dates. Recreating the
 * activity leaves exactly one fragment in the settings container. Every test starts from
 * TestSupport.setUp() and a settings activity built in setUp. The main looper is idled after each
 * click so that posted work has run before anything is asserted.
 */
package com.calrovik.pianochords.screens.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import app.chords.model.ChordVoicing;
import app.chords.model.Note;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.TestSupport;
import com.calrovik.pianochords.screens.database.DrillDateViewModel;
import com.calrovik.pianochords.screens.database.ExerciseResult;
import com.calrovik.pianochords.screens.database.ResultViewModel;
import com.calrovik.pianochords.screens.main_detail.DetailItem;
import com.calrovik.pianochords.screens.trainer.view.TrainerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** The settings screen, started as the main screen's drawer starts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SettingsActivity activity;

    @Before
    public void setUp() {
        TestSupport.setUp();
        // setup() takes the activity through create, start and resume, so the preference fragment
        // exists when a test begins.
        activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();
        // Work the activity posted while being created runs here, before any test looks up the
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Preference preference(int key) {
        // The fragment is found by its container id and cast; a different fragment type in
        // R.id.settings would throw ClassCastException. A key resource missing from the preference
        // tree gives null from findPreference, so the callers' casts and calls would then fail.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        return fragment.findPreference(app.getString(key));
    }

    private TrainerActivity startTrainer() {
        // The first item of the chords category is used as the major triad; the other tests in
        // this suite take the same item.
        DetailItem majorTriad = DetailItem.createCategoryItems(ChordVoicing.ChordCategory.CHORDS.toString(), app, true).get(0);
        // The item travels in the "intentFlag" extra, the same extra the other trainer tests use.
        TrainerActivity trainer = Robolectric.buildActivity(TrainerActivity.class,
                new Intent(app, TrainerActivity.class).putExtra("intentFlag", majorTriad)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return trainer;
    }

    @Test
    public void theTrainerReadsTheChangedSettings() {
        ListPreference order = (ListPreference) preference(R.string.pref_listOrder_key);
        // The stored order starts as "random". setValue then persists "perfect_5th", so a trainer
        // created afterwards reads the new value.
        assertEquals("random", order.getValue());
        order.setValue("perfect_5th");
        ((SwitchPreferenceCompat) preference(R.string.pref_flashcard_key)).setChecked(true);

        // The trainer is started only after both preferences are changed, because these tests read
        // the new values only from an activity created afterwards.
        TrainerActivity trainer = startTrainer();
        trainer.findViewById(R.id.btnLearn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String first = ((android.widget.TextView) trainer.findViewById(R.id.tvTitle1)).getText().toString();
        trainer.findViewById(R.id.btnNavIdCenter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String second = ((android.widget.TextView) trainer.findViewById(R.id.tvTitle1)).getText().toString();
        // The flash-card instruction in the second title shows that the switch set above was read.
        assertEquals(app.getString(R.string.instruction_flashcard),
                ((android.widget.TextView) trainer.findViewById(R.id.tvTitle2)).getText().toString());
        // Worked order: the first card's root is F and the next is C, a perfect fifth above F.
        // Each title is the note's display name followed by a space and the chord name.
        assertTrue(first.startsWith(Note.fromName("F").getDisplayName() + " "));
        assertTrue(second.startsWith(Note.fromName("C").getDisplayName() + " "));
    }

    private AlertDialog resetDialog() {
        // Each call clicks the clear preference again and returns a newly shown dialog, so the
        // test can answer two separate dialogs.
        preference(R.string.pref_btnClear_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("YES_NO_DIALOG");
        assertNotNull(dialog);
        // The dialog must not be cancelable, so back or an outside tap cannot dismiss it without
        // an answer.
        assertFalse(dialog.isCancelable());
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void resettingScoresAsksFirstAndYesDeletesResultsAndDates() {
        // One exercise result and one CHORDS drill date are seeded for TRIAD_MAJOR/ROOT, so each
        // button's effect can be seen.
        ResultViewModel results = new ResultViewModel(app);
        ExerciseResult result = new ExerciseResult();
        result.setChordType("TRIAD_MAJOR");
        result.setVoicingType("ROOT");
        results.insertResult(result);
        new DrillDateViewModel(app).insertDrillDate("TRIAD_MAJOR", "ROOT", "CHORDS", 0, new Date());

        resetDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After "no", the single seeded result is still in the history.
        assertEquals(1, results.getHistory("TRIAD_MAJOR", "ROOT", 0).size());

        resetDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the toast and the deletion that follow "yes" take place before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.scores_cleared), ShadowToast.getTextOfLatestToast());
        assertTrue(results.getHistory("TRIAD_MAJOR", "ROOT", 0).isEmpty());
        // Progress is read through a new view model after loadByCategory; TestSupport.valueOf
        // reads its current value.
        DrillDateViewModel dates = new DrillDateViewModel(app);
        dates.loadByCategory("CHORDS");
        assertTrue(TestSupport.valueOf(dates.getProgressByCategory()).isEmpty());
    }

    @Test
    public void turningThePhoneKeepsOneSettingsList() {
        // A second activity, separate from the one built in setUp, is recreated as a rotation
        // would recreate it. A count of exactly 1 fails if every creation adds another fragment.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, TestSupport.fragmentsIn(controller.get(), R.id.settings));
    }
}
