/*
 * Declares the shared base type for the main menu's generated binding, which takes the menu's
 * views at construction and keeps only the root ConstraintLayout as a public field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calrovik.pianochords.screens.custom.CustomMenuButton;

public abstract class BaseMenuBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    /**
     * The five menu buttons and the image are accepted so the subclass can pass every mapped view,
     * but only rootLayout is stored.
     */
    protected BaseMenuBinding(Object component, View root, int localFieldCount, CustomMenuButton btnChord, CustomMenuButton btnCustom, CustomMenuButton btnExtension, CustomMenuButton btnInterval, CustomMenuButton btnScale, ImageView imageMenuButton, ConstraintLayout rootLayout) {
        super(component, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
