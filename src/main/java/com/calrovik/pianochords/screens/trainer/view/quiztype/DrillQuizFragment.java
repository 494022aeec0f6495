/*
 * Drill-mode quiz screen that shows a question layout or an explanation layout depending on the
 * prompt's hint phase. It fills in the title, the instruction, the progress bar and the session
 * statistics, and passes user input on to the host activity. The host must implement
 * DrillListener: piano key presses, redraw and reset requests, the Next button and timer expiry
 * are each forwarded to it. Views are bound in onCreateView and filled in onActivityCreated, after
 * which the host drives the screen through the public setters.
 */
package com.calrovik.pianochords.screens.trainer.view.quiztype;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.billing.dialog.StringHolder;
import app.chords.model.ChordVoicing;
import app.chords.model.PianoKey;
import app.practice.session.Prompt;
import app.practice.session.Statistics;
import app.quiz.session.ModeHolder;
import app.quiz.session.SessionState;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.trainer.view.ChordDescriptor;
import com.calrovik.pianochords.screens.trainer.view.PianoView;

public class DrillQuizFragment extends BaseQuizFragment implements PianoView.KeyListener, View.OnClickListener {

    private ProgressBar progressBar, timerBar;
    private DrillListener listener;

    /**
     * Any phase other than ASK_QUESTION, including a null phase when no prompt was supplied,
     * selects the explanation layout. Both onCreateView and onActivityCreated call this, so they
     * agree while phase is unchanged.
     */
    private int getLayoutId() {
        return phase == ModeHolder.HintMode.ASK_QUESTION ? R.layout.fragment_quiz_question_drill : R.layout.fragment_quiz_explain_drill;
    }

