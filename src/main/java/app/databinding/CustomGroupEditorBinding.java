/*
 * Binds a custom chord group editor layout to typed view references: a name field, a selection
 * label, eight selected-note labels, 23 tone buttons, four action buttons and a note-sign switch.
 * The public constructor collects the tagged views into a 39-slot array, and the private one casts
 * each slot and hands the views to the superclass. A dirty-flag word, guarded by the instance
 * lock, tracks whether a rebind is pending. No view is updated from data here; executing the
 * bindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calrovik.pianochords.screens.main_detail.custom.CustomGroupViewModel;
import com.google.android.material.textfield.TextInputEditText;

public class CustomGroupEditorBinding extends CustomGroupBaseBinding {
    /**
     * Null because the layout has no included sub-layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block below before any instance exists, so mapBindings can find each
     * id's slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Zero means no rebind is pending; any other value means one is.
     */
    private long mDirtyFlags;
    private final LinearLayout mRootLayout;

    public CustomGroupEditorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 39 slots: slot 0 holds the root layout and slots 1 to 38 hold the ids
        // registered in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private CustomGroupEditorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the superclass's parameter order, not in slot order. For
        // example, btnTone1 (slot 11) is followed by btnTone10 (slot 20), and btnCancel (34) comes
        // before btnClear (36) and btnDel (35). A changed slot or order casts the wrong view or
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[34]
            , (Button) bindings[36]
            , (Button) bindings[35]
            , (Button) bindings[37]
            , (Button) bindings[11]
            , (Button) bindings[20]
            , (Button) bindings[21]
            , (Button) bindings[22]
            , (Button) bindings[23]
            , (Button) bindings[24]
            , (Button) bindings[25]
            , (Button) bindings[26]
            , (Button) bindings[27]
            , (Button) bindings[28]
            , (Button) bindings[29]
            , (Button) bindings[12]
            , (Button) bindings[30]
            , (Button) bindings[31]
            , (Button) bindings[32]
            , (Button) bindings[33]
            , (Button) bindings[13]
            , (Button) bindings[14]
            , (Button) bindings[15]
            , (Button) bindings[16]
            , (Button) bindings[17]
            , (Button) bindings[18]
            , (Button) bindings[19]
            , (Switch) bindings[38]
            , (TextInputEditText) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            );
        // Setting every bit marks the binding dirty from the start. invalidateAll below then
        // overwrites the value with 2.
        this.mDirtyFlags = -1L;
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to locate this view.
        this.mRootLayout.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Guarantees a first pass of executeBindings, which resets the flags to zero.
        invalidateAll();
    }
    // view ids of the layout and their slots in the bindings array
    static {
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.tvCustomGroupName, 1);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.tvSelectionLabel, 2);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.tvSelectedNote1, 3);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.tvSelectedNote2, 4);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.tvSelectedNote3, 5);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.tvSelectedNote4, 6);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.tvSelectedNote5, 7);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.tvSelectedNote6, 8);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.tvSelectedNote7, 9);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.tvSelectedNote8, 10);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone1, 11);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone2, 12);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone3, 13);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone4, 14);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone5, 15);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone6, 16);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone7, 17);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone8, 18);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone9, 19);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone10, 20);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone11, 21);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone12, 22);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone13, 23);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone14, 24);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone15, 25);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone16, 26);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone17, 27);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone18, 28);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone19, 29);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone20, 30);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone21, 31);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone22, 32);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnTone23, 33);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnCancel, 34);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnDel, 35);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnClear, 36);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.btnOK, 37);
        sViewsWithIds.put(com.calrovik.pianochords.  R.id.switchNoteSign, 38);
    }
    @Override
    protected void executeBindings() {
        // The flags are read and written under this lock here, in hasPendingBindings and in
        // invalidateAll, so a change made on one thread is seen on another.
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings call, and again after
            // each invalidateAll.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty before the rebind is requested, so executeBindings then
            // finds a nonzero value to clear.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
    @Override
    public void setViewModel(CustomGroupViewModel viewModel) {
    }
}
