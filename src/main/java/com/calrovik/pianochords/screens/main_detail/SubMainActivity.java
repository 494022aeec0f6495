/*
 * Sub-menu screen that reads a category string, shows its title and fills the frame with the
 * matching list fragment. The category comes from the launching intent's "INTENT_FLAG" extra on
 * first start or from saved state after recreation, and defaults to CHORDS when neither has one.
 * The four practice categories get a ProgressListFragment with the add button hidden, and CUSTOM
 * gets a DatabaseListFragment with the add button shown. Both fragments receive
 * premiumManager.isPremiumInactive() as their locked flag, and they call back through
 * QuizSelectionListener, where a selected item is logged and opened in TrainerActivity.
 */
package com.calrovik.pianochords.screens.main_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import app.chords.model.ChordVoicing;
import app.consent.BaseAdActivity;
import app.billing.AdRemovalManager;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.main_detail.custom.AddCustomGroupActivity;
import com.calrovik.pianochords.screens.trainer.view.TrainerActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Opens the list items for the selected category from the previous screen.
 */
public class SubMainActivity extends BaseAdActivity
        implements View.OnClickListener,
        BaseListFragment.QuizSelectionListener {

    /** Category passed from {@code MainActivity}. */
    private String categoryFlag = null;

    /** Premium status, passed on to the list fragments and checked by the FAB. */
    private AdRemovalManager premiumManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_main_act);

        // Created before the fragment is chosen, because showCategoryList, showCustomList and the
        // FAB handler all query it.
        premiumManager = new AdRemovalManager(getApplicationContext());

        // Header "Back" button.
        findViewById(R.id.imageBackButton).setOnClickListener(this);

        // Restore from saved state or pull the category from the intent extras.
        if (savedInstanceState == null) {
            if (getIntent().getExtras() != null) {
                // The extras replace the null Bundle so both branches read the category from a
                // Bundle under the same key.
                savedInstanceState = getIntent().getExtras();
                categoryFlag = savedInstanceState.getString("INTENT_FLAG");
            }
        } else {
            categoryFlag = savedInstanceState.getString("INTENT_FLAG");
        }
        if (categoryFlag == null) {
            // A missing extra therefore opens the chords list, for example when the intent has no
            // "INTENT_FLAG" extra.
            categoryFlag = ChordVoicing.ChordCategory.CHORDS.toString();
        }

        // Title bar text.
        ((TextView) findViewById(R.id.tvTitle)).setText(getCategoryTitle(categoryFlag));

        // Wire up the FAB visibility/behavior per category.
        FloatingActionButton fab = findViewById(R.id.fab);
        // The two checks are exclusive, since CUSTOM is not a practice category. A flag that
        // matches neither adds no fragment, leaves the FAB as the layout declares it, and gets an
        // empty title from getCategoryTitle.
        if (isPracticeCategory(categoryFlag)) {
            showCategoryList(categoryFlag);
            fab.setVisibility(View.INVISIBLE); // no FAB for practice categories
        }
        if (categoryFlag.equals(ChordVoicing.ChordCategory.CUSTOM.toString())) {
            showCustomList(categoryFlag);
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(this);       // FAB opens custom group editor
        }
    }

    // =====================================================================
    //  Helpers
    // =====================================================================

    /** Map a category flag string to its matching string resource. */
    private String getCategoryTitle(String flag) {
        if (flag.equals(ChordVoicing.ChordCategory.CHORDS.toString()))
            return getString(R.string.CategoryTitleChords);
        if (flag.equals(ChordVoicing.ChordCategory.SCALES.toString()))
            return getString(R.string.CategoryTitleScales);
        if (flag.equals(ChordVoicing.ChordCategory.INTERVAL.toString()))
            return getString(R.string.CategoryTitleIntervals);
        if (flag.equals(ChordVoicing.ChordCategory.CHORD_EXTENSIONS.toString()))
            return getString(R.string.CategoryTitleChordExtensions);
        if (flag.equals(ChordVoicing.ChordCategory.CUSTOM.toString()))
            return getString(R.string.CategoryTitleCustom);
        // Any flag outside the five known categories yields an empty title.
        return "";
    }

    /**
     * Practice categories show the progress list and hide the FAB.
     */
    private boolean isPracticeCategory(String flag) {
        return flag.equals(ChordVoicing.ChordCategory.CHORDS.toString())
                || flag.equals(ChordVoicing.ChordCategory.SCALES.toString())
                || flag.equals(ChordVoicing.ChordCategory.INTERVAL.toString())
                || flag.equals(ChordVoicing.ChordCategory.CHORD_EXTENSIONS.toString());
    }

    /** Open the trainer for the selected detail item. */
    private void openTrainer(DetailItem item) {
        Intent i = new Intent(this, TrainerActivity.class);
        // DetailItem is sent whole, so putExtra only accepts it as a Parcelable or Serializable
        // value. TrainerActivity reads it under "intentFlag", which differs from "INTENT_FLAG"
        // used between the menu screens.
        i.putExtra("intentFlag", item);
        startActivity(i);
    }

    // =====================================================================
    //  Fragment inflation — shows a list when a category is selected
    // =====================================================================

    private void showCustomList(String category) {
        BaseListFragment listFragment =
                DatabaseListFragment.newInstance(category, premiumManager.isPremiumInactive());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in frameLayout, so only one list is shown at a
        // time.
        transaction.replace(R.id.frameLayout, listFragment);
        transaction.commit();
    }

    private void showCategoryList(String category) {
        BaseListFragment progressFragment =
                ProgressListFragment.newInstance(category, premiumManager.isPremiumInactive());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout, progressFragment);
        transaction.commit();
    }

    // =====================================================================
    //  QuizSelectionListener callbacks (called from BaseListFragment host)
    // =====================================================================

    @Override
    public void onQuizSelected(DetailItem item) {
        // The item key is logged as the content id before the trainer opens.
        logSelectContent("quiz_type", item.getKey(), "button");
        openTrainer(item);
    }

    /**
     * Nothing is needed here on delete, because DatabaseListFragment removes the group through its
     * ViewModel after this callback returns.
     */
    @Override
    public void onQuizDismissed(DetailItem item) {
    }

    // =====================================================================
    //  Event handlers
    // =====================================================================

    /**
     * Opens the custom group editor.
     */
    private void openAddCustomGroup() {
        Intent i = new Intent(getApplicationContext(), AddCustomGroupActivity.class);
        // With CLEAR_TOP, if the editor is already on the task stack, the activities above it are
        // cleared rather than a second editor being stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key onCreate reads, so a recreated screen shows the same category
        // instead of defaulting to chords.
        outState.putString("INTENT_FLAG", categoryFlag);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageBackButton) {
            // The header button behaves like the system back key and then finishes, so this screen
            // ends either way.
            super.onBackPressed();
            finish();
        } else if (view.getId() == R.id.fab) {
            // FAB only visible for custom category — open group editor.
            if (premiumManager.isPremiumInactive()) {
                // Without premium the FAB only shows the purchase message and never opens the
                // editor.
                String msg = getResources().getString(R.string.purchase_premium_message);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                return;
            }
            openAddCustomGroup();
        }
    }
}
