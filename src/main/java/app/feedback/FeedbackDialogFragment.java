/*
 * Shows one yes/no feedback question as an AlertDialog and reports the answer to the hosting
 * activity. newInstance stores the DialogType ordinal in the fragment arguments, onAttach takes
 * the activity as the NoticeDialogListener, and onCreateDialog turns the ordinal back into a type
 * and picks the message. Each button click passes this fragment, the type and that button's Choice
 * to the listener. The fragment itself does not decide what happens next.
 */
package app.feedback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calrovik.pianochords.R;

public class FeedbackDialogFragment extends DialogFragment {

    /**
     * Set in onCreateDialog before the buttons exist, and read later by both click handlers.
     */
    private FeedbackManager.DialogType mFeedbackType;
    private NoticeDialogListener mListener;

    private DialogButton createNoButton() {
        return new DialogButton(getString(R.string.feedback_no),
                FeedbackManager.Choice.NO,
                FeedbackManager.ButtonStyle.NEGATIVE);
    }

    private DialogButton createYesButton() {
        return new DialogButton(getString(R.string.feedback_yes),
                FeedbackManager.Choice.YES,
                FeedbackManager.ButtonStyle.POSITIVE);
    }

    private void configureDialog(AlertDialog.Builder builder, String content, DialogButton[] buttons) {

        builder.setMessage(content);

        for (DialogButton button : buttons) {

            final String label = button.getLabel();
            final FeedbackManager.Choice choice = button.getChoice();

            // The builder has one positive slot and one negative slot, so the style decides which
            // slot each button fills.
            if (button.getStyle() == FeedbackManager.ButtonStyle.POSITIVE) {

                // The choice is captured per loop pass, so each lambda reports its own button, for
                // example YES for the positive button.
                builder.setPositiveButton(label, (dialog, id) -> {
                    mListener.onDialogResult(
                            FeedbackDialogFragment.this,
                            mFeedbackType,
                            choice);
                });
            } else if (button.getStyle() == FeedbackManager.ButtonStyle.NEGATIVE) {

                builder.setNegativeButton(label, (dialog, id) -> {
                    mListener.onDialogResult(
                            FeedbackDialogFragment.this,
                            mFeedbackType,
                            choice);
                });
            }
        }
    }

    /**
     * The ordinal goes under the key "LISTENER", which onCreateDialog reads back under the same
     * key.
     */
    public static FeedbackDialogFragment newInstance(int dialogTypeOrdinal) {

        FeedbackDialogFragment frag = new FeedbackDialogFragment();
        Bundle args = new Bundle();
        args.putInt("LISTENER", dialogTypeOrdinal);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the interface, or attaching fails with this
            // rethrown exception.
            mListener = (NoticeDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(" must implement NoticeDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        if (getArguments() != null) {
            int i = getArguments().getInt("LISTENER");
            // The stored int must be a valid ordinal of DialogType, for example 2 resolves to
            // HOW_ABOUT_RATING.
            mFeedbackType = FeedbackManager.DialogType.values()[i];
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertFeedbackDialogTheme);

        String content;
        DialogButton[] buttons = new DialogButton[]{
                createYesButton(),
                createNoButton()
        };

        // ENJOY_THE_APP_DIALOG shares the default branch, so any type not listed also gets the
        // enjoy question.
        switch (mFeedbackType) {
            case SEND_FEEDBACK_DIALOG:
                content = getResources().getString(R.string.feedback_question_send_to_the_developer);
                break;
            case HOW_ABOUT_RATING:
                content = getResources().getString(R.string.feedback_question_give_rating);
                break;
            case ENJOY_THE_APP_DIALOG:
            default:
                content = getResources().getString(R.string.feedback_question_enjoy_the_app);
        }

        configureDialog(builder, content, buttons);

        return builder.create();
    }


    public interface NoticeDialogListener {
        void onDialogResult(DialogFragment dialog,
                            FeedbackManager.DialogType type,
                            FeedbackManager.Choice choice);
    }

    /**
     * Holds a label, the Choice to report and the style that selects the builder slot.
     */
    private class DialogButton {
        private final String label;
        private final FeedbackManager.Choice choice;
        private final FeedbackManager.ButtonStyle style;

        DialogButton(String label, FeedbackManager.Choice choice, FeedbackManager.ButtonStyle style) {
            this.label = label;
            this.choice = choice;
            this.style = style;
        }

        String getLabel() {
            return label;
        }

        FeedbackManager.ButtonStyle getStyle() {
            return style;
        }

        FeedbackManager.Choice getChoice() {
            return choice;
        }
    }
}
