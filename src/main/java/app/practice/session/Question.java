package app.practice.session;

import android.os.Parcel;
import android.os.Parcelable;

import app.chords.model.ChordVoicing;

/**
 * Result of one answered question, collected by Statistics. It is parcelled field by field, so the
 * read order in Question(Parcel) must match writeToParcel.
 */
public class Question implements Parcelable {

    private ChordVoicing chord;
    private int position;
    private boolean flagged = false;
    private int hits = 0;
    private int target = 0;
    private boolean retry = false;
    private int round;

    public Question() {
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setChord(ChordVoicing chord) {
        this.chord = chord;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public int getHits() {
        return hits;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both. Booleans travel as one byte, where any nonzero value means true.
     */
    protected Question(Parcel in) {
        chord = in.readParcelable(ChordVoicing.class.getClassLoader());
        position = in.readInt();
        flagged = in.readByte() != 0;
        hits = in.readInt();
        target = in.readInt();
        retry = in.readByte() != 0;
        round = in.readInt();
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

    public int getTarget() {
        return target;
    }

    public ChordVoicing getChord() {
        return chord;
    }

    public int getPosition() {
        return position;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isRetry() {
        return retry;
    }

    /**
     * Strictly greater. With hits 5 and target 4 this is true, but with hits 4 and target 4 it is
     * false.
     */
    public boolean isTargetExceeded() {
        return this.getHits() > this.getTarget();
    }

    /**
     * Any field not set keeps its default: flagged and retry false, and hits, target, position and
     * round 0.
     */
    public static class Builder {


        private ChordVoicing chord;
        private int position;
        private boolean flagged = false;
        private int hits = 0;
        private int target = 0;
        private boolean retry = false;
        private int round;

        public Builder(ChordVoicing chord) {
            this.chord = chord;
        }

        public Builder withPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder withHits(int hits) {
            this.hits = hits;
            return this;
        }

        public Builder withFlagged(boolean flagged) {
            this.flagged = flagged;
            return this;
        }

        /**
         * Every field is copied through a setter. A field added to Question needs a line here, or
         * built questions keep its default.
         */
        public Question build() {
            Question question = new Question();
            question.setChord(chord);
            question.setFlagged(flagged);
            question.setPosition(position);
            question.setHits(hits);
            question.setTarget(target);
            question.setRetry(retry);
            question.setRound(round);
            return question;
        }

        public Builder withTarget(int target) {
            this.target = target;
            return this;
        }

        public Builder withRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Builder withRound(int round) {
            this.round = round;
            return this;
        }
    }


    /**
     * Write order is the contract with Question(Parcel). Keep both in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(chord, flags);
        dest.writeInt(position);
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeInt(hits);
        dest.writeInt(target);
        dest.writeByte((byte) (retry ? 1 : 0));
        dest.writeInt(round);
    }
}
