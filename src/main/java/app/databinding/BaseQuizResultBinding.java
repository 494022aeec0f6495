/*
 * Abstract layer over FragmentResultDrillBinding that adds no fields or behavior; its constructor
 * passes the same fifteen views, in the same order, straight to the parent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Base of the drill result bindings that name their layout's views the same way as
 * FragmentResultDrillBinding, which it is.
 */
public abstract class BaseQuizResultBinding extends FragmentResultDrillBinding {

    protected BaseQuizResultBinding(Object component, View root, int localFieldCount,
            ImageView imageBackButton, TableLayout tableId, TextView tvAccuracyLabel,
            TextView tvAccuracyValue, TextView tvQuizName, TextView tvQuizTitle,
            TextView tvReactionLabel, TextView tvReactionValue, TextView tvScoreLabel,
            TextView tvScoreValue, TextView tvTableTitle, TextView tvTimeTakenLabel,
            TextView tvTimeTakenValue) {
        // Argument order must match the parent constructor exactly: many neighbouring parameters
        // are TextViews, so a swap would still compile.
        super(component, root, localFieldCount, imageBackButton, tableId, tvAccuracyLabel,
                tvAccuracyValue, tvQuizName, tvQuizTitle, tvReactionLabel, tvReactionValue,
                tvScoreLabel, tvScoreValue, tvTableTitle, tvTimeTakenLabel, tvTimeTakenValue);
    }
}
