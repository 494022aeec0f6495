/*
 * Collects the notes picked for a chord on a stack, so the latest pick can be undone, and mirrors
 * their tones in a set for quick membership checks. push and pop update both structures together,
 * and clear empties both but leaves the label and the note range untouched. The lowest and highest
 * note values are set separately and only feed getOctaveSpan. isComplete compares the stack size
 * with the count fixed at construction.
 */
package com.calrovik.pianochords.screens.main_detail.custom;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

public class ChordBuilder {

    private final Stack<NoteEntry> selected = new Stack<>();
    /**
     * Holds one tone per pushed entry, so isUsed answers without scanning the stack.
     */
    private final Set<NoteEntry.Tone> usedTones = new HashSet<>();
    private final int requiredCount;
    private int lowestNote = 0;
    private int highestNote = 0;
    private String label = "";

    public ChordBuilder(int requiredCount) {
        this.requiredCount = requiredCount;
    }

    /**
     * Needs the exact constant name, leading underscore included; an unknown name makes valueOf
     * throw IllegalArgumentException.
     */
    public static NoteEntry.Tone toneByName(String name) {
        return NoteEntry.Tone.valueOf(name);
    }

    public void clear() {
        selected.clear();
        usedTones.clear();
    }

    public void setHighestNote(int highest) {
        this.highestNote = highest;
    }

    public void push(NoteEntry tone) {
        selected.push(tone);
        usedTones.add(tone.getTone());
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isUsed(NoteEntry.Tone tone) {
        return usedTones.contains(tone);
    }

    /**
     * On an empty stack, pop throws EmptyStackException before the tone set is touched.
     */
    public void pop() {
        NoteEntry removed = selected.pop();
        usedTones.remove(removed.getTone());
    }

    public void setLowestNote(int lowest) {
        this.lowestNote = lowest;
    }

    public int depth() {
        return selected.size();
    }

    /**
     * Stack iterates from bottom to top, so labels come out in push order, e.g. "C - E - G"; an
     * empty stack yields "".
     */
    public String describe() {
        Iterator<NoteEntry> it = selected.iterator();
        StringBuilder desc = new StringBuilder();
        while (it.hasNext()) {
            NoteEntry note = it.next();
            if (desc.length() > 0)
                desc.append(" - ");
            desc.append(note.getLabel());
        }
        return desc.toString();
    }

    public NoteEntry peek() {
        return selected.peek();
    }

    /**
     * Returns the live stack, so entries changed through it are not reflected in usedTones.
     */
    public Stack<NoteEntry> getEntries() {
        return selected;
    }

    /**
     * Example: lowest 60 and highest 84 give 2.0, while 60 and 66 give 0.5.
     */
    public double getOctaveSpan() {
        return ((double) (highestNote - lowestNote)) / 12;
    }

    public String getLabel() {
        return label;
    }

    /**
     * True only at exactly requiredCount entries, so pushing past it makes this false again.
     */
    public boolean isComplete() {
        return depth() == requiredCount;
    }

    public boolean isEmpty() {
        return selected.empty();
    }
}
