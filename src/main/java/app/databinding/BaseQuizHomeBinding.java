/*
 * Declares the shared base type for the quiz home screen binding, keeping only the quiz Button
 * from the views passed to its constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseQuizHomeBinding extends ViewDataBinding {

    public final Button quizButton;

    protected BaseQuizHomeBinding(Object component, View root, int localFieldCount, Button button, TextView textView2, TextView quizName, TextView quizTitle) {
        super(component, root, localFieldCount);
        this.quizButton = button;
    }
}
