/*
 * Hosts the custom-chord editor fragment and acts as its listener. A saved group is passed to a
 * view model's saveGroup, and both save and cancel close the screen through back navigation
 * followed by finish.
 */
package com.calrovik.pianochords.screens.main_detail.custom;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.CustomGroupViewModel;

public class AddCustomGroupActivity extends AppCompatActivity
        implements AddCustomFragment.CustomGroupListener {

    /**
     * Scoped to the activity and taken from the database package, it is separate from the
     * fragment's own CustomGroupViewModel. Here it only receives finished groups.
     */
    private CustomGroupViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_custom_group);
        // A recreated screen gets its editor back from the fragment manager.
        if (savedInstanceState == null)
            showAddCustomFragment();
        viewModel = new ViewModelProvider(this).get(CustomGroupViewModel.class);
    }

    private void showAddCustomFragment() {
        AddCustomFragment frag = AddCustomFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.add(R.id.frameLayout, frag);
        ft.commit();
    }

    @Override
    public void onGroupSaved(ChordBuilder chordBuilder) {
        // A null builder skips saving but still closes the screen.
        if (chordBuilder != null) {
            viewModel.saveGroup(chordBuilder);
        }
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCancel() {
        super.onBackPressed();
        finish();
    }
}
