/*
 * Shows the result screen for study mode, whose single action is a quiz button that asks the
 * listener to restart with the current quizData. It inflates fragment_result_learn and, in
 * onViewCreated, creates a fragment-scoped DrillDateViewModel and sets the mode to STUDY.
 * quizData, recorder and listener are inherited from ScoreFragment.
 */
package com.calrovik.pianochords.screens.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.BaseQuizHomeBinding;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.CustomResult;
import com.calrovik.pianochords.screens.database.DrillDateViewModel;
import com.calrovik.pianochords.screens.database.ExerciseResult;
import com.calrovik.pianochords.screens.main_detail.DetailItem;

public class LearnResultFragment extends ScoreFragment implements View.OnClickListener{

    /**
     * Set in onCreateView and used in onViewCreated, which runs after it, to reach quizButton.
     */
    private BaseQuizHomeBinding learnBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        learnBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_result_learn, container, false);
        return learnBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // new ViewModelProvider(this) scopes the view model to this fragment, not to the hosting
        // activity.
        recorder = new ViewModelProvider(this).get(DrillDateViewModel.class);
        setQuizMode(QuizMode.STUDY);

        learnBinding.quizButton.setOnClickListener(this);
    }

    /**
     * Both overloads write the same two argument keys and differ only in the Parcelable type of
     * the result.
     */
    public static LearnResultFragment newInstance(CustomResult result, @NonNull DetailItem quizData) {
        LearnResultFragment fragment = new LearnResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_PARAM_INTENT", result);
        args.putParcelable("ARG_QUIZ_DATA_INTENT", quizData);
        fragment.setArguments(args);
        return fragment;
    }
    public static LearnResultFragment newInstance(ExerciseResult result, @NonNull DetailItem quizData) {
        LearnResultFragment fragment = new LearnResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_PARAM_INTENT", result);
        args.putParcelable("ARG_QUIZ_DATA_INTENT", quizData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Only btnQuiz is handled, and the restart is skipped when no listener is attached.
        switch (view.getId()) {
            case R.id.btnQuiz:
                if (listener != null) {
                    listener.onRestartRequested(quizData);
                }
                break;
        }
    }
}
