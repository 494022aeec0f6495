/*
 * Adds nothing to CustomGroupEditorBinding. The constructor passes the binding component and root
 * view straight through, so this class has no state of its own.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for another resource folder's copy of the layout CustomGroupEditorBinding binds: the same
 * views under the same ids.
 */
public class FragmentAddCustomSw480LandBinding extends CustomGroupEditorBinding {

    public FragmentAddCustomSw480LandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
