/*
 * Learn-mode quiz screen with a single layout. It titles the prompt, picks an instruction text and
 * color for the hint phase, shows the custom tones for the card's prompts, and lays out up to
 * three navigation buttons and a help image according to the session's next action. The host must
 * implement LearnListener. Piano callbacks and clicks are passed on to it, with each clicked
 * view's action carried in its tag. updateButtons runs while the view is created and can be called
 * again by the host with a newer state, while updateView fills the text in onActivityCreated.
 */
package com.calrovik.pianochords.screens.trainer.view.quiztype;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.billing.dialog.StringHolder;
import app.chords.model.ChordVoicing;
import app.chords.model.PianoKey;
import app.practice.session.Prompt;
import app.quiz.session.ModeHolder;
import app.quiz.session.SessionState;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.custom.CustomToneView;
import com.calrovik.pianochords.screens.trainer.view.ChordDescriptor;
import com.calrovik.pianochords.screens.trainer.view.PianoView;

public class LearnQuizFragment extends BaseQuizFragment implements PianoView.KeyListener, View.OnClickListener {

    private ImageView chordHelpView;
    private Button leftButton, centerButton, rightButton;
    private CustomToneView customToneView;

    private LearnListener listener;

    /**
     * The title follows the same rules as the drill screen. The subtitle depends on phase:
     * ASK_QUESTION asks for the note count, CORRECT_ANSWER shows the reminder and FLASH_CARDS
     * shows the flashcard text. Any other phase, including null, shows the study instruction for
     * the session hint.
     */
    private void updateView() {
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

        if (phase == ModeHolder.HintMode.ASK_QUESTION) {
            String selectNotes = getSelectNotesInstruction(noteCount);
            titleView2.setText(selectNotes);
            titleView2.setTextColor(getResources().getColor(R.color.colorLightYellow));
        } else {
            if (phase == ModeHolder.HintMode.CORRECT_ANSWER) {
                titleView2.setText(getString(R.string.instruction_reminder));
                titleView2.setTextColor(getResources().getColor(R.color.colorKeyInCorrect));
            } else if (phase == ModeHolder.HintMode.FLASH_CARDS) {
                titleView2.setText(getString(R.string.instruction_flashcard));
                titleView2.setTextColor(getResources().getColor(R.color.colorFlashCardText));
            }else{
                titleView2.setText(getStudyInstruction());
                titleView2.setTextColor(getResources().getColor(R.color.colorOrange));
            }

        }

        // Passes the card's prompts together with the display name of the chord root to the tone
        // view.
        customToneView.setTones(gameState.getCardProgress().getPrompts(), question.getChord().getRoot().getDisplayName());

    }


