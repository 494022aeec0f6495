/*
 * Holds the custom chord being built: an ordered ChordBuilder, plus a count and a ceiling pitch
 * that make notes go in from low to high. Static maps give each tone a pitch from 1 to 23 and a
 * display label. Each sharp shares its pitch with a flat tone of the same height. addNote and
 * removeLastNote update the builder, the count, the ceiling and the builder's highest note
 * together, and validate decides whether the title and notes are enough to save.
 */
package com.calrovik.pianochords.screens.main_detail.custom;

import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CustomGroupViewModel extends ViewModel {
    /**
     * These are the outcomes of addNote and removeLastNote; the fragment shows a message only for
     * ITEM_ALREADY_SELECTED and SELECTION_IS_FULL.
     */
    public enum SelectionResult {
        SUCCESS,
        ITEM_ALREADY_SELECTED,
        ITEM_LOWER_THAN_CEILING_PITCH,
        SELECTION_IS_FULL,
        NOTHING_TO_DELETE
    }
    /**
     * validate checks these in order: the title first, then no notes, then a single note.
     */
    public enum ValidationResult {
        VALID, MISSING_TITLE, MISSING_TONES, TOO_FEW_NOTES
    }
    /**
     * The three maps are built once when the class loads and cannot be modified.
     */
    private static final Map<NoteEntry.Tone, Integer> pitchValues = createPitchValues();
    private static final Map<NoteEntry.Tone, String> noteLabels = createNoteLabels();
    /**
     * It differs from noteLabels only for _8 ("1" instead of "8") and _sR ("#R" instead of "#1").
     */
    private static final Map<NoteEntry.Tone, String> altNoteLabels = createAltNoteLabels();
    /**
     * selectedCount tracks selection.depth() for the fragment's slot numbering; ceilingPitch is
     * the pitch of the last added note, or 0 when nothing is selected.
     */
    private int selectedCount, ceilingPitch;
    private final ChordBuilder selection;

    public CustomGroupViewModel() {
        this.selectedCount = 0;
        this.ceilingPitch = 0;
        // The argument 8 matches the eight slot views the fragment clears.
        this.selection = new ChordBuilder(8);
    }

    /**
     * Runs after push, so a depth of 1 means the tone just added is the first. The first tone sets
     * the lowest note and every later one sets the highest: adding _3 then _5 gives lowest 5 and
     * highest 8. Each call builds a fresh pitch map with the same values as pitchValues.
     */
    private void updateSelection(NoteEntry.Tone tone) {
        int pitch = createPitchValues().get(tone);
        if (selection.depth() == 1) {
            selection.setLowestNote(pitch);
        }
        else {
            selection.setHighestNote(pitch);
        }
    }

    public static String getNoteLabel(NoteEntry.Tone tone) {
        return noteLabels.get(tone);
    }

    public static String getAltNoteLabel(NoteEntry.Tone tone) {
        return altNoteLabels.get(tone);
    }


    /**
     * The map value is unboxed, so a tone missing from pitchValues throws NullPointerException.
     */
    public static int getPitchValue(NoteEntry.Tone tone) {
        return pitchValues.get(tone);
    }

    private static Map<NoteEntry.Tone, String> createNoteLabels() {
        Map<NoteEntry.Tone, String> labels = new HashMap<>();
        labels.put(NoteEntry.Tone._R, "1");
        labels.put(NoteEntry.Tone._b2, "b2");
        labels.put(NoteEntry.Tone._2, "2");
        labels.put(NoteEntry.Tone._b3, "b3");
        labels.put(NoteEntry.Tone._3, "3");
        labels.put(NoteEntry.Tone._4, "4");
        labels.put(NoteEntry.Tone._b5, "b5");
        labels.put(NoteEntry.Tone._5, "5");
        labels.put(NoteEntry.Tone._b6, "b6");
        labels.put(NoteEntry.Tone._6, "6");
        labels.put(NoteEntry.Tone._b7, "b7");
        labels.put(NoteEntry.Tone._7, "7");
        labels.put(NoteEntry.Tone._8, "8");
        labels.put(NoteEntry.Tone._b9, "b9");
        labels.put(NoteEntry.Tone._9, "9");
        labels.put(NoteEntry.Tone._b10, "b10");
        labels.put(NoteEntry.Tone._10, "10");
        labels.put(NoteEntry.Tone._11, "11");
        labels.put(NoteEntry.Tone._b12, "b12");
        labels.put(NoteEntry.Tone._12, "12");
        labels.put(NoteEntry.Tone._b13, "b13");
        labels.put(NoteEntry.Tone._13, "13");
        labels.put(NoteEntry.Tone._b14, "b14");

        labels.put(NoteEntry.Tone._sR, "#1");
        labels.put(NoteEntry.Tone._s2, "#2");
        labels.put(NoteEntry.Tone._s4, "#4");
        labels.put(NoteEntry.Tone._s5, "#5");
        labels.put(NoteEntry.Tone._s6, "#6");
        labels.put(NoteEntry.Tone._s8, "#8");
        labels.put(NoteEntry.Tone._s9, "#9");
        labels.put(NoteEntry.Tone._s11, "#11");
        labels.put(NoteEntry.Tone._s12, "#12");
        labels.put(NoteEntry.Tone._s13, "#13");

        return Collections.unmodifiableMap(labels);
    }

    private static Map<NoteEntry.Tone, String> createAltNoteLabels() {
        Map<NoteEntry.Tone, String> labels = new HashMap<>();
        labels.put(NoteEntry.Tone._R, "1");
        labels.put(NoteEntry.Tone._b2, "b2");
        labels.put(NoteEntry.Tone._2, "2");
        labels.put(NoteEntry.Tone._b3, "b3");
        labels.put(NoteEntry.Tone._3, "3");
        labels.put(NoteEntry.Tone._4, "4");
        labels.put(NoteEntry.Tone._b5, "b5");
        labels.put(NoteEntry.Tone._5, "5");
        labels.put(NoteEntry.Tone._b6, "b6");
        labels.put(NoteEntry.Tone._6, "6");
        labels.put(NoteEntry.Tone._b7, "b7");
        labels.put(NoteEntry.Tone._7, "7");
        labels.put(NoteEntry.Tone._8, "1");
        labels.put(NoteEntry.Tone._b9, "b9");
        labels.put(NoteEntry.Tone._9, "9");
        labels.put(NoteEntry.Tone._b10, "b10");
        labels.put(NoteEntry.Tone._10, "10");
        labels.put(NoteEntry.Tone._11, "11");
        labels.put(NoteEntry.Tone._b12, "b12");
        labels.put(NoteEntry.Tone._12, "12");
        labels.put(NoteEntry.Tone._b13, "b13");
        labels.put(NoteEntry.Tone._13, "13");
        labels.put(NoteEntry.Tone._b14, "b14");

        labels.put(NoteEntry.Tone._sR, "#R");
        labels.put(NoteEntry.Tone._s2, "#2");
        labels.put(NoteEntry.Tone._s4, "#4");
        labels.put(NoteEntry.Tone._s5, "#5");
        labels.put(NoteEntry.Tone._s6, "#6");
        labels.put(NoteEntry.Tone._s8, "#8");
        labels.put(NoteEntry.Tone._s9, "#9");
        labels.put(NoteEntry.Tone._s11, "#11");
        labels.put(NoteEntry.Tone._s12, "#12");
        labels.put(NoteEntry.Tone._s13, "#13");

        return Collections.unmodifiableMap(labels);
    }

    /**
     * Natural and flat tones rise from 1 to 23. Each sharp reuses the pitch of a flat, so _s5 and
     * _b6 are both 9, and _sR and _b2 are both 2.
     */
    private static Map<NoteEntry.Tone, Integer> createPitchValues() {
        Map<NoteEntry.Tone, Integer> pitches = new HashMap<>();
        pitches.put(NoteEntry.Tone._R,1);
        pitches.put(NoteEntry.Tone._b2,2);
        pitches.put(NoteEntry.Tone._2,3);
        pitches.put(NoteEntry.Tone._b3,4);
        pitches.put(NoteEntry.Tone._3,5);
        pitches.put(NoteEntry.Tone._4,6);
        pitches.put(NoteEntry.Tone._b5,7);
        pitches.put(NoteEntry.Tone._5,8);
        pitches.put(NoteEntry.Tone._b6,9);
        pitches.put(NoteEntry.Tone._6,10);
        pitches.put(NoteEntry.Tone._b7,11);
        pitches.put(NoteEntry.Tone._7,12);
        pitches.put(NoteEntry.Tone._8,13);
        pitches.put(NoteEntry.Tone._b9,14);
        pitches.put(NoteEntry.Tone._9,15);
        pitches.put(NoteEntry.Tone._b10,16);
        pitches.put(NoteEntry.Tone._10,17);
        pitches.put(NoteEntry.Tone._11,18);
        pitches.put(NoteEntry.Tone._b12,19);
        pitches.put(NoteEntry.Tone._12,20);
        pitches.put(NoteEntry.Tone._b13,21);
        pitches.put(NoteEntry.Tone._13,22);
        pitches.put(NoteEntry.Tone._b14,23);

        pitches.put(NoteEntry.Tone._sR,2);
        pitches.put(NoteEntry.Tone._s2,4);
        pitches.put(NoteEntry.Tone._s4,7);
        pitches.put(NoteEntry.Tone._s5,9);
        pitches.put(NoteEntry.Tone._s6,11);
        pitches.put(NoteEntry.Tone._s8,14);
        pitches.put(NoteEntry.Tone._s9,16);
        pitches.put(NoteEntry.Tone._s11,19);
        pitches.put(NoteEntry.Tone._s12,21);
        pitches.put(NoteEntry.Tone._s13,23);
        
        return Collections.unmodifiableMap(pitches);
    }

    /**
     * Only the counters are reset; clear empties the builder first.
     */
    private void reset() {
        selectedCount = 0;
        ceilingPitch = 0;
    }

    /**
     * The checks run in a fixed order: a pitch strictly below the ceiling is rejected first, then
     * a tone already in the builder, then a full builder. An equal pitch passes the first check,
     * so _sR after _b2 (both 2) gets past it. The fragment blocks that case by disabling buttons
     * at or below the last pitch. On success, ceilingPitch becomes this pitch, for example 8 after
     * adding _5.
     */
    public SelectionResult addNote(NoteEntry.Tone tone, String name) {
        // pitches must be added from low to high
        int pitch = getPitchValue(tone);
        NoteEntry entry = new NoteEntry(tone, name);

        if (pitch < ceilingPitch) {
            return SelectionResult.ITEM_LOWER_THAN_CEILING_PITCH;
        }
        if (selection.isUsed(entry.getTone())) {
            return SelectionResult.ITEM_ALREADY_SELECTED;
        }
        if (selection.isComplete()) {
            return SelectionResult.SELECTION_IS_FULL;
        }

        // push must come before updateSelection, which reads the new depth.
        selection.push(entry);
        updateSelection(tone);
        selectedCount++;
        ceilingPitch = pitch;
        return SelectionResult.SUCCESS;
    }

    public void setTitle(String label) {
        selection.setLabel(label);
    }
    public int getCount() { return selectedCount; }

    public ChordBuilder getSelection() { return selection; }

    public NoteEntry getLastNote() {
        return selection.peek();
    }

    public int getSelectionSize() {
        return selection.depth();
    }

    /**
     * A title made only of spaces counts as missing; two or more notes are valid.
     */
    public ValidationResult validate() {
        if (selection.getLabel().trim().isEmpty())
            return ValidationResult.MISSING_TITLE;
        if (selection.depth() == 0)
            return ValidationResult.MISSING_TONES;
        if (selection.depth() == 1)
            return ValidationResult.TOO_FEW_NOTES;
        return ValidationResult.VALID;
    }

    public void clear() {
        selection.clear();
        reset();
    }

    public SelectionResult removeLastNote() {
        if (selection.isEmpty())
            return SelectionResult.NOTHING_TO_DELETE;
        selection.pop();
        // The ceiling falls back to the new last note's pitch, or to 0 when nothing is left, so
        // lower notes become selectable again. The highest note of the span falls back with it.
        if (selection.depth() == 0)
            ceilingPitch = 0;
        else
            ceilingPitch = getPitchValue(selection.peek().getTone());
        selection.setHighestNote(ceilingPitch);
        // This keeps the count in step with depth, so the fragment's count + 1 lookup finds the
        // slot just emptied.
        selectedCount--;
        return SelectionResult.SUCCESS;
    }

}
