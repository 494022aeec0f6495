/*
 * Hosts the preference screen and the score reset. The clear-scores preference opens a yes/no
 * dialog. The activity implements YesNoListener, and on a yes onResult deletes all rows through
 * both view models and shows a toast. Going back also shows an interstitial ad if one is loaded.
 */
package com.calrovik.pianochords.screens.settings;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.consent.BaseAdActivity;
import app.billing.dialog.YesNoDialogFragment;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.DrillDateViewModel;
import com.calrovik.pianochords.screens.database.ResultViewModel;

public class SettingsActivity extends BaseAdActivity implements YesNoDialogFragment.YesNoListener {
    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            setHasOptionsMenu(true);

            // The listener is attached only when the preference is found in root_preferences.
            Preference myPref = findPreference(getString(R.string.pref_btnClear_key));
            if (myPref != null) {
                myPref.setOnPreferenceClickListener(preference -> {
                    String message = getString(R.string.DeleteScoreConfirmationMsg);
                    String title = getString(R.string.DeleteScoreTitleMsg);
                    YesNoDialogFragment dialog = YesNoDialogFragment.newInstance(message, title);
                    dialog.show(requireActivity().getSupportFragmentManager(), "YES_NO_DIALOG");

                    // Returning false reports the click as not handled, so the preference's
                    // default click handling still runs.
                    return false;
                });
            }
        }
    }

    @Override
    public void onResult(boolean okButton) {
        // A no answer does nothing.
        if (okButton) {
            try {
                // Here the view models are scoped to the activity. If the first deleteAll throws,
                // the second is not attempted and the failure toast is shown instead.
                ViewModelProvider vmp = new ViewModelProvider(this);
                vmp.get(ResultViewModel.class).deleteAll();
                vmp.get(DrillDateViewModel.class).deleteAll();
                Toast.makeText(getApplicationContext(), R.string.scores_cleared, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.unable_to_reset, Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested after the normal back handling.
        showInterstitialIfLoaded();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_act);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // This runs on every creation, so the container gets a fresh SettingsFragment each time.
        transaction.replace(R.id.settings, new SettingsFragment());
        transaction.commit();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        loadAds();
    }
}
