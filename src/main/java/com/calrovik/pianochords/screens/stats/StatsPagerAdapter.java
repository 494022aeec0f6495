/*
 * Supplies the two stats pages. Position 0 builds a TotalStatsFragment and every other position
 * builds a StatDetailFragment, each from the same quizData and settings. Tab titles come from two
 * string resources read once in the constructor.
 */
package com.calrovik.pianochords.screens.stats;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.chords.model2.ChordSettings;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.main_detail.DetailItem;
import com.calrovik.pianochords.screens.stats.fragment.StatDetailFragment;
import com.calrovik.pianochords.screens.stats.fragment.TotalStatsFragment;

class StatsPagerAdapter extends FragmentPagerAdapter {
    private final String[] tabTitles;

    private final DetailItem quizData;
    private final ChordSettings settings;

    public StatsPagerAdapter(FragmentManager fm, Context context, DetailItem quizData, ChordSettings settings) {
        // With this behaviour only the visible page's fragment is resumed, and the others stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.quizData = quizData;
        this.settings = settings;

        tabTitles = new String[] { context.getString(R.string.StatsTab1),
                context.getString(R.string.StatsTab2) };
    }

    @Override
    public int getCount() {
        // Must match the length of tabTitles, because getPageTitle indexes it directly.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return TotalStatsFragment.newInstance(quizData, settings);
        } else {
            return StatDetailFragment .newInstance(quizData, settings);
        }
    }

}
