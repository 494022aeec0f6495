/*
 * Shows per-chord statistics for one quiz in a list. newInstance packs the DetailItem and
 * ChordSettings into the arguments, and onCreate restores them from saved state or from those
 * arguments. onCreateView then builds StatsItems through StatsItemBuilder and a ResultViewModel.
 * When items exist they are shown in a RecyclerView; otherwise the ViewFlipper moves to its next
 * child. onSaveInstanceState writes both values back under the same keys.
 */
package com.calrovik.pianochords.screens.stats.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chords.model2.ChordSettings;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.ResultViewModel;
import com.calrovik.pianochords.screens.main_detail.DetailItem;

import java.util.ArrayList;

public class StatDetailFragment extends Fragment {
  /**
   * Argument and saved-state key for the DetailItem; INTENT_SETTINGS is the key for the
   * ChordSettings.
   */
  public final static String INTENT_QUIZ_DATA = "INTENT_QUIZ_DATA";
  private final static String INTENT_SETTINGS = "INTENT_SETTINGS";

  private DetailItem quizData;
  private ChordSettings settings;

  public StatDetailFragment() {

  }

  /**
   * Arguments survive fragment recreation, unlike constructor parameters, which is why the data
   * travels through a Bundle.
   */
  public static StatDetailFragment newInstance(DetailItem quizData, ChordSettings settings) {
    //Pass parameters
    Bundle args = new Bundle();
    args.putParcelable(INTENT_QUIZ_DATA, quizData);
    args.putParcelable(INTENT_SETTINGS, settings);

    //Create fragment
    StatDetailFragment fragment = new StatDetailFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_stat_detail, container, false);

    // The ViewModel is scoped to this fragment.
    ResultViewModel resultViewModel = new ViewModelProvider(this).get(ResultViewModel.class);
    // The builder returns an empty list when quizData, the view model or settings is null, which
    // leads to the empty-state branch below.
    ArrayList<StatsItem> items = StatsItemBuilder.buildStatItems(quizData, resultViewModel, settings);

    if (!items.isEmpty()) {
      StatsAdapter adapter = new StatsAdapter(getContext(), items);

      RecyclerView recyclerView = rootView.findViewById(R.id.rvItems);
      recyclerView.setVisibility(View.VISIBLE);
      recyclerView.setAdapter(adapter);
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      // With clipping off, the 250 px bottom padding lets the last card scroll clear of the
      // screen's bottom edge.
      recyclerView.setClipToPadding(false);
      recyclerView.setPadding(0, 0, 0, 250);
    } else {
      ViewFlipper flipper = rootView.findViewById(R.id.flipper);
      // Without items the list stays hidden and the flipper advances to its next child instead.
      flipper.showNext();
    }

    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle;
    // Saved state takes precedence. If there is none and getArguments() is null, quizData and
    // settings stay null.
    if (savedInstanceState == null) {
      if (getArguments() == null)
        return;

      quizData = getArguments().getParcelable(INTENT_QUIZ_DATA);
      bundle = getArguments();
    } else {
      quizData = savedInstanceState.getParcelable(INTENT_QUIZ_DATA);
      bundle = savedInstanceState;
    }

    settings = bundle.getParcelable(INTENT_SETTINGS);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Written under the same keys that onCreate reads back from savedInstanceState.
    outState.putParcelable(INTENT_QUIZ_DATA, quizData);
    outState.putParcelable(INTENT_SETTINGS, settings);
  }
}
