/*
 * Represents one key of a drawn keyboard. It wraps a Note and holds the key's position, screen
 * bounds, label and display flags such as selected, active, marked, highlighted and pinned. Its
 * colour comes from the note: a respelled note, one whose sharp and flat names differ, makes a
 * black key. Keys are Parcelable, and each key writes its Note as a nested parcelable.
 */
package app.chords.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class PianoKey implements Parcelable {

    private Color color;
    private final Note note;
    /**
     * KeyGroup looks keys up with this value as a list position, so it must equal the key's
     * position in that group's list.
     */
    private int index;
    private int sequence;
    private RectF bounds;
    private boolean selected;
    private boolean marked;
    private boolean active;
    private int number;
    private String label;
    private boolean highlighted = false;
    private boolean locked = false;
    private boolean pinned = false;
    private int score;

    public enum Color{
        white,
        black
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public Color getColor() {
        return this.color;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setPinned(boolean pinned) { this.pinned = pinned; }

    public static final Creator<PianoKey> CREATOR = new Creator<PianoKey>() {
        @Override
        public PianoKey createFromParcel(Parcel in) {
            return new PianoKey(in);
        }

        @Override
        public PianoKey[] newArray(int size) {
            return new PianoKey[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them, with the Note first. A
     * colour of -1 decodes to null.
     */
    PianoKey(Parcel in) {
        note = in.readParcelable(Note.class.getClassLoader());
        int tmpColor = in.readInt();
        color = tmpColor == -1 ? null : Color.values()[tmpColor];
        index = in.readInt();
        sequence = in.readInt();
        bounds = in.readParcelable(RectF.class.getClassLoader());
        selected = in.readByte() != 0;
        marked = in.readByte() != 0;
        active = in.readByte() != 0;
        this.highlighted = in.readByte() != 0;
        number = in.readInt();
        label = in.readString();
        locked = in.readByte() != 0;
        score = in.readInt();
        pinned = in.readByte() != 0;
    }

    /**
     * For example, a note of degree 1 (C#/Db) makes a black key, and degree 0 (C) makes a white
     * one. The colour can still be changed later with setColor.
     */
    public PianoKey(Note note){
        this.note = note;
        this.color = note.isRespelled() ? Color.black : Color.white;
    }

    public int getIndex(){
        return this.index;
    }

    public void setActive(boolean b) {
        this.active = b;
    }

    public Note getNote(){ return this.note;}

    /**
     * Joins the note's degree and the key number with "$", so degree 1 with number 3 gives "1$3".
     * The number stays 0 until setNumber runs, so such ids only tell keys apart once numbers are
     * assigned.
     */
    public String getUniqueId() {
        return this.getNote().getDegree() + "$" + number;
    }

    public String getLabel(){ return this.label;}

    public RectF getBounds() {
        return this.bounds;
    }

    public int getScore() { return this.score; }

    public boolean isBlack() {
        return this.color == Color.black;
    }

    public boolean isMarked() {
        return this.marked;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public boolean isPinned() { return this.pinned; }

    public boolean isActive() {
        return this.active;
    }

    public boolean isWhite() {
        return this.color == Color.white;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The colour is written as its ordinal, or -1 when null, so the order of the Color constants
     * has to stay fixed for parcelled keys to decode.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(note, flags);
        dest.writeInt(color == null ? -1 : color.ordinal());
        dest.writeInt(index);
        dest.writeInt(sequence);
        dest.writeParcelable(bounds, flags);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (marked ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (highlighted ? 1 : 0));
        dest.writeInt(number);
        dest.writeString(label);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeInt(score);
        dest.writeByte((byte) (pinned ? 1 : 0));
    }
}
