/*
 * Opens AboutActivity with a stored consent choice and checks its privacy link, that the ad
 * settings dialog reflects and stores choices, and that back finishes the screen. Preferences are
 * written synchronously in setUp before each activity starts, so the dialog reads them when it
 * opens. The second test replaces the stored choice with an ad-free purchase.
 */
package com.calrovik.pianochords.screens.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.billing.AdRemovalManager;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about screen, started as the main screen's drawer starts it. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.setUp();
        // commit rather than apply, so both values are on disk before the activity reads them.
        app.getSharedPreferences("PREF_CONSENT", 0).edit().putString("PREF_CONSENT", "NON_PERSONALIZED_ADS").commit();
        app.getSharedPreferences("PREF_ANALYTICS", 0).edit().putBoolean("PREF_ANALYTICS", true).commit();
    }

    @Test
    public void privacyTextLinksAdSettingsShowTheStoredChoiceAndBackLeaves() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                new Intent(app, AboutActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView privacy = activity.findViewById(R.id.appPrivacyPolicyURL);
        // The privacy text must carry exactly one link span, and that link must use HTTPS.
        URLSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.getText().length(), URLSpan.class);
        assertEquals(1, links.length);
        assertTrue(links[0].getURL().startsWith("https://"));

        // The button opens the consent dialog under the tag dialog, with its controls starting
        // from the stored non-personalised and analytics values.
        activity.findViewById(R.id.btnAdSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment consent = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(((RadioButton) consent.getDialog().findViewById(R.id.rbtnNonPersonal)).isChecked());
        assertTrue(((CheckBox) consent.getDialog().findViewById(R.id.chkAnalytics)).isChecked());
        consent.getDialog().findViewById(R.id.buttonCancel).performClick();

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAdsRemovedTheAdSettingsStoreTheAnalyticsChoiceAlone() {
        // With the consent choice cleared and ad removal bought, the dialog hides the personalised
        // option, and only the analytics box is left to decide.
        app.getSharedPreferences("PREF_CONSENT", 0).edit().clear().commit();
        new AdRemovalManager(app).applyPurchase(AdRemovalManager.RemoveAdsOption.NO_ADS);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                new Intent(app, AboutActivity.class)).setup().get();
        activity.findViewById(R.id.btnAdSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment consent = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(View.GONE, consent.getDialog().findViewById(R.id.rbtnPersonal).getVisibility());
        ((CheckBox) consent.getDialog().findViewById(R.id.chkAnalytics)).setChecked(false);
        consent.getDialog().findViewById(R.id.buttonConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isAdded());
        // The default read is true, so false here proves the confirm stored the unchecked box.
        assertFalse(app.getSharedPreferences("PREF_ANALYTICS", 0).getBoolean("PREF_ANALYTICS", true));
    }
}
