/*
 * Shared base for the quiz screens. It restores the current prompt and session state, taking them
 * from the arguments on first creation or from the saved bundle after recreation, and derives the
 * hint phase and chord category from that prompt. Subclasses inflate their own layouts and assign
 * the piano and title views, so each helper here that touches the piano or the subtitle view
 * checks for null first. The other helpers turn the session hint into instruction strings.
 */
package com.calrovik.pianochords.screens.trainer.view.quiztype;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chords.model.ChordVoicing;
import app.chords.model.KeyGroup;
import app.chords.model.PianoKey;
import app.practice.session.Prompt;
import app.quiz.session.ModeHolder;
import app.quiz.session.SessionState;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.trainer.view.PianoView;

abstract class BaseQuizFragment extends Fragment implements PianoView.KeyListener {


    TextView titleView1;
    TextView titleView2;
    TextView extraTitleView;

    /**
     * Only question and gameState go into the saved bundle; phase and category are worked out
     * again from question on every creation.
     */
    ChordVoicing.ChordCategory category;
    SessionState gameState;
    Prompt question;
    ModeHolder.HintMode phase;
    PianoView pianoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation, so the values come from the arguments packed by a
        // subclass's newInstance. Otherwise the copies written by onSaveInstanceState are used,
        // under the same keys.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                question = getArguments().getParcelable("question");
                gameState = getArguments().getParcelable("gameState");
            }
        } else {
            question = savedInstanceState.getParcelable("question");
            gameState = savedInstanceState.getParcelable("gameState");
        }
        // phase and category come only from the question; without one both stay null, and the
        // subclasses then use their default layout or phase branch.
        if (question != null) {
            phase = question.getKeyGroup().getMode();
            category = ChordVoicing.categoryOf(question.getChord().getType());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("question", question);
        outState.putParcelable("gameState", gameState);
    }

    /**
     * Does nothing until a subclass has assigned pianoView in onCreateView, so calls made before
     * the view exists are dropped, not queued.
     */
    void showKeyboard(KeyGroup keyGroup) {
        if (pianoView != null) {
            pianoView.setKeyBoard(keyGroup);
            pianoView.refresh();
        }
    }

    public void setKeyboard(KeyGroup keyGroup) {
        showKeyboard(keyGroup);
    }

    public void setPianoEnabled(boolean enabled) {
        if (pianoView != null) {
            pianoView.setInputLocked(!enabled);

        }
    }

    public void setSubtitle(String title, int textColor) {
        if (titleView2 != null) {
            titleView2.setText(title);
            // A color of 0 selects the default white. Any other value is resolved as a color
            // resource id, not used as a raw ARGB value.
            titleView2.setTextColor(textColor == 0 ? getResources().getColor(R.color.colorWhite) : getResources().getColor(textColor));
        }
    }

    /**
     * The parameter hides the category field, so callers must pass the value to test.
     */
    public boolean isChordOrInterval(ChordVoicing.ChordCategory category) {
        return category == ChordVoicing.ChordCategory.CHORDS || category == ChordVoicing.ChordCategory.INTERVAL;
    }


    public void setIncorrectKey(PianoKey key) {
        if (pianoView != null) {
            pianoView.setIncorrectKey(key);
        }
    }

    public void setKeyCountText(String text) {
        if (getView() == null) {
            return;
        }
        TextView tv = getView().findViewById(R.id.tvKeyCount);
        tv.setText(text);
    }

    /**
     * Compares the session hint with each category name in turn and fills the matching instruction
     * with the note count. For example, a hint equal to the SCALES name with count 7 gives the
     * scale text filled with 7. A hint that matches no category gives an empty string. Requires
     * gameState to be set.
     */
    String getSelectNotesInstruction(int count) {
        return gameState.getHint().equals(ChordVoicing.ChordCategory.CHORDS.toString()) ? String.format(getString(R.string.instruction_select_notes_chord), count) :
                gameState.getHint().equals(ChordVoicing.ChordCategory.SCALES.toString()) ? String.format(getString(R.string.instruction_select_notes_scale), count) :
                        gameState.getHint().equals(ChordVoicing.ChordCategory.INTERVAL.toString()) ? String.format(getString(R.string.instruction_select_notes_interval), count) :
                                gameState.getHint().equals(ChordVoicing.ChordCategory.CHORD_EXTENSIONS.toString()) ? String.format(getString(R.string.instruction_select_notes_extension), count) :
                                        gameState.getHint().equals(ChordVoicing.ChordCategory.CUSTOM.toString()) ? String.format(getString(R.string.instruction_select_notes_custom), count) : "";
    }


    /**
     * Uses the same matching, but any hint that matches none of the first four categories falls
     * back to the custom study text rather than an empty string.
     */
    String getStudyInstruction() {
        return getString(gameState.getHint().equals(ChordVoicing.ChordCategory.CHORDS.toString()) ? R.string.instruction_study_chord :
                gameState.getHint().equals(ChordVoicing.ChordCategory.SCALES.toString()) ? R.string.instruction_study_scale :
                        gameState.getHint().equals(ChordVoicing.ChordCategory.INTERVAL.toString()) ? R.string.instruction_study_interval :
                                gameState.getHint().equals(ChordVoicing.ChordCategory.CHORD_EXTENSIONS.toString()) ? R.string.instruction_study_upper_intervals :
                                        R.string.instruction_study_custom);
    }


}
