package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for another resource folder's copy of the layout QuizCardBinding binds: the same views
 * under the same ids.
 */
public class FragmentResultLearnSw600LandBinding extends QuizCardBinding {

    public FragmentResultLearnSw600LandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
