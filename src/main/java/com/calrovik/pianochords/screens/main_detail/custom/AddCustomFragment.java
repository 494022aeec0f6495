/*
 * Lets the user build a custom chord by tapping tone buttons in rising pitch, writes each chosen
 * note into a numbered slot view, and reports the result to the host. Every click reaches onClick,
 * which routes by view id to the view model: note taps call addNote, delete and clear shrink the
 * selection, OK sets the title and runs validate, and cancel hands control back. After each change
 * to the selection, refreshNoteButtons disables every button whose pitch is not above the last
 * chosen note. The host must implement CustomGroupListener, which onAttach checks. The switch
 * picks both the button captions and the tone each button stands for.
 */
package com.calrovik.pianochords.screens.main_detail.custom;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.CustomGroupBaseBinding;

import com.calrovik.pianochords.R;

public class AddCustomFragment extends Fragment
        implements View.OnClickListener {
    /**
     * Set in onCreateView; every helper reaches its views through it, so none of them work before
     * the view exists.
     */
    private CustomGroupBaseBinding binding;
    /**
     * Set in onAttach and cleared in onDetach, which is why notifyGroupSaved checks it for null.
     */
    private CustomGroupListener listener;
    /**
     * Created in onActivityCreated with this fragment as its owner, so the selection lives as long
     * as the fragment, not the activity.
     */
    private CustomGroupViewModel viewModel;

    /**
     * Makes this fragment the click handler for the 23 note buttons, the four command buttons and
     * the switch, so every tap is handled in onClick.
     */
    private void bindClickListeners() {
        binding.btnNote1.setOnClickListener(this);
        binding.btnNote2.setOnClickListener(this);
        binding.btnNote3.setOnClickListener(this);
        binding.btnNote4.setOnClickListener(this);
        binding.btnNote5.setOnClickListener(this);
        binding.btnNote6.setOnClickListener(this);
        binding.btnNote7.setOnClickListener(this);
        binding.btnNote8.setOnClickListener(this);
        binding.btnNote9.setOnClickListener(this);
        binding.btnNote10.setOnClickListener(this);
        binding.btnNote11.setOnClickListener(this);
        binding.btnNote12.setOnClickListener(this);
        binding.btnNote13.setOnClickListener(this);
        binding.btnNote14.setOnClickListener(this);
        binding.btnNote15.setOnClickListener(this);
        binding.btnNote16.setOnClickListener(this);
        binding.btnNote17.setOnClickListener(this);
        binding.btnNote18.setOnClickListener(this);
        binding.btnNote19.setOnClickListener(this);
        binding.btnNote20.setOnClickListener(this);
        binding.btnNote21.setOnClickListener(this);
        binding.btnNote22.setOnClickListener(this);
        binding.btnNote23.setOnClickListener(this);
        binding.btnDel.setOnClickListener(this);
        binding.btnClear.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.btnOK.setOnClickListener(this);
        binding.switchNoteSign.setOnClickListener(this);
    }

    /**
     * Returns the buttons in order 1 to 23; updateNoteLabels relies on this order matching
     * getNoteStringIds index for index.
     */
    private Button[] getNoteButtons() {
        return new Button[] {binding.btnNote1, binding.btnNote2,
                binding.btnNote3, binding.btnNote4, binding.btnNote5, binding.btnNote6, binding.btnNote7,
                binding.btnNote8, binding.btnNote9, binding.btnNote10, binding.btnNote11, binding.btnNote12,
                binding.btnNote13, binding.btnNote14, binding.btnNote15, binding.btnNote16, binding.btnNote17,
                binding.btnNote18, binding.btnNote19, binding.btnNote20, binding.btnNote21,
                binding.btnNote22, binding.btnNote23};
    }

    public static AddCustomFragment newInstance() {
        return new AddCustomFragment();
    }

    /**
     * A button is enabled only when its tone's pitch is strictly above the last selected note's
     * pitch. With nothing selected the floor is 0, and every mapped pitch is at least 1, so all
     * buttons are enabled. After picking a tone of pitch 8, each button mapping to pitch 1 through
     * 8 is disabled. The tone behind a button depends on the switch, so the same button can map to
     * different pitches.
     */
    private void refreshNoteButtons() {
        Button[] buttons_ = getNoteButtons();

        int lastNotePitch;
        if (viewModel.getSelectionSize() == 0) {
            lastNotePitch = 0;
        } else {
            NoteEntry lastTone = viewModel.getLastNote();
            lastNotePitch = CustomGroupViewModel.getPitchValue(lastTone.getTone());
        }

        // disable those buttons, whose tone is not above the last selected note in pitch
        boolean noteSign = binding.switchNoteSign.isChecked();
        for (int i = buttons_.length - 1; i >=0; i--) {
            int pitch = CustomGroupViewModel.getPitchValue(ToneButtons.toneForButton(buttons_[i].getId(), noteSign));
            setNoteEnabled(pitch > lastNotePitch, buttons_[i]);
        }
    }

    /**
     * The label comes from the view model's label map for the button's tone, so it can differ from
     * the caption shown on the button.
     */
    private String getNoteLabel(Button btn, boolean noteSign) {
        return CustomGroupViewModel.getNoteLabel(ToneButtons.toneForButton(btn.getId(), noteSign));
    }

    /**
     * The slot view is looked up by id at run time because the slot is chosen from the selection
     * count, not from a fixed binding field.
     */
    private void setSlotText(int id, String s) {
        TextView label = binding.getRoot().findViewById(id);
        label.setText(s);
    }

    private void notifyGroupSaved(ChordBuilder builder) {
        if (listener != null)
            listener.onGroupSaved(builder);
    }

    private void setNoteEnabled(boolean enable, Button btn) {
        btn.setEnabled(enable);
    }

    private boolean isNoteButton(View view) {
        return ToneButtons.isToneButton(view.getId());
    }

    /**
     * Both arrays hold 23 ids in button order; a checked switch selects the first set and an
     * unchecked one the second.
     */
    private int[] getNoteStringIds(boolean flatten) {
        if (flatten) {
            return new int[] {R.string._Rs, R.string._2s,
                    R.string._3s, R.string._4s, R.string._5s, R.string._6s, R.string._7s,
                    R.string._8s, R.string._9s, R.string._10s, R.string._11s, R.string._12s,
                    R.string._13s, R.string._14s, R.string._15s, R.string._16s,
                    R.string._17s, R.string._18s, R.string._19s, R.string._20s,
                    R.string._21s, R.string._22s, R.string._23s};
        } else {
            return new int[] {R.string._Rf, R.string._2f,
                    R.string._3f, R.string._4f, R.string._5f, R.string._6f, R.string._7f,
                    R.string._8f, R.string._9f, R.string._10f, R.string._11f, R.string._12f,
                    R.string._13f, R.string._14f, R.string._15f, R.string._16f,
                    R.string._17f, R.string._18f, R.string._19f, R.string._20f,
                    R.string._21f, R.string._22f, R.string._23f};
        }
    }

    /**
     * Pairs buttons[i] with stringIds[i], so stringIds must be at least as long as buttons or the
     * loop indexes past its end.
     */
    private void updateNoteLabels(boolean flatten) {
        Button[] buttons = getNoteButtons();
        int[] stringIds = getNoteStringIds(flatten);
        for (int i = 0; i < buttons.length; i++) {
            String text = getResources().getString(stringIds[i]);
            buttons[i].setText(text);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The parent is not attached here because the fragment manager adds the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_add_custom, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so later calls through listener can rely on a host that implements
        // the interface.
        if (context instanceof CustomGroupListener) {
            listener = (CustomGroupListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement CustomGroupListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(CustomGroupViewModel.class);
        binding.setViewModel(viewModel);
        // The captions follow the switch's starting state before any click can arrive.
        updateNoteLabels(binding.switchNoteSign.isChecked());

        bindClickListeners();
        // On the keyboard's done action, focus moves from the title field to the OK button;
        // returning false still lets the editor's default handling run.
        binding.editTitle.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.editTitle.clearFocus();
                binding.btnOK.requestFocus();
            }
            return false;
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View view) {
        Resources resources;
        String msg;

        if (isNoteButton(view)) {
            // The switch state decides which tone this button means, so the same button adds a
            // different tone when the switch is flipped.
            boolean noteSign = binding.switchNoteSign.isChecked();
            Button b = (Button) view;
            String txt = getNoteLabel(b, binding.switchNoteSign.isChecked());
            NoteEntry.Tone tone = ToneButtons.toneForButton(view.getId(), noteSign);
            CustomGroupViewModel.SelectionResult r = viewModel.addNote(tone, txt);

            if (r == CustomGroupViewModel.SelectionResult.SUCCESS) {
                // addNote has already raised the count, so the first note looks up noteViewId(1),
                // the second noteViewId(2), and so on.
                int slotID = ToneButtons.noteViewId(viewModel.getCount());
                // The slot shows the button's current caption, while the stored entry keeps the
                // label taken from the view model's map.
                String tone_ = b.getText().toString() ;
                setSlotText(slotID, tone_);
                refreshNoteButtons();
            } else {
                // ITEM_LOWER_THAN_CEILING_PITCH leaves msg empty, so that rejection shows no
                // toast; refreshNoteButtons already disables the buttons below the ceiling.
                msg = "";
                if (r == CustomGroupViewModel.SelectionResult.ITEM_ALREADY_SELECTED) {
                    resources = getResources();
                    msg = resources.getString(R.string.custom_item_already_added);
                } else if (r == CustomGroupViewModel.SelectionResult.SELECTION_IS_FULL) {
                    resources = getResources();
                    msg = resources.getString(R.string.custom_selection_full);
                }
                if (!msg.isEmpty()) {
                    Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }

        if (view.getId() == R.id.btnOK) {
            Toast toast;
            // A null title is treated as a missing title without running validate.
            if (binding.editTitle.getText() != null) {
                viewModel.setTitle(binding.editTitle.getText().toString());

                CustomGroupViewModel.ValidationResult r = viewModel.validate();

                if (r == CustomGroupViewModel.ValidationResult.VALID) {
                    // Hands over the view model's own ChordBuilder, the same object the view model
                    // keeps.
                    notifyGroupSaved(viewModel.getSelection());
                } else {
                    if (r == CustomGroupViewModel.ValidationResult.MISSING_TITLE) {
                        resources = getResources();
                        msg = resources.getString(R.string.custom_missing_title);
                        toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                        toast.show();
                        if (binding.editTitle != null) {
                            binding.editTitle.requestFocus();
                        }
                        // Returning here shows only the title message, with focus placed on the
                        // title field.
                        return;
                    }
                    msg = "";
                    if (r == CustomGroupViewModel.ValidationResult.MISSING_TONES) {
                        resources = getResources();
                        msg = resources.getString(R.string.custom_please_select_some_notes);
                    } else if (r == CustomGroupViewModel.ValidationResult.TOO_FEW_NOTES) {
                        resources = getResources();
                        msg = resources.getString(R.string.custom_too_few_notes_selected);
                    }
                    if (!msg.isEmpty()) {
                        toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            } else {
                resources = getResources();
                msg = resources.getString(R.string.custom_missing_title);
                toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        }

        if (view.getId() == R.id.btnDel) {
            CustomGroupViewModel.SelectionResult r = viewModel.removeLastNote();
            if (r == CustomGroupViewModel.SelectionResult.SUCCESS) {
                // removeLastNote has already lowered the count, so count + 1 is the slot just
                // vacated: with 3 notes, a removal leaves 2 and slot 3 is blanked.
                int selectedItems = viewModel.getCount() + 1;
                setSlotText(ToneButtons.noteViewId(selectedItems), "");
                refreshNoteButtons();
            }
        }

        if (view.getId() == R.id.btnClear) {
            viewModel.clear();
            // Blanks all eight slot views, matching the 8 passed to ChordBuilder in the view
            // model.
            binding.txtSlot1.setText("");
            binding.txtSlot2.setText("");
            binding.txtSlot3.setText("");
            binding.txtSlot4.setText("");
            binding.txtSlot5.setText("");
            binding.txtSlot6.setText("");
            binding.txtSlot7.setText("");
            binding.txtSlot8.setText("");
            // With the selection empty the floor drops back to 0, and every note button is enabled
            // again.
            refreshNoteButtons();
        }

        if (view.getId() == R.id.btnCancel) {
            // Relies on listener being set, which holds between onAttach and onDetach.
            listener.onCancel();
        }

        if (view.getId() == R.id.switchNoteSign) {
            // Only the captions change here; enabled states are not recomputed. The next note tap
            // resolves its tone with the new switch state.
            updateNoteLabels(binding.switchNoteSign.isChecked());
        }
    }

    /**
     * Implemented by the hosting activity: onGroupSaved receives the validated builder, and
     * onCancel signals that cancel was pressed.
     */
    public interface CustomGroupListener {
        void onGroupSaved(ChordBuilder builder);
        void onCancel();
    }


}
