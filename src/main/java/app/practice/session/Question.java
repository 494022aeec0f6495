/*
 * Records the outcome of one asked chord: seconds taken, solved and timed-out flags, key-press
 * counts and a delay. It can also be parcelled. A Question is built either through its setters or
 * through Builder, whose build copies each value through those same setters. Statistics reads the
 * solved flag, seconds, timed-out flag and press counts when it aggregates a session and turns
 * questions into database rows.
 */
package app.practice.session;

import android.os.Parcel;
import android.os.Parcelable;

import app.chords.model.ChordVoicing;

public class Question implements Parcelable {

    private ChordVoicing chord;
    /**
     * Statistics adds this into its running total of seconds and writes it as each row's total
     * time.
     */
    private int seconds;
    private boolean solved = false;
    /**
     * Together with correctPresses it gives per-question accuracy in Statistics, which reports 0
     * when presses is 0.
     */
    private int presses = 0;
    private int correctPresses = 0;
    private boolean timedOut = false;
    /**
     * Has no getter here; it is only set and parcelled, and it is an int whereas Prompt keeps its
     * delay as a long.
     */
    private int delay;

    public Question() {
    }

    public void setPresses(int presses) {
        this.presses = presses;
    }

    public void setChord(ChordVoicing chord) {
        this.chord = chord;
    }

    public void setSolved(boolean solved) {
        this.solved = solved;
    }

    public void setCorrectPresses(int correctPresses) {
        this.correctPresses = correctPresses;
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getPresses() {
        return presses;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Reads in exactly the order writeToParcel writes: chord, seconds, solved, presses,
     * correctPresses, timedOut, delay.
     */
    protected Question(Parcel in) {
        chord = in.readParcelable(ChordVoicing.class.getClassLoader());
        seconds = in.readInt();
        solved = in.readByte() != 0;
        presses = in.readInt();
        correctPresses = in.readInt();
        timedOut = in.readByte() != 0;
        delay = in.readInt();
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCorrectPresses() {
        return correctPresses;
    }

    public ChordVoicing getChord() {
        return chord;
    }

    public int getSeconds() {
        return seconds;
    }

    public boolean isSolved() {
        return solved;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    /**
     * Strictly greater. With presses 5 and correctPresses 4 this is true, but with presses 4 and
     * correctPresses 4 it is false.
     */
    public boolean hasWrongPresses() {
        return this.getPresses() > this.getCorrectPresses();
    }

    /**
     * Any field not set keeps its default: solved and timedOut false, and presses, correctPresses,
     * seconds and delay 0.
     */
    public static class Builder {


        private ChordVoicing chord;
        private int seconds;
        private boolean solved = false;
        private int presses = 0;
        private int correctPresses = 0;
        private boolean timedOut = false;
        private int delay;

        /**
         * The chord is the only value required up front; the with methods can be called in any
         * order and each returns this builder for chaining.
         */
        public Builder(ChordVoicing chord) {
            this.chord = chord;
        }

        public Builder withSeconds(int seconds) {
            this.seconds = seconds;
            return this;
        }

        public Builder withPresses(int presses) {
            this.presses = presses;
            return this;
        }

        public Builder withSolved(boolean solved) {
            this.solved = solved;
            return this;
        }

        /**
         * Each call creates a fresh Question, so one builder can produce several independent
         * questions that share the same chord reference.
         */
        public Question build() {
            Question question = new Question();
            question.setChord(chord);
            question.setSolved(solved);
            question.setSeconds(seconds);
            question.setPresses(presses);
            question.setCorrectPresses(correctPresses);
            question.setTimedOut(timedOut);
            question.setDelay(delay);
            return question;
        }

        public Builder withCorrectPresses(int correctPresses) {
            this.correctPresses = correctPresses;
            return this;
        }

        public Builder withTimedOut(boolean timedOut) {
            this.timedOut = timedOut;
            return this;
        }

        public Builder withDelay(int delay) {
            this.delay = delay;
            return this;
        }
    }


    /**
     * The order here must match the Parcel constructor; the booleans go out as single bytes of 1
     * or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(chord, flags);
        dest.writeInt(seconds);
        dest.writeByte((byte) (solved ? 1 : 0));
        dest.writeInt(presses);
        dest.writeInt(correctPresses);
        dest.writeByte((byte) (timedOut ? 1 : 0));
        dest.writeInt(delay);
    }
}
