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

/**
 * Base for result screens. The host activity must implement OnRestartListener, or attaching
 * throws.
 */
abstract class ScoreFragment extends Fragment {

    ExerciseResult score;
    CustomResult customScore;

    ResultViewModel history;
    DrillDateViewModel recorder;

    OnRestartListener listener;

    DetailItem quizData;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof OnRestartListener) {
            listener = (OnRestartListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Does nothing until recorder and quizData are both set. Custom items are recorded by creation
     * time and others by key, root, category and degree. One timestamp serves every branch.
     */
    void recordResult(QuizMode mode) {
        if (recorder != null && quizData != null) {
            String key = quizData.getKey();
            String root = quizData.getRoot().getNote().toString();
            String type = quizData.getCategory();
            int degree = quizData.getRoot().getDegree();
            Date date = TimeUtils.now();

            if (mode == QuizMode.STUDY) {
                if (quizData.isSelected())
                    recorder.recordStudy(quizData.getCreatedAt(), date);
                else
                    recorder.recordStudy(key, root, type, degree, date);

            } else if (mode == QuizMode.DRILL) {
                if (quizData.isSelected())
                    recorder.recordDrill(quizData.getCreatedAt(), date);
                else
                    recorder.recordDrill(key, root, type, degree, date);
            }
        }
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        // The same argument key holds either a CustomResult or an ExerciseResult, chosen by
        // isSelected, so at most one of score and customScore is set.
        if (v() != null) {
            quizData = v().getParcelable("ARG_QUIZ_DATA_INTENT");
            if (quizData != null) {
                if (quizData.isSelected())
                    customScore = v().getParcelable("ARG_PARAM_INTENT");
                else
                    score = v().getParcelable("ARG_PARAM_INTENT");
            }
        }

    }

    @Override
    public void i0() {
        super.i0();
        // Drops the host reference taken in onAttach.
        listener = null;
    }

    public enum QuizMode {STUDY, DRILL}

    public interface OnRestartListener {
        void onRestartRequested(DetailItem quizData);
    }
}
