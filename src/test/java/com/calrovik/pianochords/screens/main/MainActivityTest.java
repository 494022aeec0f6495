/*
 * Drives the launcher screen under Robolectric: the wait screen that yields once billing answers,
 * the category buttons, the drawer and its items, the feedback dialogs, the purchase dialog, and
 * the consent dialog across a rotation. setUp stores a consent choice before starting MainActivity
 * with the launch intent, so no consent dialog appears unless a test clears it. Much of the
 * screen's work is posted to the main looper, so the helpers idle it before asserting. Intents the
 * activity starts are read back one at a time with next.
 */
package com.calrovik.pianochords.screens.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.AdRemovalManager;
import app.chords.model.ChordVoicing;
import app.consent.ConsentDialog;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.TestSupport;
import com.calrovik.pianochords.screens.about.AboutActivity;
import com.calrovik.pianochords.screens.main_detail.SubMainActivity;
import com.calrovik.pianochords.screens.settings.SettingsActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen, started as the launcher starts it, with the ad choice already made. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.setUp();
        // commit writes synchronously, so the stored choice is in place before the activity reads
        // it.
        app.getSharedPreferences("PREF_CONSENT", 0).edit().putString("PREF_CONSENT", "PERSONALIZED_ADS").commit();
        // setup() takes the activity through create, start, resume and visible, using the same
        // intent the launcher would send.
        controller = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        activity = controller.setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drawerItem(int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction fires the item's handler directly, without opening the drawer or
        // touching its views.
        nav.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private Intent next() {
        // getNextStartedActivity removes and returns the oldest recorded intent, so each call
        // consumes one intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theWaitScreenGivesWayOnceBillingHasAnswered() {
        // Only create has run here, so the wait screen is still showing. After start, resume,
        // visible and an idle, the main screen should replace it.
        ActivityController<MainActivity> starting = Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(View.VISIBLE, starting.get().findViewById(R.id.screen_wait).getVisibility());
        starting.start().resume().visible();
        idle();
        activity = starting.get();
        assertEquals(View.GONE, activity.findViewById(R.id.screen_wait).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_main).getVisibility());
        assertTrue(new AdRemovalManager(app).areAdsEnabled());
    }

    @Test
    public void eachCategoryButtonOpensItsList() {
        idle();
        // The two arrays are paired by index: each button is expected to open SubMainActivity with
        // its category name in INTENT_FLAG.
        int[] buttons = {R.id.btnChord, R.id.btnScale, R.id.btnInterval, R.id.btnExtension, R.id.btnCustom};
        ChordVoicing.ChordCategory[] categories = {ChordVoicing.ChordCategory.CHORDS, ChordVoicing.ChordCategory.SCALES,
                ChordVoicing.ChordCategory.INTERVAL, ChordVoicing.ChordCategory.CHORD_EXTENSIONS, ChordVoicing.ChordCategory.CUSTOM};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent list = next();
            assertEquals(SubMainActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(categories[i].toString(), list.getStringExtra("INTENT_FLAG"));
        }
        assertEquals("Chords", ((TextView) activity.findViewById(R.id.btnChord).findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The drawer slides on each frame its parent draws. */
    private static void settle(DrawerLayout drawer) {
        // Runs 20 frames, idling 50 ms before each, so the drawer animation gets 1000 ms of
        // simulated time to finish.
        View parent = drawer.getRootView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            parent.draw(canvas);
        }
    }

    @Test
    public void theMenuButtonOpensAndClosesTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.imageMenuButton).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.findViewById(R.id.imageMenuButton).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerItemsOpenSettingsAboutShareAndTheDeveloperPage() {
        drawerItem(R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
        drawerItem(R.id.nav_privacy);
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());

        drawerItem(R.id.nav_share);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT. Its text is the share message, a
        // space, then the store listing URL.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.ShareMsgText) + " " + app.getString(R.string.GooglePlayStoreListingURL),
                share.getStringExtra(Intent.EXTRA_TEXT));

        drawerItem(R.id.nav_more_apps);
        Intent page = next();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(app.getString(R.string.GoogleDeveloperProfile), page.getDataString());
    }

    private void answerFeedback(String question, boolean yes) {
        // The dialog is looked up by the tag "feedback", and its message is checked before a
        // button is clicked, so the wrong question showing fails the test.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("feedback");
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        assertEquals(question, ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        shown.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    @Test
    public void feedbackLeadsToARatingOrAMailToTheDeveloper() {
        drawerItem(R.id.nav_feedback);
        answerFeedback("Enjoy the app?", true);
        answerFeedback("How about a rating?", true);
        // Read from the application's shadow rather than the activity's.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getString(R.string.GooglePlayAndroidLink), store.getDataString());

        // With no mail app registered yet, the feedback path is expected to end in the
        // missing-client toast.
        drawerItem(R.id.nav_feedback);
        answerFeedback("Enjoy the app?", false);
        answerFeedback("Send feedback?", true);
        assertEquals(app.getString(R.string.feedbackMissingEmailClient), ShadowToast.getTextOfLatestToast());

        // Registers a resolver for ACTION_SENDTO with mailto, so the same path now finds a mail
        // client and starts it.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")), mail);
        drawerItem(R.id.nav_feedback);
        answerFeedback("Enjoy the app?", false);
        answerFeedback("Send feedback?", true);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("Piano Chords Trainer Feedback", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // By the end, no fragment tagged "feedback" is still added.
        assertEquals(0, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "feedback".equals(f.getTag()) && f.isAdded()).count());
    }

    @Test
    public void upgradeListsTheProductsAndABuyEndsCancelledLeavingTheAppUnpaid() {
        // Idled first so that queued start-up work finishes before the billing item is chosen.
        idle();
        drawerItem(R.id.nav_billing);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("purchase");
        assertNotNull(dialog);
        RecyclerView list = dialog.getDialog().findViewById(R.id.list);
        // The list is measured and laid out by hand, because without a layout
        // findViewHolderForAdapterPosition finds no holders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(4, list.getAdapter().getItemCount());
        View premium = null;
        // Of the four rows, only the one that has a pay button and the title "premium" is kept.
        for (int i = 0; i < 4; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.btnPay) != null
                    && "premium".equals(((TextView) row.findViewById(R.id.tvTitle)).getText().toString())) {
                premium = row;
            }
        }
        assertNotNull(premium);
        assertEquals("Buy", ((TextView) premium.findViewById(R.id.btnPay)).getText().toString());

        // The purchase is expected to end cancelled: the app is not premium, premium is inactive,
        // and the dialog stays open.
        premium.findViewById(R.id.btnPay).performClick();
        idle();
        assertFalse(activity.isPremium());
        assertTrue(new AdRemovalManager(app).isPremiumInactive());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void backClosesTheApp() {
        idle();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turningThePhoneWhileTheFirstStartsConsentShowsKeepsTheConsentDialog() {
        // Clearing the consent choice makes the first-start consent dialog appear. recreate then
        // rebuilds the activity as a rotation would.
        app.getSharedPreferences("PREF_CONSENT", 0).edit().clear().commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        activity = controller.recreate().get();
        idle();
        DialogFragment consent = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(consent instanceof ConsentDialog);
        // After the rebuild, the fragment tagged "dialog" must still be a ConsentDialog and still
        // be showing.
        assertTrue(consent.getDialog().isShowing());
    }
}
