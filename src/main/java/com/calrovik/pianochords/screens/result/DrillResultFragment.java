/*
 * Shows the outcome of a finished drill: header values for the current result and a table of
 * earlier results for the same exercise. quizData.isCustom() picks one of two parallel paths
 * throughout, either customScore with getCustomResults() and ScoreTable, or score with
 * getResults() and ResultTableFiller. onActivityCreated gets the fragment-scoped ResultViewModel,
 * starts the history load, subscribes to it and then fills the header. The table is filled later,
 * when the LiveData delivers. quizData, score, customScore, history, recorder and listener are
 * inherited from ScoreFragment.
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

import app.chords.model.ChordVoicing;
import app.chords.model.VoicingOption;
import app.databinding.FragmentResultDrillBinding;
import app.billing.dialog.StringHolder;
import app.util.TimeUtils;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.CustomResult;
import com.calrovik.pianochords.screens.database.DrillDateViewModel;
import com.calrovik.pianochords.screens.database.ExerciseResult;
import com.calrovik.pianochords.screens.database.ResultViewModel;
import com.calrovik.pianochords.screens.main_detail.DetailItem;
import com.calrovik.pianochords.screens.trainer.view.ChordDescriptor;

import java.util.List;

/**
 * Results screen for drill mode. When quizData.isCustom() it shows a custom quiz result
 * (customScore); otherwise it shows a built-in exercise result (score).
 */
public class DrillResultFragment extends ScoreFragment implements View.OnClickListener {

