/*
 * Drives the consent flow through a real MainActivity, choosing the device's network country
 * before launch, and reads the outcome from shared preferences. Outside the listed countries the
 * choice is stored without a dialog. Inside them, or with no country, a dialog tagged dialog asks
 * instead. A cancel with nothing stored is caught as a System.exit by a temporary SecurityManager.
 * The last test round-trips ConsentInfo through a Parcel.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.TestSupport;
import com.calrovik.pianochords.screens.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The consent flow, as the main screen runs it once purchases are loaded. */
@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /**
     * The country must be set before the activity is built, and the main looper idled afterwards,
     * so the posted work that runs the consent check has finished before any assertion.
     */
    private void startIn(String country) {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkCountryIso(country);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment consentDialog() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * Each setting lives in a preferences file of its own name, under a key of that same name; a
     * missing value reads as the string null.
     */
    private String stored(String name) {
        return String.valueOf(app.getSharedPreferences(name, 0).getAll().get(name));
    }

    @Test
    public void outsideTheListedCountriesConsentIsStoredAsPersonalisedWithAnalytics() {
        startIn("us");
        assertNull(consentDialog());
        assertEquals("PERSONALIZED_ADS", stored("PREF_CONSENT"));
        assertEquals("true", stored("PREF_ANALYTICS"));
    }

    @Test
    public void inAListedCountryTheDialogAsksAndStoresTheChoice() {
        startIn("de");
        DialogFragment dialog = consentDialog();
        assertNotNull(dialog);
        // Confirming with no ad option picked shows the missing-selection toast and leaves the
        // dialog open.
        dialog.getDialog().findViewById(R.id.buttonConfirm).performClick();
        assertEquals(app.getString(R.string.GDPR_MissingSelection), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());

        ((RadioButton) dialog.getDialog().findViewById(R.id.rbtnNonPersonal)).setChecked(true);
        ((CheckBox) dialog.getDialog().findViewById(R.id.chkAnalytics)).setChecked(false);
        dialog.getDialog().findViewById(R.id.buttonConfirm).performClick();
        // Idling runs the work that the confirm posted, so the dialog is gone by the last
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NON_PERSONALIZED_ADS", stored("PREF_CONSENT"));
        assertEquals("false", stored("PREF_ANALYTICS"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void withoutANetworkCountryCancelWithNothingStoredEndsTheApp() {
        startIn("");
        DialogFragment dialog = consentDialog();
        assertNotNull(dialog);
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so setting and restoring managers still works; only
        // checkExit refuses, turning the exit into an exception that carries its status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getDialog().findViewById(R.id.buttonCancel).performClick();
            // Reached only if the click returned without trying to exit.
            throw new AssertionError("the app went on");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally, so later tests run under the previous manager.
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAnalyticsChoiceSurvivesTheParcel() {
        ConsentInfo info = new ConsentInfo();
        info.setChoice(EuCountries.ConsentChoice.NON_PERSONALIZED_ADS);
        info.setAnalyticsEnabled(true);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinding to the start is needed before reading back what was just written.
        parcel.setDataPosition(0);
        ConsentInfo back = ConsentInfo.CREATOR.createFromParcel(parcel);
        assertEquals(EuCountries.ConsentChoice.NON_PERSONALIZED_ADS, back.getChoice());
        assertTrue(back.isAnalyticsEnabled());
    }
}
