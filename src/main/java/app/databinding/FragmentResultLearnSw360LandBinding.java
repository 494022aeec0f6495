/*
 * Maps the sw360dp landscape learn result layout's four views into slots, passes them to
 * BaseQuizHomeBinding and keeps only a dirty flag of its own. Construction goes through
 * mapBindings, the base constructor, root tagging and invalidateAll in that order. Once it is
 * done, executeBindings zeroes the flag and hasPendingBindings reports whether it is still
 * non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calrovik.pianochords.R;

public class FragmentResultLearnSw360LandBinding extends BaseQuizHomeBinding {
    /**
     * No included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mRootLayout;
    /**
     * Non-zero while a rebind is pending; guarded by the instance lock.
     */
    private long mDirtyFlags;

    public FragmentResultLearnSw360LandBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: index 0 is the root ConstraintLayout and 1 to 4 are the ids from the static
        // block, so keep this one above the highest slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentResultLearnSw360LandBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: btnQuiz (slot 4) comes
        // first and tv_quiz_title (slot 1) last.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Every bit set: all is dirty until invalidateAll replaces it with 2.
        this.mDirtyFlags = -1L;
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to locate this root.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // view ids of the layout and their slots in the bindings array
    static {
        sViewsWithIds.put(R.id.tv_quiz_title, 1);
        sViewsWithIds.put(R.id.tv_quiz_name, 2);
        sViewsWithIds.put(R.id.textView2, 3);
        sViewsWithIds.put(R.id.btnQuiz, 4);
    }
    @Override
    protected void executeBindings() {
        // Nothing is bound to the views, so resetting the flag is the whole rebind.
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Only reached once the locked read found the flag zero.
        return false;
    }
    /**
     * Only zero versus nonzero matters; executeBindings clears the 2.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        // Runs outside the lock and schedules executeBindings.
        requestRebind();
    }
}
