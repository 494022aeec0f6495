/*
 * Immutable pairing of a Tone with the label shown for it; ChordBuilder stacks these and joins
 * their labels.
 */
package com.calrovik.pianochords.screens.main_detail.custom;

public class NoteEntry {
    private final Tone tone;
    private final String label;

    public NoteEntry(Tone tone, String label) {
        this.tone = tone;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Tone getTone() {
        return tone;
    }

    /**
     * valueOf lookups, as in ChordBuilder.toneByName, must match these names exactly.
     */
    public enum Tone {
        _R, _b2, _2, _b3, _3, _4, _b5, _5, _b6, _6, _b7, _7, _8,
        _b9, _9, _10, _b10, _11, _b12, _12, _b13, _13, _b14,
        _sR, _s2, _s4, _s5, _s6, _s8, _s9, _s11, _s12, _s13
    }
}
