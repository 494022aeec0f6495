/*
 * Shows a quiz's full result history as a table. On first creation, onCreate reads the DetailItem
 * and settings from the arguments and loads history from the ResultViewModel. Custom quizzes load
 * by group id; others load by key, voicing text and number. On recreation, every field comes back
 * from saved state without querying again. onViewCreated fills the TableLayout with ScoreTable for
 * custom quizzes or ResultTableFiller for the rest.
 */
package com.calrovik.pianochords.screens.stats.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.chords.model.VoicingOption;
import app.chords.model2.ChordSettings;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.CustomResult;
import com.calrovik.pianochords.screens.database.ExerciseResult;
import com.calrovik.pianochords.screens.database.ResultViewModel;
import com.calrovik.pianochords.screens.main_detail.DetailItem;
import com.calrovik.pianochords.screens.result.ResultTableFiller;
import com.calrovik.pianochords.screens.result.ScoreTable;

import java.util.ArrayList;
import java.util.List;

public class TotalStatsFragment extends Fragment {
  public final static String INTENT_QUIZ_DATA = "INTENT_QUIZ_DATA";
  private final static String INTENT_SETTINGS = "INTENT_SETTINGS";
  /**
   * Saved-state keys for the two history lists.
   */
  private final static String HISTORY_DATA = "HISTORY_DATA";
  private final static String HISTORY_DATA_CUSTOM = "HISTORY_DATA_CUSTOM";

  private DetailItem quizData;
  private ChordSettings settings;
  /**
   * Only the list matching quizData.isCustom is loaded; the other stays null.
   */
  private List<ExerciseResult> historyList;
  private List<CustomResult> customHistoryList;

  public TotalStatsFragment() {

  }

  public static TotalStatsFragment newInstance(DetailItem quizData, ChordSettings settings) {
    //Pass parameters
    Bundle args = new Bundle();
    args.putParcelable(INTENT_QUIZ_DATA, quizData);
    args.putParcelable(INTENT_SETTINGS, settings);

    //Create fragment
    TotalStatsFragment fragment = new TotalStatsFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_stat_total, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TableLayout tl = view.findViewById(R.id.tableId);
    if (quizData.isCustom()) {
      // A null list leaves the table unfilled.
      if (customHistoryList != null) {
        ScoreTable scoreTable = new ScoreTable(requireContext(), tl, customHistoryList);
        scoreTable.refresh();
      }
    } else {
      if (historyList != null) {
        ResultTableFiller resultTable = new ResultTableFiller(requireContext(), tl, historyList);
        resultTable.refresh();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle;

    if (savedInstanceState == null) {

      if (getArguments() == null)
        return;

      quizData = getArguments().getParcelable(INTENT_QUIZ_DATA);
      settings = getArguments().getParcelable(INTENT_SETTINGS);
      // The view model is consulted only on first creation.
      ResultViewModel resultViewModel = new ViewModelProvider(this).get(ResultViewModel.class);

      // Without quiz data, both lists stay null.
      if (quizData == null)
        return;

      if (quizData.isCustom()) {
        customHistoryList = resultViewModel.getCustomResultList(quizData.getGroupId());
      } else {
        VoicingOption voicingOption = quizData.getVoicingOption();

        // The voicing option's text is passed as the chord type, whereas StatsItemBuilder queries
        // with getType().toString().
        String chordType = voicingOption.getText();
        historyList = resultViewModel.getHistory(quizData.getKey(), chordType, voicingOption.getNumber());
      }

    } else {
      quizData = savedInstanceState.getParcelable(INTENT_QUIZ_DATA);
      bundle = savedInstanceState;
      settings = bundle.getParcelable(INTENT_SETTINGS);
      // A list that was null when saved has no entry, so it reads back as null here.
      historyList = savedInstanceState.getParcelableArrayList(HISTORY_DATA);
      customHistoryList = savedInstanceState.getParcelableArrayList(HISTORY_DATA_CUSTOM);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(INTENT_QUIZ_DATA, quizData);
    outState.putParcelable(INTENT_SETTINGS, settings);
    // The list is copied into an ArrayList because putParcelableArrayList takes an ArrayList. Null
    // lists are skipped so restore reads them as absent.
    if (historyList != null)
      outState.putParcelableArrayList(HISTORY_DATA, new ArrayList<>(historyList));

    if (customHistoryList != null)
      outState.putParcelableArrayList(HISTORY_DATA_CUSTOM, new ArrayList<>(customHistoryList));
  }
}
