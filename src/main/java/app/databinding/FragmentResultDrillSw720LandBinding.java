/*
 * Maps the sw720dp landscape drill result layout's views into numbered slots once, passes thirteen
 * of them to BaseQuizResultBinding's constructor and afterwards keeps only a dirty flag.
 * Construction runs mapBindings, the base constructor, root tagging and invalidateAll in that
 * order. Afterwards executeBindings zeroes the flag and hasPendingBindings reads it, each under
 * the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.ResultViewModel;

/**
 * Binding for the drill result layout in layout-sw720dp-land. There are no bound variables, so a
 * rebind only clears the dirty flags.
 */
public class FragmentResultDrillSw720LandBinding extends BaseQuizResultBinding {

    private static final IncludedLayouts INCLUDES = null;
    /**
     * Resource id to slot index, filled by the static block at the end during class
     * initialisation, so it is complete before mapBindings reads it.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Zero means no rebind is pending.
     */
    private long dirtyFlags;

    private final ConstraintLayout rootLayout;

    public FragmentResultDrillSw720LandBinding(DataBindingComponent component, View view) {
        // 14 view slots: the root at index 0 plus the 13 ids registered in VIEW_IDS.
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, INCLUDES, VIEW_IDS));
    }

    private FragmentResultDrillSw720LandBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Indices must match VIEW_IDS. The argument order is not index order; for example, slot 13
        // (tableId) is the second view passed.
        super(component, root, 0, (ImageView) bindings[1], (TableLayout) bindings[13], (TextView) bindings[5], (TextView) bindings[9], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[11], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[12], (TextView) bindings[6], (TextView) bindings[10]);
        // -1 sets every bit, marking everything dirty from the start.
        dirtyFlags = -1;
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings read to find this view. setRootTag then stores this binding
        // on the root.
        rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the -1 above with 2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No view takes a value from this binding, so clearing the flag is all a rebind does;
        // hasPendingBindings returns false afterwards.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * The view model is not kept or read; calling this changes no view and sets no flag.
     */
    @Override
    public void setDatabaseViewModel(ResultViewModel viewModel) {
    }

    /**
     * Reports pending work until executeBindings has run after construction or invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // Taking the lock here pairs with the locked reads in hasPendingBindings and the reset in
        // executeBindings.
        synchronized (this) {
            // Only zero versus non-zero matters; executeBindings resets this to 0.
            dirtyFlags = 2;
        }
        // Called once the lock is released; it schedules executeBindings.
        requestRebind();
    }

    static {
        // Every slot here must be unique and within 1 to 13, since the array from mapBindings has
        // 14 entries with the root at 0; for example tableId takes 13, the last one.
        VIEW_IDS.put(R.id.imageBackButton, 1);
        VIEW_IDS.put(R.id.tv_quiz_title, 2);
        VIEW_IDS.put(R.id.tv_quiz_name, 3);
        VIEW_IDS.put(R.id.tvScoreLabel, 4);
        VIEW_IDS.put(R.id.tvAccuracyLabel, 5);
        VIEW_IDS.put(R.id.tvTimeTakenLabel, 6);
        VIEW_IDS.put(R.id.tvReactionLabel, 7);
        VIEW_IDS.put(R.id.tvScoreValue, 8);
        VIEW_IDS.put(R.id.tvAccuracyValue, 9);
        VIEW_IDS.put(R.id.tvTimeTakenValue, 10);
        VIEW_IDS.put(R.id.tvReactionValue, 11);
        VIEW_IDS.put(R.id.tv_table_title, 12);
        VIEW_IDS.put(R.id.tableId, 13);
    }
}
