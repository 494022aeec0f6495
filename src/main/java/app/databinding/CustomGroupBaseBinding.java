/*
 * Holds direct references to the custom group editor's views: 23 note buttons, four command
 * buttons, a switch, the title field and eight slot text views. A subclass constructor hands the
 * views over in a fixed parameter order, and this constructor stores each one under its field
 * name. All fields are final, so they never change after construction. setViewModel is left to
 * each subclass, which decides how a CustomGroupViewModel reaches the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calrovik.pianochords.screens.main_detail.custom.CustomGroupViewModel;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Base for the custom group editor bindings (fragment_add_custom). The subclasses pass the views
 * in the order of their ids' names; the fields name them as the editor uses them.
 */
public abstract class CustomGroupBaseBinding extends ViewDataBinding {

    /**
     * The note buttons run in numeric order, btnNote1 to btnNote23. Each field's number matches
     * the number in its parameter's name, not the parameter's position in the list.
     */
    public final Button btnNote1;
    public final Button btnNote2;
    public final Button btnNote3;
    public final Button btnNote4;
    public final Button btnNote5;
    public final Button btnNote6;
    public final Button btnNote7;
    public final Button btnNote8;
    public final Button btnNote9;
    public final Button btnNote10;
    public final Button btnNote11;
    public final Button btnNote12;
    public final Button btnNote13;
    public final Button btnNote14;
    public final Button btnNote15;
    public final Button btnNote16;
    public final Button btnNote17;
    public final Button btnNote18;
    public final Button btnNote19;
    public final Button btnNote20;
    public final Button btnNote21;
    public final Button btnNote22;
    public final Button btnNote23;
    public final Button btnDel;
    public final Button btnClear;
    public final Button btnCancel;
    public final Button btnOK;
    public final Switch switchNoteSign;
    public final TextInputEditText editTitle;
    /**
     * Slots 1 to 8 receive tvSelectedNote1 to tvSelectedNote8, in the same numeric order.
     */
    public final TextView txtSlot1;
    public final TextView txtSlot2;
    public final TextView txtSlot3;
    public final TextView txtSlot4;
    public final TextView txtSlot5;
    public final TextView txtSlot6;
    public final TextView txtSlot7;
    public final TextView txtSlot8;

    /**
     * Among the 23 note buttons, the parameters run btnTone1, btnTone10 through btnTone19,
     * btnTone2, btnTone20 and so on. So btnTone10 is the second note argument and btnTone2 the
     * twelfth. A subclass that passes the buttons in plain numeric order would cross them.
     */
    protected CustomGroupBaseBinding(Object component, View root, int localFieldCount,
            Button btnCancel,
            Button btnClear,
            Button btnDel,
            Button btnOK,
            Button btnTone1,
            Button btnTone10,
            Button btnTone11,
            Button btnTone12,
            Button btnTone13,
            Button btnTone14,
            Button btnTone15,
            Button btnTone16,
            Button btnTone17,
            Button btnTone18,
            Button btnTone19,
            Button btnTone2,
            Button btnTone20,
            Button btnTone21,
            Button btnTone22,
            Button btnTone23,
            Button btnTone3,
            Button btnTone4,
            Button btnTone5,
            Button btnTone6,
            Button btnTone7,
            Button btnTone8,
            Button btnTone9,
            Switch switchNoteSign,
            TextInputEditText tvCustomGroupName,
            TextView tvSelectedNote1,
            TextView tvSelectedNote2,
            TextView tvSelectedNote3,
            TextView tvSelectedNote4,
            TextView tvSelectedNote5,
            TextView tvSelectedNote6,
            TextView tvSelectedNote7,
            TextView tvSelectedNote8,
            TextView tvSelectionLabel) {
        // localFieldCount goes to ViewDataBinding unchanged. The view fields can only be set after
        // this call returns, because Java requires the super call first.
        super(component, root, localFieldCount);
        // Assignments go by number, not by position. For example, btnTone2, passed twelfth among
        // the notes, ends up in btnNote2.
        this.btnNote1 = btnTone1;
        this.btnNote2 = btnTone2;
        this.btnNote3 = btnTone3;
        this.btnNote4 = btnTone4;
        this.btnNote5 = btnTone5;
        this.btnNote6 = btnTone6;
        this.btnNote7 = btnTone7;
        this.btnNote8 = btnTone8;
        this.btnNote9 = btnTone9;
        this.btnNote10 = btnTone10;
        this.btnNote11 = btnTone11;
        this.btnNote12 = btnTone12;
        this.btnNote13 = btnTone13;
        this.btnNote14 = btnTone14;
        this.btnNote15 = btnTone15;
        this.btnNote16 = btnTone16;
        this.btnNote17 = btnTone17;
        this.btnNote18 = btnTone18;
        this.btnNote19 = btnTone19;
        this.btnNote20 = btnTone20;
        this.btnNote21 = btnTone21;
        this.btnNote22 = btnTone22;
        this.btnNote23 = btnTone23;
        // The four command buttons arrive in the order Cancel, Clear, Del, OK but are assigned
        // here in a different order. Only the name pairing matters.
        this.btnDel = btnDel;
        this.btnClear = btnClear;
        this.btnCancel = btnCancel;
        this.btnOK = btnOK;
        this.switchNoteSign = switchNoteSign;
        // The title field is the view passed as tvCustomGroupName.
        this.editTitle = tvCustomGroupName;
        this.txtSlot1 = tvSelectedNote1;
        this.txtSlot2 = tvSelectedNote2;
        this.txtSlot3 = tvSelectedNote3;
        this.txtSlot4 = tvSelectedNote4;
        this.txtSlot5 = tvSelectedNote5;
        this.txtSlot6 = tvSelectedNote6;
        this.txtSlot7 = tvSelectedNote7;
        this.txtSlot8 = tvSelectedNote8;
    }

    /**
     * Each layout's binding supplies its own handling of the view model; this class keeps no
     * reference to it.
     */
    public abstract void setViewModel(CustomGroupViewModel viewModel);
}
