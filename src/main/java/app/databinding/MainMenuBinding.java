/*
 * Binds the main menu layout: the public constructor maps the inflated view tree into an array of
 * seven views, and the private constructor casts each slot to its type and hands them to the base.
 * With no bound expressions, the only state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.custom.CustomMenuButton;

public class MainMenuBinding extends BaseMenuBinding {

    private static final IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the bindings array, and slot 0 is the root, so the static
     * block must fill this before any instance is built.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long dirtyFlags;

    public MainMenuBinding(DataBindingComponent component, View view) {
        // Seven slots: the root at index 0 plus the six ids registered in VIEW_IDS at indices 1 to
        // 6.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, INCLUDES, VIEW_IDS));
    }

    private MainMenuBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The indices follow VIEW_IDS, so btnChord is slot 2, btnCustom slot 6 and imageMenuButton
        // slot 1; changing the map without changing these casts hands the wrong view to each
        // parameter.
        super(component, root, 0, (CustomMenuButton) bindings[2], (CustomMenuButton) bindings[6], (CustomMenuButton) bindings[5], (CustomMenuButton) bindings[4], (CustomMenuButton) bindings[3], (ImageView) bindings[1], (ConstraintLayout) bindings[0]);
        dirtyFlags = -1;
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so running the bindings only marks them clean.
            dirtyFlags = 0;
        }
    }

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
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until the next
            // executeBindings.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        VIEW_IDS.put(R.id.imageMenuButton, 1);
        VIEW_IDS.put(R.id.btnChord, 2);
        VIEW_IDS.put(R.id.btnScale, 3);
        VIEW_IDS.put(R.id.btnInterval, 4);
        VIEW_IDS.put(R.id.btnExtension, 5);
        VIEW_IDS.put(R.id.btnCustom, 6);
    }
}
