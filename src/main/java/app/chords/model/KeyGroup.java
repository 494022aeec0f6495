package app.chords.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.quiz.session.ModeHolder.HintMode;

import java.util.ArrayList;

/**
 * Holds a keyboard's keys plus index lists of its white and black keys. The two counts stay in
 * step with those lists only through setBlackKeys and setWhiteKeys.
 */
public class KeyGroup implements Parcelable {
    private final ArrayList<PianoKey> keys;
    private ArrayList<Integer> whiteKeys;
    private ArrayList<Integer> blackKeys;
    private int blackKeyCount;
    private int whiteKeyCount;
    private PianoKey current;

    public PianoKey getKey(int index){
        return keys.get(index);
    }

    /**
     * Looks the key up by its own index, so every key's index must equal its position in the list.
     * The list element is the one changed, which may be a different object than the argument.
     */
    public void selectKey(PianoKey key){
        this.keys.get(key.getIndex()).setSelected(true);
    }

    /**
     * Sets the black key count.
     * @param blackKeyCount The amount of black key indices in this set.
     */
    private void setBlackKeyCount(int blackKeyCount){
        this.blackKeyCount = blackKeyCount;
    }

    /**
     * Sets the number of white keys.
     * @param whiteKeyCount The amount of white keys to set
     */
    private void setWhiteKeyCount(int whiteKeyCount){
        this.whiteKeyCount = whiteKeyCount;
    }

    public HintMode getMode() {
        return mode;
    }

    private HintMode mode = HintMode.EXPLANATION;

    /**
     * Read order must mirror writeToParcel exactly. The index lists are read into fresh lists
     * because readList appends to an existing list.
     */
    protected KeyGroup(Parcel in) {
        this.keys = in.createTypedArrayList(PianoKey.CREATOR);
        this.whiteKeys = new ArrayList<>();
        in.readList(this.whiteKeys, Integer.class.getClassLoader());
        this.blackKeys = new ArrayList<>();
        in.readList(this.blackKeys, Integer.class.getClassLoader());
        this.blackKeyCount = in.readInt();
        this.whiteKeyCount = in.readInt();
        this.current = in.readParcelable(PianoKey.class.getClassLoader());
        int tmpMode = in.readInt();
        // -1 stands for a null mode; any other value is a HintMode ordinal.
        this.mode = tmpMode == -1 ? null : HintMode.values()[tmpMode];
    }

    public void setMode(HintMode mode){this.mode = mode;}

    /**
     * whiteKeys and blackKeys stay null until their setters run, and mode starts as EXPLANATION.
     */
    public KeyGroup(ArrayList<PianoKey> keys) {
        this.keys = keys;
    }

    public static final Creator<KeyGroup> CREATOR = new Creator<KeyGroup>() {
        @Override
        public KeyGroup createFromParcel(Parcel in) {
            return new KeyGroup(in);
        }

        @Override
        public KeyGroup[] newArray(int size) {
            return new KeyGroup[size];
        }
    };

    public void setBlackKeys(ArrayList<Integer> blackKeys){
        this.blackKeys = blackKeys;
        // The count is taken from the list at this moment, so changing the list in place
        // afterwards leaves blackKeyCount out of date. A null list throws here.
        this.setBlackKeyCount(blackKeys.size());
    }

    public void activateKey(PianoKey key) { this.keys.get(key.getIndex()).setActive(true); }

    public void setWhiteKeys(ArrayList<Integer> whiteKeys){
        this.whiteKeys = whiteKeys;
        this.setWhiteKeyCount(whiteKeys.size());
    }

    public ArrayList<PianoKey> getKeys(){ return this.keys; }


    public ArrayList<Integer> getBlackKeys() {return blackKeys;}

    public ArrayList<Integer> getWhiteKeys(){ return this.whiteKeys; }

    public int getWhiteKeyCount() { return whiteKeyCount; }

    @Override
    public int describeContents() {
        return 0;
    }

    public void deactivateAll(){
        // Clears only the active flag; selection, key lists and counts are kept.
        for (PianoKey key : this.keys) key.setActive(false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(keys);
        dest.writeList(whiteKeys);
        dest.writeList(blackKeys);
        dest.writeInt(blackKeyCount);
        dest.writeInt(whiteKeyCount);
        dest.writeParcelable(current, flags);
        dest.writeInt(mode == null ? -1 : mode.ordinal());
    }
}
