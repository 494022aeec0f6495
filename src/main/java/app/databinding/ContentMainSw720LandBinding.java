/*
 * Maps the main menu layout's views into a slot array and passes them to BaseMenuBinding as typed
 * fields. The public constructor collects views with mapBindings and the static id table; the
 * private one casts each slot, tags the root and calls invalidateAll so a first rebind is
 * requested. The dirty flag is the only state: invalidateAll sets it and requests a rebind,
 * executeBindings clears it and hasPendingBindings reports whether it is non-zero, reading it
 * under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.custom.CustomMenuButton;

public class ContentMainSw720LandBinding extends BaseMenuBinding {
    /**
     * Null tells mapBindings there are no included layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 in the constructor, becomes 1 on invalidateAll and 0 after executeBindings;
     * only zero means nothing is pending.
     */
    private long mDirtyFlags;

    public ContentMainSw720LandBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: index 0 is the root layout and 1 to 6 are the ids put in the static block,
        // so this count must stay one above the highest slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContentMainSw720LandBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: btnChord (slot
        // 2) first, then btnCustom 6, btnExtension 5, btnInterval 4, btnScale 3.
        super(bindingComponent, root, 0
            , (CustomMenuButton) bindings[2]
            , (CustomMenuButton) bindings[6]
            , (CustomMenuButton) bindings[5]
            , (CustomMenuButton) bindings[4]
            , (CustomMenuButton) bindings[3]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        this.mDirtyFlags = -1L;
        // The base constructor has already assigned rootLayout from slot 0, so its tag can be
        // cleared here; setRootTag then tags the root view with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // view ids of the layout and their slots in the bindings array
    static {
        sViewsWithIds.put(R.id.imageMenuButton, 1);
        sViewsWithIds.put(R.id.btnChord, 2);
        sViewsWithIds.put(R.id.btnScale, 3);
        sViewsWithIds.put(R.id.btnInterval, 4);
        sViewsWithIds.put(R.id.btnExtension, 5);
        sViewsWithIds.put(R.id.btnCustom, 6);
    }
    @Override
    protected void executeBindings() {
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
        return false;
    }
    /**
     * Any nonzero flag counts as pending; executeBindings sets it back to zero.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
