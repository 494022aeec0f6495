/*
 * Reuses FragmentResultLearnLandBinding's slot table, view mapping and dirty-flag handling
 * unchanged; the constructor only forwards the component and the root view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for another resource folder's copy of the layout FragmentResultLearnLandBinding binds:
 * the same views under the same ids.
 */
public class FragmentResultLearnSw600LandBinding extends FragmentResultLearnLandBinding {

    public FragmentResultLearnSw600LandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
