/*
 * Holds the drill result screen's back button, its table, and the text views for quiz title, quiz
 * name, score, accuracy, time taken and reaction value. These are set once from a subclass
 * constructor and never change. Each layout variant's subclass finds the views and passes them in.
 * setDatabaseViewModel is left for those subclasses to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calrovik.pianochords.screens.database.ResultViewModel;

/**
 * Base for the drill result bindings (fragment_result_drill). The subclasses pass the views in
 * the order of their ids' names; the fields name the views that the result screen fills.
 */
public abstract class FragmentResultDrillBinding extends ViewDataBinding {

    public final ImageView backButton;
    public final TableLayout table;
    public final TextView accuracyValue;
    public final TextView quizName;
    public final TextView quizTitle;
    public final TextView reactionValue;
    public final TextView scoreValue;
    public final TextView tableTitle;
    public final TextView timeTakenValue;

    /**
     * Example: imageBackButton sorts first and tableId second, ahead of every tv id, so the
     * TableLayout is always the second view argument.
     */
    protected FragmentResultDrillBinding(Object component, View root, int localFieldCount,
            ImageView imageBackButton, TableLayout tableId, TextView tvAccuracyLabel,
            TextView tvAccuracyValue, TextView tvQuizName, TextView tvQuizTitle,
            TextView tvReactionLabel, TextView tvReactionValue, TextView tvScoreLabel,
            TextView tvScoreValue, TextView tvTableTitle, TextView tvTimeTakenLabel,
            TextView tvTimeTakenValue) {
        // The fields are assigned only after ViewDataBinding's constructor has returned.
        super(component, root, localFieldCount);
        this.backButton = imageBackButton;
        this.table = tableId;
        this.accuracyValue = tvAccuracyValue;
        this.quizName = tvQuizName;
        this.quizTitle = tvQuizTitle;
        this.reactionValue = tvReactionValue;
        this.scoreValue = tvScoreValue;
        this.tableTitle = tvTableTitle;
        this.timeTakenValue = tvTimeTakenValue;
    }

    /**
     * Each subclass decides what to do with the view model; nothing here stores it.
     */
    public abstract void setDatabaseViewModel(ResultViewModel viewModel);
}
