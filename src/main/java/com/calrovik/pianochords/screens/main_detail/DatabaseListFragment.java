package com.calrovik.pianochords.screens.main_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.CustomGroupSummary;
import com.calrovik.pianochords.screens.database.CustomGroupViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the custom chord groups the user has created. Each row has a
 * rating, a reminder icon and swipe to delete. An empty list flips to
 * the hint view.
 */
public class DatabaseListFragment extends BaseListFragment {

    /** ViewModel that provides the custom groups. */
    private CustomGroupViewModel viewModel;

    /** Container for swapping between list and empty-hint views. */
    private ViewFlipper flipper;

    /**
     * Bind custom group summaries to the adapter. Shows the empty hint
     * view when there are no groups, or shows the list when groups exist.
     */
    private void updateItems(List<CustomGroupSummary> groupsList) {
        // Results that arrive while getActivity() is null are dropped. A null list is ignored as well.
        if (getActivity() == null || groupsList == null) {
            return;
        }

        // An empty list shows the hint, child 1. The adapter keeps whatever rows it had.
        if (groupsList.isEmpty()) {
            // Show the hint view.
            if (flipper != null) {
                synchronized (this) {
                    flipper.setDisplayedChild(1);
                }
            }
        } else if (adapter != null) {
            // Map database entities to display items and push to the adapter.
            synchronized (this) {
                // Child 0 is the list, so a non-empty result always switches back from the hint.
                flipper.setDisplayedChild(0);
                // The current lock state is applied to every built item; the list reference
                // replaces the adapter's list.
                adapter.setItems(DetailItem.createCustomItems(groupsList, locked));
            }
        }
    }

    /** Creates a new instance with the given category flag and lock state. */
    public static DatabaseListFragment newInstance(String category, boolean locked) {
        DatabaseListFragment fragment = new DatabaseListFragment();
        // Arguments are read back in onCreate() before the view is created.
        fragment.setArguments(newArguments(category, locked));
        return fragment;
    }

    /** Inflate the shared RecyclerView layout (same as {@link ProgressListFragment}). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Shared list frame layout with RecyclerView and ViewFlipper.
        View view = inflater.inflate(R.layout.sub_main_rv_fragment, container, false);

        RecyclerView mRecyclerView = view.findViewById(R.id.rvItems);
        // Row content changes do not resize the RecyclerView.
        mRecyclerView.setHasFixedSize(true);
        flipper = view.findViewById(R.id.flipper);

        // Start with an empty list — data is filled in once the ViewModel
        // delivers the groups.
        List<DetailItem> items = new ArrayList<>();

        // The adapter starts empty and is filled later through updateItems.
        adapter = new ItemCardAdapter(getContext(), items, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Enable swipe-to-delete.
        SwipeDeleteCallback swipeDeleteCallback = new SwipeDeleteCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(swipeDeleteCallback);
        helper.attachToRecyclerView(mRecyclerView);

        // Extra bottom padding below the last row.
        mRecyclerView.setClipToPadding(false);
        // 100 is in pixels. With clipToPadding off, rows scroll into the padding, so the last row
        // can move clear of the bottom edge.
        mRecyclerView.setPadding(0, 0, 0, 100);

        return view;
    }

    /** Initialize the {@link CustomGroupViewModel} and observe the group list. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so the ViewModel outlives config changes but not the fragment.
        viewModel = new ViewModelProvider(this).get(CustomGroupViewModel.class);
        // Loading is started before observing; the observer only sees later LiveData values.
        viewModel.loadGroups();
        viewModel.getGroups()
                .observe(getViewLifecycleOwner(), custom_groupList -> updateItems(custom_groupList));
    }

    /** Forward deletion to the ViewModel. */
    @Override
    public void onItemDelete(DetailItem item) {
        // The host is notified first, then the group is deleted by its group id. That value
        // is the deletion key.
        super.onItemDelete(item);
        if (viewModel != null) {
            viewModel.deleteGroup(item.getGroupId());
        }
    }
}
