package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calrovik.pianochords.screens.database.ResultViewModel;

/**
 * Base for the drill result bindings (fragment_result_drill). The subclasses pass the views in
 * the order of their ids' names; the seven value views are firstText to seventhText in that
 * order.
 */
public abstract class DatabaseTableBinding extends ViewDataBinding {

    public final ImageView image;
    public final TableLayout table;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;
    public final TextView seventhText;

    protected DatabaseTableBinding(Object component, View root, int localFieldCount,
            ImageView imageBackButton, TableLayout tableId, TextView tvAccuracyLabel,
            TextView tvAccuracyValue, TextView tvQuizName, TextView tvQuizTitle,
            TextView tvReactionLabel, TextView tvReactionValue, TextView tvScoreLabel,
            TextView tvScoreValue, TextView tvTableTitle, TextView tvTimeTakenLabel,
            TextView tvTimeTakenValue) {
        super(component, root, localFieldCount);
        this.image = imageBackButton;
        this.table = tableId;
        this.firstText = tvAccuracyValue;
        this.secondText = tvQuizName;
        this.thirdText = tvQuizTitle;
        this.fourthText = tvReactionValue;
        this.fifthText = tvScoreValue;
        this.sixthText = tvTableTitle;
        this.seventhText = tvTimeTakenValue;
    }

    public abstract void setDatabaseViewModel(ResultViewModel viewModel);
}
