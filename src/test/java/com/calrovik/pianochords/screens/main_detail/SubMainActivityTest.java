/*
 * Checks the category list screen and the custom group editor under Robolectric. open starts
 * SubMainActivity with the INTENT_FLAG extra the main screen sends and idles the main looper. list
 * lays the RecyclerView out at a fixed size so every row gets a view holder, and rowOf finds a row
 * by its title and subtitle. Results and drill dates written through the view models before open
 * decide the stars and reminder icons. The editor is driven through its tone buttons, sign switch
 * and OK button, with outcomes read from toasts and labels.
 */
package com.calrovik.pianochords.screens.main_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.chords.model.ChordVoicing;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.TestSupport;
import com.calrovik.pianochords.screens.database.DrillDateViewModel;
import com.calrovik.pianochords.screens.database.ExerciseResult;
import com.calrovik.pianochords.screens.database.ResultViewModel;
import com.calrovik.pianochords.screens.main_detail.custom.AddCustomGroupActivity;
import com.calrovik.pianochords.screens.trainer.view.TrainerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** The category lists, started with the intent the main screen gives, and the group editor. */
@RunWith(RobolectricTestRunner.class)
public class SubMainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SubMainActivity activity;

    @Before
    public void setUp() {
        // Each test opens its own screen, so only the shared test setup runs here.
        TestSupport.setUp();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(ChordVoicing.ChordCategory category) {
        Intent intent = new Intent(app, SubMainActivity.class).putExtra("INTENT_FLAG", category.toString());
        activity = Robolectric.buildActivity(SubMainActivity.class, intent).setup().get();
        idle();
    }

    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.rvItems);
        // An exact 1000 by 20000 size makes the list tall enough to bind every row, so
        // findViewHolderForAdapterPosition returns a holder for any position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list;
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Scans the rows in order and lays the list out again on each row call. It throws an
     * AssertionError naming the pair if nothing matches.
     */
    private int rowOf(String title, String subtitle) {
        RecyclerView list = list();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(i);
            if (text(row, R.id.tvTitle).equals(title) && text(row, R.id.tvSubTitle).equals(subtitle)) {
                return i;
            }
        }
        throw new AssertionError(title + " " + subtitle);
    }

    @Test
    public void chordsListEveryTypeAndVoicingLockedRowsAskForPremiumAndFreeRowsStartTheTrainer() {
        open(ChordVoicing.ChordCategory.CHORDS);
        assertEquals("Chords", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        int rows = 0;
        // The expected row count is the sum of voicingsFor over every CHORDS-category type except
        // CUSTOM.
        for (ChordVoicing.ChordType type : ChordVoicing.ChordType.values()) {
            if (ChordVoicing.categoryOf(type) == ChordVoicing.ChordCategory.CHORDS && type != ChordVoicing.ChordType.CUSTOM) {
                rows += ChordVoicing.voicingsFor(type).size();
            }
        }
        assertEquals(rows, list().getAdapter().getItemCount());

        // A locked row shows the premium marker. Clicking it only toasts the purchase message and
        // starts no activity.
        View locked = row(rowOf("Dominant 7th", "Root position"));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.tvPremium).getVisibility());
        locked.performClick();
        assertEquals(app.getString(R.string.purchase_premium_message), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A free row starts TrainerActivity with its DetailItem under "intentFlag": key
        // TRIAD_MINOR, voicing number 2.
        View free = row(rowOf("Minor", "Inversion 2"));
        assertEquals(View.INVISIBLE, free.findViewById(R.id.tvPremium).getVisibility());
        free.performClick();
        Intent trainer = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainerActivity.class.getName(), trainer.getComponent().getClassName());
        DetailItem item = trainer.getParcelableExtra("intentFlag");
        assertEquals("TRIAD_MINOR", item.getKey());
        assertEquals(2, item.getVoicingOption().getNumber());
    }

    @Test
    public void starsAndThePracticeReminderFollowSavedResultsAndDrillDates() {
        ResultViewModel results = new ResultViewModel(app);
        // Two stored results at 100 percent are expected to show as 2 stars on the Major,
        // Inversion 1 row.
        for (int i = 0; i < 2; i++) {
            ExerciseResult perfect = new ExerciseResult();
            perfect.setChordType("TRIAD_MAJOR");
            perfect.setVoicingType("INVERSION 1");
            perfect.setChangeValue(1);
            perfect.setScorePercent(100);
            perfect.setAccuracyPercent(100);
            results.insertResult(perfect);
        }
        // 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms before now.
        Date fiveDaysAgo = new Date(System.currentTimeMillis() - 5L * 24 * 60 * 60 * 1000);
        new DrillDateViewModel(app).insertDrillDate("TRIAD_MAJOR", "INVERSION", "CHORDS", 1, fiveDaysAgo);

        open(ChordVoicing.ChordCategory.CHORDS);
        View inversion = row(rowOf("Major", "Inversion 1"));
        assertEquals(2f, ((android.widget.RatingBar) inversion.findViewById(R.id.ratingBar)).getRating(), 0.01);
        // The drill date five days old shows the reminder icon, and clicking it toasts a text
        // containing "5 days".
        assertEquals(View.VISIBLE, inversion.findViewById(R.id.alertIcon).getVisibility());
        inversion.findViewById(R.id.alertIcon).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("5 days"));

        // Root position has no stored rows, so it shows 0 stars and no reminder.
        View root = row(rowOf("Major", "Root position"));
        assertEquals(0f, ((android.widget.RatingBar) root.findViewById(R.id.ratingBar)).getRating(), 0.01);
        assertEquals(View.INVISIBLE, root.findViewById(R.id.alertIcon).getVisibility());
    }

    @Test
    public void theEditorPicksRisingTonesAndSavesAGroupThatTheListShowsAndASwipeDeletes() {
        open(ChordVoicing.ChordCategory.CUSTOM);
        // Child 1 of the flipper is shown while there are no groups; child 0 is shown once a group
        // exists.
        assertEquals(1, ((android.widget.ViewFlipper) activity.findViewById(R.id.flipper)).getDisplayedChild());
        // The add button only toasts the premium message, so the editor is built directly below.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(app.getString(R.string.purchase_premium_message), ShadowToast.getTextOfLatestToast());

        AddCustomGroupActivity editor = Robolectric.buildActivity(AddCustomGroupActivity.class,
                new Intent(app, AddCustomGroupActivity.class)).setup().get();
        idle();
        TextView flatTwo = editor.findViewById(R.id.btnTone2);
        // btnTone2 reads "b2" in flat naming and "#1" once the sign switch is flipped.
        assertEquals("b2", flatTwo.getText().toString());
        editor.findViewById(R.id.switchNoteSign).performClick();
        assertEquals("#1", flatTwo.getText().toString());
        ((Switch) editor.findViewById(R.id.switchNoteSign)).toggle();
        editor.findViewById(R.id.switchNoteSign).performClick();

        // Validation runs in order: a missing title is reported first, then an empty selection.
        editor.findViewById(R.id.btnOK).performClick();
        assertEquals(app.getString(R.string.custom_missing_title), ShadowToast.getTextOfLatestToast());
        ((TextView) editor.findViewById(R.id.tvCustomGroupName)).setText("Triad");
        editor.findViewById(R.id.btnOK).performClick();
        assertEquals(app.getString(R.string.custom_please_select_some_notes), ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.btnTone1).performClick();
        // Picking the same tone twice is refused with the already-added toast.
        editor.findViewById(R.id.btnTone8).performClick();
        editor.findViewById(R.id.btnTone8).performClick();
        assertEquals(app.getString(R.string.custom_item_already_added), ShadowToast.getTextOfLatestToast());
        // btnTone5 comes below btnTone8, so it is refused: the third slot stays empty and the
        // button is disabled.
        editor.findViewById(R.id.btnTone5).performClick();
        assertEquals("", ((TextView) editor.findViewById(R.id.tvSelectedNote3)).getText().toString());
        assertFalse(editor.findViewById(R.id.btnTone5).isEnabled());
        // btnDel removes only the last pick, leaving just the root, which OK rejects as too few
        // notes.
        editor.findViewById(R.id.btnDel).performClick();
        assertEquals("", ((TextView) editor.findViewById(R.id.tvSelectedNote2)).getText().toString());
        editor.findViewById(R.id.btnOK).performClick();
        assertEquals(app.getString(R.string.custom_too_few_notes_selected), ShadowToast.getTextOfLatestToast());
        // With the root already picked, these seven make eight tones, and the ninth is refused as
        // a full selection.
        for (int tone : new int[] {R.id.btnTone2, R.id.btnTone3, R.id.btnTone4, R.id.btnTone5, R.id.btnTone6, R.id.btnTone7, R.id.btnTone8}) {
            editor.findViewById(tone).performClick();
        }
        editor.findViewById(R.id.btnTone9).performClick();
        assertEquals(app.getString(R.string.custom_selection_full), ShadowToast.getTextOfLatestToast());
        // btnClear empties every slot, the first included.
        editor.findViewById(R.id.btnClear).performClick();
        assertEquals("", ((TextView) editor.findViewById(R.id.tvSelectedNote1)).getText().toString());

        // Picks 1, 5, 8 and 13, then deletes 13. The remaining group is root, 3, 5, and slot 2
        // reads "3".
        editor.findViewById(R.id.btnTone1).performClick();
        editor.findViewById(R.id.btnTone5).performClick();
        editor.findViewById(R.id.btnTone8).performClick();
        editor.findViewById(R.id.btnTone13).performClick();
        editor.findViewById(R.id.btnDel).performClick();
        assertEquals("3", ((TextView) editor.findViewById(R.id.tvSelectedNote2)).getText().toString());
        editor.findViewById(R.id.btnOK).performClick();
        assertTrue(editor.isFinishing());
        com.calrovik.pianochords.screens.database.CustomGroupViewModel groups =
                new com.calrovik.pianochords.screens.database.CustomGroupViewModel(app);
        groups.loadGroups();
        // The highest tone of the saved group sits 7 semitones above the root, giving an octave
        // range of 7 / 12 ≈ 0.583.
        assertEquals(7 / 12.0, TestSupport.valueOf(groups.getGroups()).get(0).customGroup.getOctaveRange(), 0.001);

        open(ChordVoicing.ChordCategory.CUSTOM);
        assertEquals(0, ((android.widget.ViewFlipper) activity.findViewById(R.id.flipper)).getDisplayedChild());
        // The title is upper-cased before comparing, so its letter case does not matter.
        assertEquals("TRIAD", text(row(0), R.id.tvTitle).toUpperCase());
        assertEquals("1 - 3 - 5", text(row(0), R.id.tvSubTitle));

        DatabaseListFragment fragment = (DatabaseListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Calls onSwiped directly with LEFT instead of dragging. Confirming the dialog deletes the
        // only group, and the flipper returns to child 1.
        new SwipeDeleteCallback(fragment.adapter).onSwiped(list().findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, ((android.widget.ViewFlipper) activity.findViewById(R.id.flipper)).getDisplayedChild());
    }

    @Test
    public void turningThePhoneKeepsOneListAndOneEditor() {
        Intent intent = new Intent(app, SubMainActivity.class).putExtra("INTENT_FLAG", ChordVoicing.ChordCategory.CHORDS.toString());
        ActivityController<SubMainActivity> list = Robolectric.buildActivity(SubMainActivity.class, intent).setup();
        // After the rebuild, frameLayout should hold one fragment, not a second copy.
        list.recreate();
        idle();
        assertEquals(1, TestSupport.fragmentsIn(list.get(), R.id.frameLayout));

        ActivityController<AddCustomGroupActivity> editor = Robolectric.buildActivity(AddCustomGroupActivity.class,
                new Intent(app, AddCustomGroupActivity.class)).setup();
        // The editor is checked the same way: one fragment in frameLayout after recreate.
        editor.recreate();
        idle();
        assertEquals(1, TestSupport.fragmentsIn(editor.get(), R.id.frameLayout));
    }
}
