package com.calrovik.pianochords.screens.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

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
        app.getSharedPreferences("PREF_CONSENT", 0).edit().putString("PREF_CONSENT", "NON_PERSONALIZED_ADS").commit();
        app.getSharedPreferences("PREF_ANALYTICS", 0).edit().putBoolean("PREF_ANALYTICS", true).commit();
    }

    @Test
    public void privacyTextLinksAdSettingsShowTheStoredChoiceAndBackLeaves() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                new Intent(app, AboutActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView privacy = activity.findViewById(R.id.appPrivacyPolicyURL);
        URLSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.getText().length(), URLSpan.class);
        assertEquals(1, links.length);
        assertTrue(links[0].getURL().startsWith("https://"));

        activity.findViewById(R.id.btnAdSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment consent = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(((RadioButton) consent.getDialog().findViewById(R.id.rbtnNonPersonal)).isChecked());
        assertTrue(((CheckBox) consent.getDialog().findViewById(R.id.chkAnalytics)).isChecked());
        consent.getDialog().findViewById(R.id.buttonCancel).performClick();

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
