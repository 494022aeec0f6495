/*
 * Main menu screen that turns category-button taps into the chord category string and launches
 * SubMainActivity with it under the "INTENT_FLAG" extra. onCreate wires three sources of input:
 * the navigation drawer items, the hamburger image that opens and closes the drawer, and the five
 * category buttons. Drawer items open settings, about, sharing, the developer profile, the
 * feedback flow or the purchase dialog, and each handled item closes the drawer afterwards.
 * Feedback dialogs are shown through FeedbackHelper, and their results go back into the single
 * FeedbackManager built during onCreate.
 */
package com.calrovik.pianochords.screens.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import app.chords.model.ChordVoicing;
import app.feedback.FeedbackCallback;
import app.feedback.FeedbackDialogFragment;
import app.feedback.FeedbackHelper;
import app.feedback.FeedbackManager;
import app.billing.BillingActivity;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.about.AboutActivity;
import com.calrovik.pianochords.screens.custom.BaseCustomMenuButton;
import com.calrovik.pianochords.screens.custom.CustomMenuButton;
import com.calrovik.pianochords.screens.main_detail.SubMainActivity;
import com.calrovik.pianochords.screens.settings.SettingsActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Opens the sub menu based on the button selection.
 */
public class MainActivity extends BillingActivity
        implements FeedbackCallback,
        FeedbackDialogFragment.NoticeDialogListener,
        NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener,
        BaseCustomMenuButton.OnCustomMenuButtonClickListener {

    private FeedbackManager feedbackManager;

    /** Category buttons mapped to their {@link ChordVoicing.ChordCategory}. */
    private static final int[] CATEGORY_BUTTON_IDS = {
            R.id.btnScale, R.id.btnChord, R.id.btnInterval,
            R.id.btnExtension, R.id.btnCustom
    };

    // =====================================================================
    //  Lifecycle
    // =====================================================================

    @Override
    protected int getLayoutId() {
        return R.layout.main_act;
    }

    // =====================================================================
    //  Initialization
    // =====================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The setup steps below look views up by id, and this class never calls setContentView, so
        // the layout must already be in place once super.onCreate returns.
        super.onCreate(savedInstanceState);
        setupNavigation();
        setupCategoryButtons();
        setupFeedbackDialog();
    }

    /** Wire up the drawer menu item listener and the hamburger button click. */
    private void setupNavigation() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        ImageView menuButton = findViewById(R.id.imageMenuButton);
        menuButton.setOnClickListener(this);
    }

    /** Set up all 5 category buttons — value tag and click listener in one pass. */
    private void setupCategoryButtons() {
        // Each button gets both the listener and its category string in the same pass. For
        // example, btnChord stores ChordCategory.CHORDS as text, and that text is what later
        // reaches SubMainActivity as its category flag.
        for (int id : CATEGORY_BUTTON_IDS) {
            CustomMenuButton btn = findViewById(id);
            btn.setOnCustomMenuButtonClickListener(this);
            btn.setPremiumLabelVisibility(View.INVISIBLE);

            // Derive the category string from the resource ID using the enum.
            ChordVoicing.ChordCategory cat;
            switch (id) {
                case R.id.btnScale:     cat = ChordVoicing.ChordCategory.SCALES;         break;
                case R.id.btnChord:     cat = ChordVoicing.ChordCategory.CHORDS;         break;
                case R.id.btnInterval:  cat = ChordVoicing.ChordCategory.INTERVAL;       break;
                case R.id.btnExtension: cat = ChordVoicing.ChordCategory.CHORD_EXTENSIONS; break;
                case R.id.btnCustom:    cat = ChordVoicing.ChordCategory.CUSTOM;         break;
                // Every id in CATEGORY_BUTTON_IDS has a case above, so this branch only matters if
                // an id is added to the array without a matching case; that button would then keep
                // no category value.
                default: continue;
            }
            btn.setValue(cat.toString());
        }
    }

    /**
     * Create the feedback manager once and re-use it for all later dialog results.
     */
    private void setupFeedbackDialog() {
        // The null check means a repeated call keeps the existing manager rather than building a
        // second one, so onDialogResult always talks to the same instance.
        if (feedbackManager == null) {
            FeedbackManager.FeedbackBuilder feedbackBuilder =
                    new FeedbackManager.FeedbackBuilder(this);
            feedbackBuilder.setEmailAddress(getString(R.string.feedbackEmail));
            // The subject is the app name, a space, then the feedback title string.
            feedbackBuilder.setSubject(getString(R.string.app_name) + " " +
                    getString(R.string.feedbackEmailTitle));
            feedbackBuilder.setMissingEmailMessage(getString(R.string.feedbackMissingEmailClient));
            feedbackBuilder.setThreshold(5);
            feedbackManager = feedbackBuilder.build();
            feedbackManager.setEnabled(true);
        }
    }

    // =====================================================================
    //  Navigation actions
    // =====================================================================

    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text is the share message, one space, then the store listing URL. The chooser
        // lets the user pick any app that accepts plain text.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                getString(R.string.ShareMsgText) + " " +
                        getString(R.string.GooglePlayStoreListingURL));
        startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    /** Open the sub menu for the selected category. */
    private void openCategory(String category) {
        logSelectContent("category_type", category, "button");
        Intent i = new Intent(this, SubMainActivity.class);
        // The key "INTENT_FLAG" must match the key SubMainActivity reads in onCreate, or that
        // screen falls back to the chords category.
        i.putExtra("INTENT_FLAG", category);
        startActivity(i);
    }

    private void openSettings() {
        startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
    }

    private void openAbout() {
        startActivity(new Intent(getApplicationContext(), AboutActivity.class));
    }

    private void openDeveloperProfile() {
        startActivity(new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(getString(R.string.GoogleDeveloperProfile))));
    }

    private void showEnjoyAppDialog() {
        showDialog(FeedbackManager.DialogType.ENJOY_THE_APP_DIALOG);
    }

    /** Close the navigation drawer if it is open. */
    private void closeDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Unlike toggleDrawer, this only ever closes the drawer, so it is safe to call after every
        // handled menu item.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
    }

    private void toggleDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }
    }

    @Override
    protected void setFacebookAdsEnabled(boolean enabled) {
        // Not used on this screen.
    }

    // =====================================================================
    //  Event handlers
    // =====================================================================

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() after super.onBackPressed ends this activity even if the superclass handling
        // leaves it on the stack.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageMenuButton) {
            toggleDrawer();
        }
    }

    @Override
    public void onDialogResult(DialogFragment dialogFragment,
                               FeedbackManager.DialogType dialogType,
                               FeedbackManager.Choice choice) {
        // The dialog is dismissed before the result is handed to the manager; feedbackManager is
        // non-null here because onCreate always builds it.
        dialogFragment.dismiss();
        feedbackManager.handleDialogResult(dialogType, choice);
    }

    @Override
    public void showDialog(FeedbackManager.DialogType dialogType) {
        // Used both by the drawer's feedback item and by FeedbackManager through the
        // FeedbackCallback interface.
        FeedbackHelper.showFeedbackDialog(getSupportFragmentManager(), dialogType);
    }

    @Override
    public void sendFeedback(String email, String title, String errorMessage) {
        FeedbackHelper.sendFeedbackEmail(getApplicationContext(), getPackageManager(),
                email, title, errorMessage);
    }

    @Override
    public void promptRating() {
        FeedbackHelper.openPlayStore(getApplicationContext());
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_settings:  openSettings();          break;
            case R.id.nav_share:     shareApp();              break;
            case R.id.nav_privacy:   openAbout();             break;
            case R.id.nav_more_apps: openDeveloperProfile();  break;
            case R.id.nav_feedback:  showEnjoyAppDialog();    break;
            case R.id.nav_billing:   showPurchaseDialog();    break;
            default:
                // Unknown item ids are passed to the superclass and skip closeDrawer, so the
                // drawer stays open for them.
                return super.onOptionsItemSelected(menuItem);
        }
        // Only the six handled items reach this line, closing the drawer and reporting the
        // selection as consumed.
        closeDrawer();
        return true;
    }

    @Override
    public void onButtonClick(String category) {
        openCategory(category);
    }
}
