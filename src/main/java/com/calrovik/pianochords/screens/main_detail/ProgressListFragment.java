package com.calrovik.pianochords.screens.main_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.ChordInfo;
import com.calrovik.pianochords.screens.database.DrillDateViewModel;
import com.calrovik.pianochords.screens.database.ResultViewModel;
import com.calrovik.pianochords.screens.database.UserProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows built-in categories (Chords, Scales, Intervals, Extensions) with
 * star ratings showing practice progress. Each row displays a reminder
 * icon when the item should be practiced.
 * <p>
 * Observes {@link ResultViewModel} and {@link DrillDateViewModel}.
 */
public class ProgressListFragment extends BaseListFragment {

    /** Provides {@link ChordInfo} records for current proficiency levels. */
    private ResultViewModel progressViewModel;

    /** Provides {@link UserProgress} records for the current category. */
    private DrillDateViewModel historyViewModel;

    /** Creates a new instance with the given category flag and lock state. */
    public static ProgressListFragment newInstance(String category, boolean locked) {
        ProgressListFragment fragment = new ProgressListFragment();
        fragment.setArguments(newArguments(category, locked));
        return fragment;
    }

    /** Inflate the shared RecyclerView layout with the category-specific item list. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Shared list frame layout.
        View view = inflater.inflate(R.layout.sub_main_rv_fragment, container, false);

        RecyclerView mRecyclerView = view.findViewById(R.id.rvItems);
        mRecyclerView.setHasFixedSize(true);

        // Build the category-specific list.
        ArrayList<DetailItem> items = DetailItem.createCategoryItems(
                category, getContext(), locked);
        // Ratings and history are merged into these same items later through the adapter's update
        // methods.
        adapter = new ItemCardAdapter(getContext(), items, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    /** Initialize ViewModels and load the data for the category. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both ViewModels are scoped to this fragment.
        progressViewModel = new ViewModelProvider(this).get(ResultViewModel.class);
        historyViewModel = new ViewModelProvider(this).get(DrillDateViewModel.class);

        // Progress is loaded for all items; history is loaded only for this category.
        progressViewModel.loadCompetency();
        historyViewModel.loadByCategory(category);

        observeViewModels();
    }

    /** Wire each ViewModel's LiveData to its handler method. */
    private void observeViewModels() {
        if (progressViewModel != null) {
            // Observed with the view lifecycle as owner, so updates stop when it is destroyed.
            progressViewModel.getCompetency()
                    .observe(getViewLifecycleOwner(), chordList -> onProgressChanged(chordList));
        }
        if (historyViewModel != null) {
            historyViewModel.getProgressByCategory()
                    .observe(getViewLifecycleOwner(), historyList -> onHistoryChanged(historyList));
        }
    }

    /** Update star ratings when proficiency data changes. */
    private void onProgressChanged(List<ChordInfo> items) {
        // Results that arrive while getActivity() is null are dropped.
        if (getActivity() == null) {
            return;
        }
        if (adapter != null) {
            synchronized (this) {
                // Matches records by key plus root text and redraws only on a match.
                adapter.updateProgress(items);
            }
        }
    }

    /** Pushes the latest practice records to the adapter. */
    private void onHistoryChanged(List<UserProgress> items) {
        if (getActivity() == null) {
            return;
        }
        if (adapter != null) {
            synchronized (this) {
                // Stores days since the last drill on each matching item.
                adapter.updateHistory(items);
            }
        }
    }
}
