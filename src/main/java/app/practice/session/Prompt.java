/*
 * Holds one practice prompt: a fixed chord voicing plus answer, hint, label, delay, mode and
 * display flags. It carries all of these across Android Parcels. Lesson fills the fields through
 * setters after construction, and Sequence bumps the attempt count each time it hands the prompt
 * out. writeToParcel and the Parcel constructor must keep the same field order and types. Mode
 * travels as its ordinal, or -1 for null.
 */
package app.practice.session;

import android.os.Parcel;
import android.os.Parcelable;

import app.chords.model.ChordVoicing;
import app.chords.model.KeyGroup;
import app.quiz.session.ModeHolder;

public class Prompt implements Parcelable {

    private final ChordVoicing chord;
    /**
     * Stays null unless setKeyGroup is called; readParcelable and writeParcelable carry null
     * through a Parcel.
     */
    private KeyGroup keyGroup;
    /**
     * text and note have no setters here, so they stay empty unless set by unparcelling.
     */
    private String text = "";
    private String answer = "";
    private String note = "";
    private String hint = "";
    /**
     * Defaults to 10 until setDelay runs; Lesson always overwrites it with the computed lesson
     * delay.
     */
    private long delay = 10;
    /**
     * Only ever grows through incrementAttempts; it is otherwise only parcelled.
     */
    private int attempts = 0;
    private ModeHolder.Mode mode;
    private boolean playable = true;
    private boolean visible = true;
    private boolean done = false;
    private String label = "";

    public void setKeyGroup(KeyGroup keyGroup) {
        this.keyGroup = keyGroup;
    }

    public void setMode(ModeHolder.Mode mode) {
        this.mode = mode;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public String getLabel() {
        return label;
    }

    protected Prompt(Parcel in) {
        chord = in.readParcelable(ChordVoicing.class.getClassLoader());
        keyGroup = in.readParcelable(KeyGroup.class.getClassLoader());
        text = in.readString();
        answer = in.readString();
        note = in.readString();
        hint = in.readString();
        delay = in.readLong();
        attempts = in.readInt();
        int mode_temp = in.readInt();
        // Decodes by position in ModeHolder.Mode.values(), so reordering that enum's constants
        // changes how parcelled prompts decode.
        mode = mode_temp == -1 ? null : ModeHolder.Mode.values()[mode_temp];
        // Each boolean is one byte, and any non-zero byte reads as true.
        playable = in.readByte() != 0;
        visible = in.readByte() != 0;
        done = in.readByte() != 0;
        label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(chord, flags);
        dest.writeParcelable(keyGroup, flags);
        dest.writeString(text);
        dest.writeString(answer);
        dest.writeString(note);
        dest.writeString(hint);
        dest.writeLong(delay);
        dest.writeInt(attempts);
        dest.writeInt((mode == null ? -1 : mode.ordinal()));
        dest.writeByte((byte) (playable ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (done ? 1 : 0));
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this; Sequence also passes it to createTypedArrayList to rebuild its
     * list.
     */
    public static final Creator<Prompt> CREATOR = new Creator<Prompt>() {
        @Override
        public Prompt createFromParcel(Parcel in) {
            return new Prompt(in);
        }

        @Override
        public Prompt[] newArray(int size) {
            return new Prompt[size];
        }
    };

    public KeyGroup getKeyGroup() {
        return keyGroup;
    }

    public ChordVoicing getChord() {
        return chord;
    }

    public long getDelay() {
        return delay;
    }

    public String getAnswer() {
        return answer;
    }

    public String getHint() {
        return hint;
    }

    public ModeHolder.Mode getMode() {
        return mode;
    }

    /**
     * Called by Sequence.next each time this prompt is handed out.
     */
    public void incrementAttempts() {
        attempts++;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isPlayable() {
        return playable;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The chord has no setter, so a prompt keeps the chord it was created with.
     */
    public Prompt(ChordVoicing chord) {
        this.chord = chord;
    }
}
