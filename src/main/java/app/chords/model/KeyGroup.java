package app.chords.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.quiz.session.ModeHolder.HintMode;

import java.util.ArrayList;

/**
 * Holds a keyboard's keys plus index lists of highlighted and selected keys. The two counts stay
 * in step with those lists only through setSelected and setHighlights.
 */
public class KeyGroup implements Parcelable {
    private final ArrayList<PianoKey> keys;
    private ArrayList<Integer> highlights;
    private ArrayList<Integer> selected;
    private int activeCount;
    private int highlightCount;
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
     * Sets the active count.
     * @param activeCount The amount of selected indices in this set.
     */
    private void setActiveCount(int activeCount){
        this.activeCount = activeCount;
    }

    /**
     * Sets the number of highlights.
     * @param highlightCount The amount of highlights to set
     */
    private void setHighlightCount(int highlightCount){
        this.highlightCount = highlightCount;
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
        this.highlights = new ArrayList<>();
        in.readList(this.highlights, Integer.class.getClassLoader());
        this.selected = new ArrayList<>();
        in.readList(this.selected, Integer.class.getClassLoader());
        this.activeCount = in.readInt();
        this.highlightCount = in.readInt();
        this.current = in.readParcelable(PianoKey.class.getClassLoader());
        int tmpMode = in.readInt();
        // -1 stands for a null mode; any other value is a HintMode ordinal.
        this.mode = tmpMode == -1 ? null : HintMode.values()[tmpMode];
    }

    public void setMode(HintMode mode){this.mode = mode;}

    /**
     * highlights and selected stay null until their setters run, and mode starts as EXPLANATION.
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

    public void setSelected(ArrayList<Integer> selected){
        this.selected = selected;
        // The count is taken from the list at this moment, so changing the list in place
        // afterwards leaves activeCount out of date. A null list throws here.
        this.setActiveCount(selected.size());
    }

    public void activateKey(PianoKey key) { this.keys.get(key.getIndex()).setActive(true); }

    public void setHighlights(ArrayList<Integer> highlights){
        this.highlights = highlights;
        this.setHighlightCount(highlights.size());
    }

    public ArrayList<PianoKey> getKeys(){ return this.keys; }


    public ArrayList<Integer> getSelected() {return selected;}

    public ArrayList<Integer> getHighlights(){ return this.highlights; }

    public int getHighlightCount() { return highlightCount; }

    @Override
    public int describeContents() {
        return 0;
    }

    public void deactivateAll(){
        // Clears only the active flag; selection, highlights and counts are kept.
        for (PianoKey key : this.keys) key.setActive(false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(keys);
        dest.writeList(highlights);
        dest.writeList(selected);
        dest.writeInt(activeCount);
        dest.writeInt(highlightCount);
        dest.writeParcelable(current, flags);
        dest.writeInt(mode == null ? -1 : mode.ordinal());
    }
}
