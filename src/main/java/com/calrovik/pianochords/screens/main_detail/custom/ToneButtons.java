/*
 * Translates between tone buttons and tones, and between note slots and the text views that show
 * them. Each of the 23 buttons maps to one tone in a flat spelling and one in a sharp spelling,
 * and toneForButton picks the map from a flag. Button N holds the flat of the next name or the
 * sharp of the previous one, e.g. btnTone2 is _b2 or _sR, while 13 buttons map to the same tone in
 * both. Every map is built once during class loading and wrapped as unmodifiable.
 */
package com.calrovik.pianochords.screens.main_detail.custom;

import com.calrovik.pianochords.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class ToneButtons {

    /**
     * Flat-spelled map; it also backs isToneButton, which works for both spellings because both
     * maps share the same 23 keys.
     */
    private static final Map<Integer, NoteEntry.Tone> toneByButton = buildToneByButton();
    /**
     * Sharp-spelled map, keyed by the same button ids as toneByButton.
     */
    private static final Map<Integer, NoteEntry.Tone> sharpToneByButton = buildSharpToneByButton();
    /**
     * Keys are 1-based slot numbers 1 to 8.
     */
    private static final Map<Integer, Integer> noteViewIds = buildNoteViewIds();

    // The reverse maps are built here but their results are not kept
    static {
        buildButtonBySharpTone();
        buildButtonByFlatTone();
    }

    /**
     * True for each of btnTone1 to btnTone23 and false for any other view id.
     */
    public static boolean isToneButton(int id) {
        return toneByButton.containsKey(id);
    }

    /**
     * Example: btnTone2 gives _sR with sharps and _b2 without, btnTone13 gives _8 either way, and
     * an unknown id gives null.
     */
    public static NoteEntry.Tone toneForButton(int id, boolean useSharps) {
        return (useSharps ? sharpToneByButton : toneByButton).get(id);
    }

    /**
     * An index above 8 returns -1; 0 or a negative index passes the check, finds no entry, and
     * unboxing the null throws NullPointerException.
     */
    public static int noteViewId(int slotIndex) {
        if (slotIndex > buildNoteViewIds().size())
            return -1;
        return noteViewIds.get(slotIndex);
    }

    /**
     * Slot n maps to tvSelectedNoteN, so slot numbering starts at 1, not 0.
     */
    private static Map<Integer, Integer> buildNoteViewIds() {
        Map<Integer, Integer> views = new HashMap<>();
        views.put(1, R.id.tvSelectedNote1);
        views.put(2, R.id.tvSelectedNote2);
        views.put(3, R.id.tvSelectedNote3);
        views.put(4, R.id.tvSelectedNote4);
        views.put(5, R.id.tvSelectedNote5);
        views.put(6, R.id.tvSelectedNote6);
        views.put(7, R.id.tvSelectedNote7);
        views.put(8, R.id.tvSelectedNote8);
        return Collections.unmodifiableMap(views);
    }

    /**
     * Inverse of buildSharpToneByButton, pairing each sharp-spelled tone with its button.
     */
    private static Map<NoteEntry.Tone, Integer> buildButtonBySharpTone() {
        Map<NoteEntry.Tone, Integer> buttons = new HashMap<>();
        buttons.put(NoteEntry.Tone._R, R.id.btnTone1);
        buttons.put(NoteEntry.Tone._sR, R.id.btnTone2);
        buttons.put(NoteEntry.Tone._2, R.id.btnTone3);
        buttons.put(NoteEntry.Tone._s2, R.id.btnTone4);
        buttons.put(NoteEntry.Tone._3, R.id.btnTone5);
        buttons.put(NoteEntry.Tone._4, R.id.btnTone6);
        buttons.put(NoteEntry.Tone._s4, R.id.btnTone7);
        buttons.put(NoteEntry.Tone._5, R.id.btnTone8);
        buttons.put(NoteEntry.Tone._s5, R.id.btnTone9);
        buttons.put(NoteEntry.Tone._6, R.id.btnTone10);
        buttons.put(NoteEntry.Tone._s6, R.id.btnTone11);
        buttons.put(NoteEntry.Tone._7, R.id.btnTone12);
        buttons.put(NoteEntry.Tone._8, R.id.btnTone13);
        buttons.put(NoteEntry.Tone._s8, R.id.btnTone14);
        buttons.put(NoteEntry.Tone._9, R.id.btnTone15);
        buttons.put(NoteEntry.Tone._s9, R.id.btnTone16);
        buttons.put(NoteEntry.Tone._10, R.id.btnTone17);
        buttons.put(NoteEntry.Tone._11, R.id.btnTone18);
        buttons.put(NoteEntry.Tone._s11, R.id.btnTone19);
        buttons.put(NoteEntry.Tone._12, R.id.btnTone20);
        buttons.put(NoteEntry.Tone._s12, R.id.btnTone21);
        buttons.put(NoteEntry.Tone._13, R.id.btnTone22);
        buttons.put(NoteEntry.Tone._s13, R.id.btnTone23);
        return Collections.unmodifiableMap(buttons);
    }

    /**
     * Inverse of buildToneByButton, pairing each flat-spelled tone with its button.
     */
    private static Map<NoteEntry.Tone, Integer> buildButtonByFlatTone() {
        Map<NoteEntry.Tone, Integer> buttons = new HashMap<>();
        buttons.put(NoteEntry.Tone._R, R.id.btnTone1);
        buttons.put(NoteEntry.Tone._b2, R.id.btnTone2);
        buttons.put(NoteEntry.Tone._2, R.id.btnTone3);
        buttons.put(NoteEntry.Tone._b3, R.id.btnTone4);
        buttons.put(NoteEntry.Tone._3, R.id.btnTone5);
        buttons.put(NoteEntry.Tone._4, R.id.btnTone6);
        buttons.put(NoteEntry.Tone._b5, R.id.btnTone7);
        buttons.put(NoteEntry.Tone._5, R.id.btnTone8);
        buttons.put(NoteEntry.Tone._b6, R.id.btnTone9);
        buttons.put(NoteEntry.Tone._6, R.id.btnTone10);
        buttons.put(NoteEntry.Tone._b7, R.id.btnTone11);
        buttons.put(NoteEntry.Tone._7, R.id.btnTone12);
        buttons.put(NoteEntry.Tone._8, R.id.btnTone13);
        buttons.put(NoteEntry.Tone._b9, R.id.btnTone14);
        buttons.put(NoteEntry.Tone._9, R.id.btnTone15);
        buttons.put(NoteEntry.Tone._b10, R.id.btnTone16);
        buttons.put(NoteEntry.Tone._10, R.id.btnTone17);
        buttons.put(NoteEntry.Tone._11, R.id.btnTone18);
        buttons.put(NoteEntry.Tone._b12, R.id.btnTone19);
        buttons.put(NoteEntry.Tone._12, R.id.btnTone20);
        buttons.put(NoteEntry.Tone._b13, R.id.btnTone21);
        buttons.put(NoteEntry.Tone._13, R.id.btnTone22);
        buttons.put(NoteEntry.Tone._b14, R.id.btnTone23);
        return Collections.unmodifiableMap(buttons);
    }

    /**
     * Buttons run in order from _R up to _b14, with one flat-spelled tone in each slot between two
     * natural ones.
     */
    private static Map<Integer, NoteEntry.Tone> buildToneByButton() {
        Map<Integer, NoteEntry.Tone> buttons = new HashMap<>();
        buttons.put(R.id.btnTone1, NoteEntry.Tone._R);
        buttons.put(R.id.btnTone2, NoteEntry.Tone._b2);
        buttons.put(R.id.btnTone3, NoteEntry.Tone._2);
        buttons.put(R.id.btnTone4, NoteEntry.Tone._b3);
        buttons.put(R.id.btnTone5, NoteEntry.Tone._3);
        buttons.put(R.id.btnTone6, NoteEntry.Tone._4);
        buttons.put(R.id.btnTone7, NoteEntry.Tone._b5);
        buttons.put(R.id.btnTone8, NoteEntry.Tone._5);
        buttons.put(R.id.btnTone9, NoteEntry.Tone._b6);
        buttons.put(R.id.btnTone10, NoteEntry.Tone._6);
        buttons.put(R.id.btnTone11, NoteEntry.Tone._b7);
        buttons.put(R.id.btnTone12, NoteEntry.Tone._7);
        buttons.put(R.id.btnTone13, NoteEntry.Tone._8);
        buttons.put(R.id.btnTone14, NoteEntry.Tone._b9);
        buttons.put(R.id.btnTone15, NoteEntry.Tone._9);
        buttons.put(R.id.btnTone16, NoteEntry.Tone._b10);
        buttons.put(R.id.btnTone17, NoteEntry.Tone._10);
        buttons.put(R.id.btnTone18, NoteEntry.Tone._11);
        buttons.put(R.id.btnTone19, NoteEntry.Tone._b12);
        buttons.put(R.id.btnTone20, NoteEntry.Tone._12);
        buttons.put(R.id.btnTone21, NoteEntry.Tone._b13);
        buttons.put(R.id.btnTone22, NoteEntry.Tone._13);
        buttons.put(R.id.btnTone23, NoteEntry.Tone._b14);
        return Collections.unmodifiableMap(buttons);
    }

    /**
     * Matches buildToneByButton on the natural-tone buttons and uses the sharp of the lower
     * neighbour on the other ten.
     */
    private static Map<Integer, NoteEntry.Tone> buildSharpToneByButton() {
        Map<Integer, NoteEntry.Tone> buttons = new HashMap<>();
        buttons.put(R.id.btnTone1, NoteEntry.Tone._R);
        buttons.put(R.id.btnTone2, NoteEntry.Tone._sR);
        buttons.put(R.id.btnTone3, NoteEntry.Tone._2);
        buttons.put(R.id.btnTone4, NoteEntry.Tone._s2);
        buttons.put(R.id.btnTone5, NoteEntry.Tone._3);
        buttons.put(R.id.btnTone6, NoteEntry.Tone._4);
        buttons.put(R.id.btnTone7, NoteEntry.Tone._s4);
        buttons.put(R.id.btnTone8, NoteEntry.Tone._5);
        buttons.put(R.id.btnTone9, NoteEntry.Tone._s5);
        buttons.put(R.id.btnTone10, NoteEntry.Tone._6);
        buttons.put(R.id.btnTone11, NoteEntry.Tone._s6);
        buttons.put(R.id.btnTone12, NoteEntry.Tone._7);
        buttons.put(R.id.btnTone13, NoteEntry.Tone._8);
        buttons.put(R.id.btnTone14, NoteEntry.Tone._s8);
        buttons.put(R.id.btnTone15, NoteEntry.Tone._9);
        buttons.put(R.id.btnTone16, NoteEntry.Tone._s9);
        buttons.put(R.id.btnTone17, NoteEntry.Tone._10);
        buttons.put(R.id.btnTone18, NoteEntry.Tone._11);
        buttons.put(R.id.btnTone19, NoteEntry.Tone._s11);
        buttons.put(R.id.btnTone20, NoteEntry.Tone._12);
        buttons.put(R.id.btnTone21, NoteEntry.Tone._s12);
        buttons.put(R.id.btnTone22, NoteEntry.Tone._13);
        buttons.put(R.id.btnTone23, NoteEntry.Tone._s13);
        return Collections.unmodifiableMap(buttons);
    }
}
