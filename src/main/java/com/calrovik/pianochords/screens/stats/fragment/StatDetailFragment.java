package com.calrovik.pianochords.screens.stats.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.z;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chords.model2.ChordSettings;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.ResultViewModel;
import com.calrovik.pianochords.screens.main_detail.DetailItem;

import java.util.ArrayList;

public class StatDetailFragment extends Fragment {
  public final static String INTENT_QUIZ_DATA = "INTENT_QUIZ_DATA";
  private final static String INTENT_SETTINGS = "INTENT_SETTINGS";

  private DetailItem quizData;
  private ChordSettings settings;

  public StatDetailFragment() {

  }

  public static StatDetailFragment newInstance(DetailItem quizData, ChordSettings settings) {
    //Pass parameters
    Bundle args = new Bundle();
    args.putParcelable(INTENT_QUIZ_DATA, quizData);
    args.putParcelable(INTENT_SETTINGS, settings);

    //Create fragment
    StatDetailFragment fragment = new StatDetailFragment();
    fragment.m(args);

    return fragment;
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_stat_detail, container, false);

    ResultViewModel resultViewModel = new z(this).a(ResultViewModel.class);
    ArrayList<StatsItem> items = StatsItemBuilder.buildStatItems(quizData, resultViewModel, settings);

    // The list is also empty when quizData, settings or the view model is null. In that case the
    // flipper moves to its next child instead.
    if (!items.isEmpty()) {
      StatsAdapter adapter = new StatsAdapter(x(), items);

      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rvItems);
      recyclerView.setVisibility(View.VISIBLE);
      recyclerView.setAdapter(adapter);
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(new LinearLayoutManager(q()));
      // With clipping off, the 250 px bottom padding lets the last card scroll above the bottom
      // edge while items still draw into the padding.
      recyclerView.setClipToPadding(false);
      recyclerView.setPadding(0, 0, 0, 250);
    } else {
      ViewFlipper flipper = rootView.findViewById(R.id.flipper);
      flipper.showNext();
    }

    return rootView;
  }

  @Override
  public void c(Bundle savedInstanceState) {
    super.c(savedInstanceState);

    Bundle bundle;
    // Saved state takes precedence. If there is none and v() is null, quizData and settings stay
    // null.
    if (savedInstanceState == null) {
      if (v() == null)
        return;

      quizData = v().getParcelable(INTENT_QUIZ_DATA);
      bundle = v();
    } else {
      quizData = savedInstanceState.getParcelable(INTENT_QUIZ_DATA);
      bundle = savedInstanceState;
    }

    // Settings always come from the same bundle as quizData.
    settings = bundle.getParcelable(INTENT_SETTINGS);
  }

  @Override
  public void e(Bundle outState) {
    super.e(outState);
    // Written under the same keys that c reads back from savedInstanceState.
    outState.putParcelable(INTENT_QUIZ_DATA, quizData);
    outState.putParcelable(INTENT_SETTINGS, settings);
  }
}
