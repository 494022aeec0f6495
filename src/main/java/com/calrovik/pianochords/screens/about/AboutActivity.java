/*
 * Screen showing app information, a tappable privacy-policy link and an ad-settings button.
 * onCreate inflates the layout, wires the button to presentConsentDialog, makes the link clickable
 * and hands the banner view id to the base class. onResume calls startConsentFlow each time the
 * screen comes back to the foreground.
 */
package com.calrovik.pianochords.screens.about;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.consent.BaseAdActivity;

import com.calrovik.pianochords.R;

public class AboutActivity extends BaseAdActivity implements View.OnClickListener {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the superclass has handled back navigation, so the interstitial check runs
        // as the screen is being left.
        showInterstitialIfLoaded();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the ad-settings button is registered with this listener, so other ids fall through
        // with no action.
        if (id == R.id.btnAdSettings) {
            presentConsentDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_act);

        final Button btnAdSettings = findViewById(R.id.btnAdSettings);
        btnAdSettings.setOnClickListener(this);

        TextView linkView = findViewById(R.id.appPrivacyPolicyURL);
        linkView.setLinkTextColor(getResources().getColor(R.color.colorHyperlink));
        // LinkMovementMethod makes the link spans in this TextView respond to taps; without it the
        // text would show but not open.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());

        setBannerId(R.id.adView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startConsentFlow();
    }

}
