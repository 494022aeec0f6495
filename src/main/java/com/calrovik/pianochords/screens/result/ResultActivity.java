/*
 * Shows the result screen after a quiz by reading the quiz data, a mode ordinal and a score from
 * the launching intent, then placing a drill or learn result fragment in the frame. Custom quizzes
 * carry a CustomResult under CUSTOM_SCORE, and the others carry an ExerciseResult under SCORE.
 * Result fragments call back through OnRestartListener to relaunch the trainer. Both restarting
 * and going back also try to show an interstitial ad.
 */
package com.calrovik.pianochords.screens.result;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.consent.BaseAdActivity;
import app.quiz.session.ModeHolder;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.CustomResult;
import com.calrovik.pianochords.screens.database.ExerciseResult;
import com.calrovik.pianochords.screens.main_detail.DetailItem;
import com.calrovik.pianochords.screens.trainer.view.TrainerActivity;

public class ResultActivity extends BaseAdActivity implements ScoreFragment.OnRestartListener {
    /**
     * Goes through this class's onBackPressed, so the interstitial attempt also happens before the
     * activity finishes.
     */
    private void leave() {
        onBackPressed();
        finish();
    }

    /**
     * Any mode other than DRILL gets the learn fragment; replace keeps at most one result fragment
     * in the frame under the RESULT_FRAGMENT tag.
     */
    private void showCustomResult(ModeHolder.Mode mode, CustomResult score, DetailItem customData) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment fragment = mode == ModeHolder.Mode.DRILL ? DrillResultFragment.newInstance(score, customData)
                : LearnResultFragment.newInstance(score, customData);

        transaction.replace(R.id.FrameLayout, fragment, "RESULT_FRAGMENT");
        transaction.disallowAddToBackStack();
        // commit throws IllegalStateException if the activity state is already saved; the catch
        // only logs it, leaving no result fragment shown.
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showCustomResult except for the score type, which selects the other newInstance
     * overload.
     */
    private void showResult(ModeHolder.Mode mode, ExerciseResult score, DetailItem quizData) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment fragment = mode == ModeHolder.Mode.DRILL ? DrillResultFragment.newInstance(score, quizData)
                : LearnResultFragment.newInstance(score, quizData);

        transaction.replace(R.id.FrameLayout, fragment, "RESULT_FRAGMENT");
        transaction.disallowAddToBackStack();
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTrainer(DetailItem quizData) {
        final Intent intent = new Intent(this, TrainerActivity.class);
        intent.putExtra("intentFlag", quizData);
        // CLEAR_TOP reuses a TrainerActivity already in the task and drops any activities above
        // it, and finish removes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRestartRequested(DetailItem quizData) {
        openTrainer(quizData);
        showInterstitialIfLoaded();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitialIfLoaded();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.results_act);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        loadAds();

        Intent intent = getIntent();
        if (intent != null) {
            DetailItem quizData = getIntent().getParcelableExtra("QUIZ_DATA");
            if (quizData != null) {
                // MODE holds a ModeHolder.Mode ordinal; if the extra is absent, -1 indexes
                // values() and throws ArrayIndexOutOfBoundsException.
                int mode = getIntent().getIntExtra("MODE", -1);
                if (quizData.isCustom()) {
                    CustomResult score = getIntent().getParcelableExtra("CUSTOM_SCORE");
                    showCustomResult(ModeHolder.Mode.values()[mode], score, quizData);
                } else {
                    ExerciseResult score = getIntent().getParcelableExtra("SCORE");
                    showResult(ModeHolder.Mode.values()[mode], score, quizData);
                }
            } else {
                // Without quiz data there is nothing to show, so the screen closes.
                leave();
            }
        }
    }
}