    /**
     * Created in onCreateView. updateViews and both table callbacks return early while it is null.
     */
    private FragmentResultDrillBinding drillBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        drillBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_result_drill, container, false);
        return drillBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // new ViewModelProvider(this) scopes both view models to this fragment, so they are not
        // shared with the activity.
        history = new ViewModelProvider(this).get(ResultViewModel.class);
        recorder = new ViewModelProvider(this).get(DrillDateViewModel.class);

        drillBinding.setDatabaseViewModel(history);

        // Without quizData nothing is loaded or shown; only the back button and the drill mode are
        // set up below.
        if (quizData != null) {
            if (quizData.isCustom()) {
                if (customScore != null) {
                    // Custom results are looked up by group id. Built-in results are looked up by
                    // the chord type, voicing type and change value of the current score.
                    history.loadCustomResult(quizData.getGroupId());
                }
            } else {
                if (score != null) {
                    history.loadResults(score.getChordType(), score.getVoicingType(), score.getChangeValue());
                }
            }

            // Loading starts before observing. LiveData hands its latest value to a new observer,
            // so a value posted in between still reaches the table.
            observeData();
            updateViews();
        }

        drillBinding.backButton.setOnClickListener(this);

        setQuizMode(QuizMode.DRILL);
    }

    /**
     * Returns early when there is no binding or no result of the kind quizData selects. Every
     * value below comes from customScore or score, following the same isCustom() test.
     */
    private void updateViews() {
        if (drillBinding == null) return;

        if (quizData.isCustom()) {
            if (customScore == null) return;
        } else {
            if (score == null) return;
        }

        String categoryText;
        if (quizData.isCustom()) {
            categoryText = quizData.getTitle();
            drillBinding.quizName.setText(quizData.getSubtitle());
        } else {
            StringHolder descriptor = ChordDescriptor.describe(requireActivity(), score.getType());
            categoryText = (descriptor != null) ? descriptor.getValue() : "";

            // valueOf throws IllegalArgumentException unless getChordType() is exactly the name of
            // a ChordType constant.
            ChordVoicing.ChordType scoreType = ChordVoicing.ChordType.valueOf(score.getChordType());
            String subtitleText;
            ChordVoicing.ChordCategory category = ChordVoicing.categoryOf(scoreType);
            // For these two categories the subtitle view is hidden. Every other category shows the
            // description of the quiz's voicing option.
            if (category == ChordVoicing.ChordCategory.SCALES ||
                    category == ChordVoicing.ChordCategory.CHORD_EXTENSIONS) {
                drillBinding.quizName.setVisibility(View.GONE);
            } else {
                subtitleText = VoicingOption.describe(quizData.getVoicingOption(), getContext());
                drillBinding.quizName.setText(subtitleText);
            }
        }
        drillBinding.quizTitle.setText(categoryText);

        // For example, a score percent of 85 gives "85%"; the char '%' is appended by string
        // concatenation.
        String scoreText = String.valueOf(quizData.isCustom() ? customScore.getScorePercent() : score.getScorePercent()) + '%';
        drillBinding.scoreValue.setText(scoreText);

        String accuracyText = (quizData.isCustom() ? customScore.getAccuracyPercent() : score.getAccuracyPercent()) + "%";
        drillBinding.accuracyValue.setText(accuracyText);

        int timeTakenSeconds = (quizData.isCustom() ? customScore.getTimeTaken() : score.getTimeTaken());
        // Zero seconds shows "-" instead of a formatted duration. For example, 0 gives "-", while
        // 95 is passed to TimeUtils.formatDuration.
        String timeTakenText = timeTakenSeconds == 0 ? "-" : TimeUtils.formatDuration(timeTakenSeconds);
        drillBinding.timeTakenValue.setText(timeTakenText);

        String reactionText = (quizData.isCustom() ? customScore.getAvgReaction() : score.getAvgReaction()) + "s";
        drillBinding.reactionValue.setText(reactionText);
    }

    /**
     * Subscribes only to the LiveData that matches the quiz kind. It uses the view lifecycle
     * owner, so the observer goes away with the view and a recreated view does not get a second
     * one.
     */
    private void observeData(){
        if (quizData != null) {
            if (quizData.isCustom()) {
                history.getCustomResults().observe(this.getViewLifecycleOwner(), this::showDrillResults);
            } else {
                history.getResults().observe(this.getViewLifecycleOwner(), this::showEntriesTable);
            }
        }
    }

    /**
     * Both overloads write the result and the quiz data under the same two keys; only the concrete
     * Parcelable type of the result differs.
     */
    public static DrillResultFragment newInstance(CustomResult result, @NonNull DetailItem quizData) {
        DrillResultFragment fragment = new DrillResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_PARAM_INTENT", result);
        args.putParcelable("ARG_QUIZ_DATA_INTENT", quizData);
        fragment.setArguments(args);
        return fragment;
    }
    public static DrillResultFragment newInstance(ExerciseResult result, @NonNull DetailItem quizData) {
        DrillResultFragment fragment = new DrillResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_PARAM_INTENT", result);
        args.putParcelable("ARG_QUIZ_DATA_INTENT", quizData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the image back button id is handled, and clicks on other views do nothing. The
        // restart request carries the current quizData and is skipped when no listener is
        // attached.
        switch (view.getId()) {
            case R.id.imageBackButton:
                if (listener != null) {
                    listener.onRestartRequested(quizData);
                }
                break;
        }
    }

    /**
     * A non-empty list builds a ScoreTable over drillBinding.table and refreshes it. An empty list
     * hides the title only when the table has no rows yet, so rows already drawn keep their
     * heading. INVISIBLE keeps the title's space in the layout.
     */
    private void showDrillResults(List<CustomResult> scores) {
        if (getActivity() == null || scores == null) return;
        synchronized (this) {
            if (drillBinding == null) return;
            int count = scores.size();
            if (count > 0) {
                ScoreTable table = new ScoreTable(getActivity(), drillBinding.table, scores);
                table.refresh();
                drillBinding.tableTitle.setVisibility(View.VISIBLE);
            } else {
                if (drillBinding.table.getChildCount() == 0) {
                    drillBinding.tableTitle.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Same flow as showDrillResults, but for built-in results, with ResultTableFiller listing at
     * most ten entries.
     */
    private void showEntriesTable(List<ExerciseResult> scores) {
        if (getActivity() == null || scores == null) return;
        synchronized (this) {
            if (drillBinding == null) return;
            int count = scores.size();
            if (count > 0) {
                ResultTableFiller table = new ResultTableFiller(getActivity(), drillBinding.table, scores);
                table.refresh();
                drillBinding.tableTitle.setVisibility(View.VISIBLE);
            } else {
                if (drillBinding.table.getChildCount() == 0) {
                    drillBinding.tableTitle.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
