/*
 * Builds the drill result screen's binding by collecting the layout's views into a 14-slot array
 * with mapBindings, where slot 0 is the root ConstraintLayout and slots 1 to 13 come from the id
 * table. The typed views are then passed to the FragmentResultDrillBinding constructor. A single
 * dirty flag tracks pending work: invalidateAll sets it and requests a rebind, executeBindings
 * clears it without touching any view, and hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.ResultViewModel;

/**
 * Binding for the drill result layout in the default folder. Views are found through
 * sViewsWithIds and handed to FragmentResultDrillBinding; this layout binds no expressions of its
 * own.
 */
public class QuizResultPortraitBinding extends FragmentResultDrillBinding {

    /**
     * No included layouts are declared, so mapBindings gets nothing to resolve beyond the id
     * table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps each view id to its index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices start at 1 because slot 0 is reserved for the root view, and the highest index,
        // 13, must stay below the array size of 14 passed to mapBindings.
        sViewsWithIds.put(R.id.imageBackButton, 1);
        sViewsWithIds.put(R.id.tv_quiz_title, 2);
        sViewsWithIds.put(R.id.tv_quiz_name, 3);
        sViewsWithIds.put(R.id.tvScoreLabel, 4);
        sViewsWithIds.put(R.id.tvAccuracyLabel, 5);
        sViewsWithIds.put(R.id.tvTimeTakenLabel, 6);
        sViewsWithIds.put(R.id.tvReactionLabel, 7);
        sViewsWithIds.put(R.id.tvScoreValue, 8);
        sViewsWithIds.put(R.id.tvAccuracyValue, 9);
        sViewsWithIds.put(R.id.tvTimeTakenValue, 10);
        sViewsWithIds.put(R.id.tvReactionValue, 11);
        sViewsWithIds.put(R.id.tv_table_title, 12);
        sViewsWithIds.put(R.id.tableId, 13);
    }

    // views
    private final ConstraintLayout mRootLayout;

    /**
     * The model is ignored, since this layout has no expressions that could read it.
     */
    @Override
    public void setDatabaseViewModel(ResultViewModel viewModel) {

    }

    // Non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public QuizResultPortraitBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 14 is the slot count: the root plus the 13 id-tagged views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14,
                sIncludes, sViewsWithIds));
    }

    private QuizResultPortraitBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // The 0 means no observable fields are tracked. Arguments follow the superclass parameter
        // order rather than index order, so the table from slot 13 comes second.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TableLayout) bindings[13]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[11]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[10]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read from the root view, and setRootTag then ties this
        // binding to the root.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings returns true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flag is read and written under this lock, so a clear and a new invalidation cannot
        // interleave.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending, because hasPendingBindings only compares
            // against zero.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
