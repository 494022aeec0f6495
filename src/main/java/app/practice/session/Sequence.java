/*
 * Keeps an ordered, parcelable list of prompts with a cursor for replaying them. addPrompt appends
 * a prompt and moves the cursor to it, next counts an attempt and advances, and rewind returns to
 * the start. isSameChordAt compares root display names to tell whether a new prompt repeats a
 * stored chord.
 */
package app.practice.session;

import android.os.Parcel;
import android.os.Parcelable;

import app.chords.model.ChordVoicing;

import java.util.ArrayList;

public class Sequence implements Parcelable {

    private ArrayList<Prompt> prompts = new ArrayList<>();
    private int cursor = 0;

    public Sequence() {
    }

    protected Sequence(Parcel in) {
        prompts = in.createTypedArrayList(Prompt.CREATOR);
        cursor = in.readInt();
    }

    private boolean isEmpty() {
        return prompts.size() == 0;
    }

    public static final Creator<Sequence> CREATOR = new Creator<Sequence>() {
        @Override
        public Sequence createFromParcel(Parcel in) {
            return new Sequence(in);
        }

        @Override
        public Sequence[] newArray(int size) {
            return new Sequence[size];
        }
    };

    public void addPrompt(Prompt prompt) {
        prompts.add(prompt);
        // Adding the third prompt sets the cursor to 2, so next right afterwards returns the
        // prompt just added.
        cursor = getSize() - 1;
    }

    public boolean isSameChordAt(Prompt prompt, int position) {
        // Only positions below size - 1 are compared: with 3 prompts, positions 0 and 1 can match,
        // but position 2 returns false.
        if (prompts.isEmpty() || position >= prompts.size() - 1) return false;

        ChordVoicing current = prompts.get(position).getChord();
        ChordVoicing newChord = prompt.getChord();
        return (current.getRoot().getDisplayName().equals(newChord.getRoot().getDisplayName()));
    }

    public int getSize() {
        return prompts.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Prompt next() {
        // Call only while isFinished is false; otherwise get throws IndexOutOfBoundsException.
        prompts.get(cursor).incrementAttempts();
        Prompt prompt = prompts.get(cursor);
        cursor++;
        return prompt;
    }

    public ArrayList<Prompt> getPrompts() {
        return prompts;
    }

    public boolean isFinished() {
        // cursor > size - 1 is the same test as cursor >= size.
        return this.isEmpty() || cursor > prompts.size() - 1;
    }

    public void rewind() {
        cursor = 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(prompts);
        dest.writeInt(cursor);
    }
}