    public static DrillQuizFragment newInstance(Prompt question, SessionState state) {
        Bundle args = new Bundle();
        args.putParcelable("question", question);
        args.putParcelable("gameState", state);
        DrillQuizFragment fragment = new DrillQuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the explanation layout wires a Next button to onClick. Any other layout id returns
     * before the timer bar is looked up.
     */
    private void setupViews(View view, int layoutId) {
        pianoView = view.findViewById(R.id.pianoViewId);
        pianoView.setListenerActivity(this);
        progressBar = view.findViewById(R.id.progressBar);
        switch (layoutId) {
            case R.layout.fragment_quiz_explain_drill:
                titleView1 = view.findViewById(R.id.tvTitle1);
                titleView2 = view.findViewById(R.id.tvTitle2);
                extraTitleView = view.findViewById(R.id.tvTitleExtra);
                titleView1.setTextColor(getResources().getColor(R.color.colorYellow));
                titleView2.setTextColor(getResources().getColor(R.color.colorKeyInCorrect));
                view.findViewById(R.id.btnNextId).setOnClickListener(this);
                break;
            case R.layout.fragment_quiz_question_drill:
                titleView1 = view.findViewById(R.id.tvTitle1);
                titleView2 = view.findViewById(R.id.tvTitle2);
                extraTitleView = view.findViewById(R.id.tvTitleExtra);
                titleView1.setTextColor(getResources().getColor(R.color.colorYellow));
                titleView2.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            default:
                return;
        }
        setupTimer(view);
    }

    /**
     * The bar may be absent from a layout, hence the null check. INVISIBLE keeps its space in the
     * layout when the prompt is not visible.
     */
    private void setupTimer(View view) {
        timerBar = view.findViewById(R.id.progressBarTimer);
        if (timerBar != null) {
            timerBar.setVisibility(question.isVisible() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * For a custom chord the heading is the answer, two spaces, the upper-intervals label and the
     * prompt label. For any other type it is the answer, a space and the descriptor's name: answer
     * C with name Major gives "C Major", and a null name gives "C ". Only the non-custom branch
     * sets the extra title, which shows the hint for chords and intervals and is cleared
     * otherwise.
     */
    private void updateQuestionView(int layoutId) {
        showKeyboard(question.getKeyGroup());
        String title;
        int noteCount = question.getChord().countNotes();

        if (question.getChord().getType() == ChordVoicing.ChordType.CUSTOM) {
            String upperNotes = getResources().getString(R.string.UpperIntervals);
            title = question.getAnswer() + "  " + upperNotes + " " + question.getLabel();
        } else {
            StringHolder stringHolder = ChordDescriptor.describe(requireContext(), question.getChord().getType());
            String fullName = stringHolder.getValue() == null ? "" : stringHolder.getValue();
            title = question.getAnswer() + " " + fullName;
            extraTitleView.setText(isChordOrInterval(category) ? question.getHint() : "");
        }
        titleView1.setText(title);
        progressBar.setProgress(gameState.getProgress());

        switch (layoutId) {
            case R.layout.fragment_quiz_explain_drill:
                titleView1.setText(title);
                titleView2.setText(getString(R.string.instruction_correct_answer));
                break;
            case R.layout.fragment_quiz_question_drill:
                titleView1.setText(title);
                // A prompt that is already done asks the player to repeat it. Otherwise the player
                // is told how many notes to select.
                if (question.isDone()) {

                    titleView2.setText(getString(R.string.instruction_repeat_text));
                    titleView2.setTextColor(getResources().getColor(R.color.colorOrange));
                } else {
                    String selectNotes = getSelectNotesInstruction(noteCount);
                    titleView2.setText(selectNotes);
                    titleView2.setTextColor(getResources().getColor(R.color.colorLightYellow));
                }
                break;
        }


    }

    /**
     * Returns 0 when the layout has no timer bar, the same value that setTimerProgress treats as
     * expired.
     */
    public int getTimerProgress() {
        if (timerBar != null) {
            return timerBar.getProgress();
        }
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        View view = inflater.inflate(layoutId, container, false);
        setupViews(view, layoutId);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement DrillListener fails at once, so listener
        // stays non-null from here until onDetach.
        if (context instanceof DrillListener) {
            listener = (DrillListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement DrillListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the bound views exist. listener is used without a check
        // because onAttach has already set it.
        super.onActivityCreated(savedInstanceState);
        int layoutId = getLayoutId();
        updateQuestionView(layoutId);
        showResults(gameState.getDeck());
        setKeyCountText(gameState.getSubtitle());
        listener.onPhaseChanged(phase);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later piano or timer callbacks are dropped instead of reaching a
        // detached host; the handlers below check for null for this reason.
        listener = null;
    }

    @Override
    public void onKeyPressed(PianoKey key) {
        if (listener != null) {
            listener.onKeyPressed(key);
        }
    }

    public void showResults(Statistics results) {
        if (getView() == null) {
            return;
        }
        TextView correctValue, accuracyValue, incorrectValue, scoreValue;
        correctValue = getView().findViewById(R.id.tvCorrectValue);
        accuracyValue = getView().findViewById(R.id.tvAccuracyValue);
        incorrectValue = getView().findViewById(R.id.tvInCorrectValue);
        scoreValue = getView().findViewById(R.id.tvScoreValue);
        TextView averageTimeValue = getView().findViewById(R.id.tvAverageTimeValue);
        scoreValue.setText(results.getSolvedPercentText());
        correctValue.setText(String.valueOf(results.getSolvedCount()));
        incorrectValue.setText(String.valueOf(results.getUnsolvedCount()));
        // A mean of 4 is shown as "4s". Accuracy shows "---" when getPossible() is 0.
        averageTimeValue.setText(results.getMeanSeconds() + "s");
        accuracyValue.setText(results.getPossible() == 0 ? "---" : results.getAccuracyText());

    }

    public void setProgress(int result) {
        if (progressBar != null) {
            progressBar.setProgress(result);
        }
    }

    /**
     * The host hears of the timer only once it reaches 0, when time has run out.
     */
    public void setTimerProgress(int value) {
        if (timerBar != null) {
            timerBar.setProgress(value);
        }
        // The expiry call is made even when the layout has no timer bar, and again each time 0 is
        // set.
        if (value == 0 && listener != null) {
            listener.onTimerExpired();
        }
    }

    @Override
    public void onRedrawRequested() {
        if (listener != null) {
            listener.onRepeatRequested();
        }
    }

    @Override
    public void onKeyReset() {
        if (listener != null) {
            listener.onRepeatAllRequested();
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onButtonAction(ModeHolder.ButtonAction.NEXT);
        }
    }

    public interface DrillListener {
        void onKeyPressed(PianoKey key);

        void onRepeatRequested();

        void onRepeatAllRequested();

        void onButtonAction(ModeHolder.ButtonAction action);

        void onPhaseChanged(ModeHolder.HintMode phase);

        void onTimerExpired();
    }
}
