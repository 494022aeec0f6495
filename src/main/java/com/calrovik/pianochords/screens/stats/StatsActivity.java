/*
 * Shows statistics for one quiz in two swipeable tabs. The ChordSettings come from saved state
 * when it is present, otherwise from the launching intent, both under INTENT_SETTINGS; without
 * them the activity finishes. The quiz DetailItem is taken from the settings and feeds both the
 * pager adapter and the toolbar title. The settings are saved again under the same key.
 */
package com.calrovik.pianochords.screens.stats;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.consent.BaseAdActivity;
import app.chords.model2.ChordSettings;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.main_detail.DetailItem;
import com.google.android.material.tabs.TabLayout;

public class StatsActivity extends BaseAdActivity {
    private DetailItem quizData;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ChordSettings settings = null;

    private void setupViewPager() {
        if (viewPager == null) {
            viewPager = findViewById(R.id.viewpager);
        }

        // The adapter is set only when both values exist, but the tabs are still linked to the
        // pager below either way.
        if (quizData != null && settings != null) {
            StatsPagerAdapter adapter = new StatsPagerAdapter(getSupportFragmentManager(), this, quizData, settings);
            viewPager.setAdapter(adapter);
        }

        // The tab layout is looked up and linked to the pager only once.
        if (tabLayout == null) {
            tabLayout = findViewById(R.id.sliding_tabs);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    private void setupToolbar(DetailItem quizData) {
        if (quizData == null) return;

        Toolbar toolbar = findViewById(R.id.toolbar);
        String title = quizData.getTitle();
        // Title and subtitle are joined as "Title (Subtitle)": "Major" and "Root" give "Major
        // (Root)". getSubtitle() must not return null, because isEmpty() is called on it.
        if (!quizData.getSubtitle().isEmpty()) {
            title += " (" + quizData.getSubtitle() + ")";
        }
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Toolbar navigation goes through onBackPressed, so it shows the interstitial too.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitialIfLoaded();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        if (settings == null) {
            if (savedInstanceState == null) {
                if (getIntent() != null) {
                    settings = getIntent().getParcelableExtra("INTENT_SETTINGS");
                }
            } else {
                settings = savedInstanceState.getParcelable("INTENT_SETTINGS");
            }

            // finish plus return keeps the rest of onCreate from running with null settings.
            if (settings == null) {
                finish();
                return;
            }
        }

        quizData = settings.getDetail();
       
        setupViewPager();
        setupToolbar(quizData);

        loadAds();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        settings = savedInstanceState.getParcelable("INTENT_SETTINGS");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("INTENT_SETTINGS", settings);
    }
}
