/*
 * Binds the quiz home layout: the view tree is mapped into five slots and cast into the base's
 * parameters, with the root ConstraintLayout kept in a private field here. A long dirty flag, set
 * by invalidateAll and cleared by executeBindings, is the only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrovik.pianochords.R;

public class QuizHomeBinding extends BaseQuizHomeBinding {

    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long dirtyFlags;

    /**
     * Held here because the base type stores only the quiz button.
     */
    private final ConstraintLayout rootLayout;

    public QuizHomeBinding(DataBindingComponent component, View view) {
        // Five slots: the root at index 0 plus the four ids in VIEW_IDS.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, INCLUDES, VIEW_IDS));
    }

    private QuizHomeBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 4 is btnQuiz and becomes quizButton; slots 3, 2 and 1 are textView2, tv_quiz_name
        // and tv_quiz_title, matching the base's parameter order.
        super(component, root, 0, (Button) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        dirtyFlags = -1;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
            // The value 2 differs from the menu binding's 1, but hasPendingBindings only tests for
            // nonzero, so either marks the binding dirty.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    static {
        VIEW_IDS.put(R.id.tv_quiz_title, 1);
        VIEW_IDS.put(R.id.tv_quiz_name, 2);
        VIEW_IDS.put(R.id.textView2, 3);
        VIEW_IDS.put(R.id.btnQuiz, 4);
    }
}
