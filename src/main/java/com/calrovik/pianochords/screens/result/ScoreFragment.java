/*
 * Base class for result fragments. It unpacks the quiz data and then, depending on whether the
 * quiz is custom, reads a CustomResult or an ExerciseResult from the same argument key. The host
 * activity must implement OnRestartListener or attaching fails. setQuizMode records the date a
 * study or drill session finished, once a subclass has supplied the recorder.
 */
package com.calrovik.pianochords.screens.result;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.util.TimeUtils;

import com.calrovik.pianochords.screens.database.CustomResult;
import com.calrovik.pianochords.screens.database.DrillDateViewModel;
import com.calrovik.pianochords.screens.database.ExerciseResult;
import com.calrovik.pianochords.screens.database.ResultViewModel;
import com.calrovik.pianochords.screens.main_detail.DetailItem;

import java.util.Date;

abstract class ScoreFragment extends Fragment {

    /**
     * Only one of score and customScore is set, chosen by quizData.isCustom().
     */
    ExerciseResult score;
    CustomResult customScore;

    ResultViewModel history;
    /**
     * Not assigned here; setQuizMode does nothing while it is null.
     */
    DrillDateViewModel recorder;

    OnRestartListener listener;

    DetailItem quizData;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Fails fast on attach, so subclasses can rely on listener being set between onAttach and
        // onDetach.
        if (activity instanceof OnRestartListener) {
            listener = (OnRestartListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnRestartListener");
        }
    }

    /**
     * Custom quizzes are recorded by group id alone, and the others by key, voicing type text,
     * category and voicing number, all stamped with the current time.
     */
    void setQuizMode(QuizMode mode) {
        if (recorder != null && quizData != null) {
            String key = quizData.getKey();
            String root = quizData.getVoicingOption().getType().toString();
            String type = quizData.getCategory();
            int degree = quizData.getVoicingOption().getNumber();
            Date date = TimeUtils.now();

            if (mode == QuizMode.STUDY) {
                if (quizData.isCustom())
                    recorder.insertCustomStudyDate(quizData.getGroupId(), date);
                else
                    recorder.insertStudyDate(key, root, type, degree, date);

            } else if (mode == QuizMode.DRILL) {
                if (quizData.isCustom())
                    recorder.insertCustomDrillDate(quizData.getGroupId(), date);
                else
                    recorder.insertDrillDate(key, root, type, degree, date);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            quizData = getArguments().getParcelable("ARG_QUIZ_DATA_INTENT");
            // The score is read only when quiz data is present, because isCustom decides which
            // type the shared ARG_PARAM_INTENT key holds.
            if (quizData != null) {
                if (quizData.isCustom())
                    customScore = getArguments().getParcelable("ARG_PARAM_INTENT");
                else
                    score = getArguments().getParcelable("ARG_PARAM_INTENT");
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference after detach, so callers must check listener for null.
        listener = null;
    }

    public enum QuizMode {STUDY, DRILL}

    public interface OnRestartListener {
        void onRestartRequested(DetailItem quizData);
    }
}