    /**
     * Stores both values under the keys that BaseQuizFragment.onCreate reads back.
     */
    public static LearnQuizFragment newInstance(Prompt question, SessionState gameState) {
        Bundle args = new Bundle();
        args.putParcelable("question", question);
        args.putParcelable("gameState", gameState);
        LearnQuizFragment fragment = new LearnQuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs question and gameState already set by onCreate, because updateButtons reads both
     * before the view is returned.
     */
    private void setupViews(View view) {
        pianoView = view.findViewById(R.id.pianoViewId);
        pianoView.setListenerActivity(this);
        customToneView = view.findViewById(R.id.customToneView);
        centerButton = view.findViewById(R.id.btnNavIdCenter);
        leftButton = view.findViewById(R.id.btnNavIdLeft);
        rightButton = view.findViewById(R.id.btnNavIdRight);
        chordHelpView = view.findViewById(R.id.imageViewChordHelp);
        titleView1 = view.findViewById(R.id.tvTitle1);
        titleView2 = view.findViewById(R.id.tvTitle2);
        titleView1.setTextColor(getResources().getColor(R.color.colorYellow));
        titleView2.setTextColor(getResources().getColor(R.color.colorWhite));
        extraTitleView = view.findViewById(R.id.tvTitleExtra);
        updateButtons(gameState);
    }


    /**
     * Converts a tag back to its action by name. A name that is not an action constant makes
     * valueOf throw IllegalArgumentException. Actions other than REPEAT, REPEAT_ALL and NEXT, such
     * as DISPLAY, get an empty label.
     */
    private String getButtonLabel(String tag) {
        ModeHolder.ButtonAction action = ModeHolder.ButtonAction.valueOf(tag);
        int resId;
        switch (action) {
            case REPEAT:
                resId = R.string.buttonRepeat;
                break;
            case REPEAT_ALL:
                resId = R.string.buttonRepeatAll;
                break;
            case NEXT:
                resId = R.string.buttonNext;
                break;
            default:
                return "";
        }
        return getString(resId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.fragment_quiz_question_learn;
        View view = inflater.inflate(layoutId, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LearnListener) {
            listener = (LearnListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement LearnListener");
        }
    }


    @Override
    public void onKeyPressed(PianoKey key) {
        if (listener != null) {
            listener.onKeyPressed(key);
        }
    }

    /**
     * Lays out three fixed slots: left, center and right. For example, REPEAT_AND_NEXT hides the
     * left slot, tags the center REPEAT and the right NEXT, so they read as the repeat and next
     * labels. Each case tags every button it shows, so a tag left over from an earlier call never
     * ends up on a visible button.
     */
    public void updateButtons(SessionState state) {


        // The help image is offered only while the prompt's key group is in the question phase and
        // the state allows showing the answer. Its DISPLAY tag reaches the host through onClick in
        // the same way as a button action.
        if (question.getKeyGroup().getMode() == ModeHolder.HintMode.ASK_QUESTION) {


            chordHelpView.setVisibility(state.isShowAnswer() ? View.VISIBLE : View.INVISIBLE);
            if (chordHelpView.getVisibility() == View.VISIBLE) {
                chordHelpView.setTag(ModeHolder.ButtonAction.DISPLAY);
                chordHelpView.setOnClickListener(this);
            }
        } else {

            chordHelpView.setVisibility(View.INVISIBLE);
        }
        Button[] buttonId;
        switch (state.getNextAction()) {
            case REPEAT:
                leftButton.setVisibility(View.INVISIBLE);
                centerButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                centerButton.setTag(ModeHolder.ButtonAction.REPEAT);
                break;
            case REPEAT_AND_NEXT:
                leftButton.setVisibility(View.INVISIBLE);
                centerButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                centerButton.setTag(ModeHolder.ButtonAction.REPEAT);
                rightButton.setTag(ModeHolder.ButtonAction.NEXT);
                break;
            case NONE:
                leftButton.setVisibility(View.INVISIBLE);
                centerButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                break;

            case REPEAT_ALL_AND_NEXT:
                leftButton.setVisibility(View.INVISIBLE);
                centerButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                centerButton.setTag(ModeHolder.ButtonAction.REPEAT_ALL);
                rightButton.setTag(ModeHolder.ButtonAction.NEXT);
                break;
            case REPEAT_ALL_AND_REPEAT_AND_NEXT:
                leftButton.setVisibility(View.VISIBLE);
                centerButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                leftButton.setTag(ModeHolder.ButtonAction.REPEAT_ALL);
                centerButton.setTag(ModeHolder.ButtonAction.REPEAT);
                rightButton.setTag(ModeHolder.ButtonAction.NEXT);
                break;
            case NEXT:
                leftButton.setVisibility(View.INVISIBLE);
                centerButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                centerButton.setTag(ModeHolder.ButtonAction.NEXT);
                break;
            // An unlisted action also hides the help image, which NONE leaves as set above.
            default:

                leftButton.setVisibility(View.INVISIBLE);
                centerButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                chordHelpView.setVisibility(View.INVISIBLE);
                break;
        }

        // Only visible buttons that carry an action tag get a label and a click handler
        buttonId = new Button[]{rightButton, centerButton, leftButton};
        for (Button btn : buttonId) {

            if (btn != null && btn.getVisibility() == View.VISIBLE && btn.getTag() != null) {
                btn.setOnClickListener(this);
                btn.setText(getButtonLabel(btn.getTag().toString()));
            }

        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateView();
        // The count line is filled from the session title here, where the drill screen uses the
        // subtitle.
        setKeyCountText(gameState.getTitle());
        if (listener != null) {
            listener.onPhaseChanged(phase);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach are dropped by the null checks.
        listener = null;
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
    public void onClick(View v) {
        if (listener != null) {
            // Each view registered with this listener was tagged with an action first, so the
            // tag's name maps straight back to the action sent to the host.
            ModeHolder.ButtonAction action = ModeHolder.ButtonAction.valueOf(v.getTag().toString());
            listener.onButtonAction(action);
        }

    }

    /**
     * The same contract as the drill screen's, without timer expiry, since this screen has no
     * timer.
     */
    public interface LearnListener {
        void onKeyPressed(PianoKey key);

        void onRepeatRequested();

        void onRepeatAllRequested();

        void onButtonAction(ModeHolder.ButtonAction action);

        void onPhaseChanged(ModeHolder.HintMode phase);
    }
}
