/*
 * Models one of twelve pitch classes, given by its degree from 0 (C) to 11 (B), together with a
 * sharp spelling and a flat spelling in the chosen naming system. Notes come from the static
 * factories fromName, fromIndex and fromIndexWithOffset, each of which sets the degree, fills both
 * names through refreshNames and marks the note as respelled when the two spellings differ. The
 * transpose methods never change a note in place; they compute a new degree and build a new note
 * through those factories. The class is Parcelable, and its parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package app.chords.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class Note implements Parcelable {
    /**
     * Reachable only through the factories, which set the degree and names right after this runs.
     */
    private Note(){
        this.offset = 0;
        this.octave = 1;
        this.modified = false;
    }

    public enum NoteNaming{
        Solfege, Standard, StandardH
    }

    public enum Direction{
        Ascending, Descending
    }

    public enum Accidental{
        Sharps, Flats
    }

    public static final String[] sharpNames =      { "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };
    public static final String[] flatNames =       { "C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B" };
    public static final String[] solfegeSharpNames = {"Do", "Do#", "Re", "Re#", "Mi", "Fa", "Fa#", "Sol", "Sol#", "La", "La#", "Si"};
    public static final String[] solfegeFlatNames =   {"Do", "Reb", "Re", "Mib", "Mi", "Fa", "Solb", "Sol", "Lab", "La", "Sib", "Si"};
    public static final String[] germanSharp = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "H"};
    public static final String[] germanFlat =   {"C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Hb", "H"};
    private static final String[] fourthsOrder = {"C", "Bb", "Ab", "Gb", "E", "D", "Db", "B", "A", "G", "F", "Eb"};
    public static final String[] circleFourthsFlats = {"F", "Bb", "Eb", "Ab", "Db", "Gb", "B", "E", "A", "D", "G", "C"};
    private static final String[] fifthsOrder = {"C", "G", "D", "A", "E", "B", "F#", "Gb", "Db", "Ab", "Eb", "Bb", "F"};
    private static final String[] fifthsOrderAlt = {"A", "E", "B", "F#", "C#", "G#", "D#", "Eb", "Bb", "F", "C", "G", "D" };
    public static final String[] circleFifthsFlats = {"F", "C", "G", "D", "A", "E", "B", "Gb", "Db", "Ab", "Eb", "Bb" };

    /**
     * The default naming is what every factory-built note starts with; refreshNames picks its
     * lookup tables from this field.
     */
    private NoteNaming naming = Note.NoteNaming.Standard;
    private String inputName;
    private boolean respelled;
    private int index;
    private int octave;
    private int offset;
    private String alternateName;
    private String primaryName;
    private int degree;
    private boolean modified = false;
    private Accidental accidental;
    /**
     * An unrecognised name falls back to degree 0, so "X" gives a C, yet inputName still keeps
     * "X".
     */
    public static Note fromName(String name){
        Note n = fromIndex(indexOfName(name));
        n.setInputName(name);
        n.setOctave(1);
        return n;
    }

    /**
     * Matching is exact and case-sensitive through String.equals, and the tables are tried in this
     * order. Names found in more than one table share the same position, so "C" gives 0 from
     * whichever table matches first.
     */
    private static int indexOfName(String name) {
        if (Arrays.asList(flatNames).contains(name) ) return Arrays.asList(flatNames).indexOf(name);
        else if (Arrays.asList(sharpNames).contains(name)) return Arrays.asList(sharpNames).indexOf(name);
        else if (Arrays.asList(solfegeFlatNames).contains(name) ) return Arrays.asList(solfegeFlatNames).indexOf(name);
        else if (Arrays.asList(solfegeSharpNames).contains(name)) return Arrays.asList(solfegeSharpNames).indexOf(name);
        else if (Arrays.asList(germanFlat).contains(name) ) return Arrays.asList(germanFlat).indexOf(name);
        else if (Arrays.asList(germanSharp).contains(name)) return Arrays.asList(germanSharp).indexOf(name);
        return 0;
    }

    /**
     * Respelled is true only where the two spellings differ, at degrees 1, 3, 6, 8 and 10. For
     * example, degree 1 gives "C#" and "Db", while degree 0 gives "C" twice.
     */
    public static  Note fromIndex(int index){
        Note n = new Note();
        n.setIndex(index);
        n.setDegree(index);
        n.refreshNames();
        n.setRespelled(!n.getPrimaryName().equals(n.getAlternateName()));
        return n;
    }

    /**
     * The second argument is stored with setOctave; the offset field keeps its default of 0.
     */
    public static Note fromIndexWithOffset(int index, int offset) {
        Note n = new Note();
        n.setIndex(index);
        n.setDegree(index);
        n.refreshNames();
        n.setOctave(offset);
        n.setRespelled(!n.getPrimaryName().equals(n.getAlternateName()));
        return n;
    }

    /**
     * Any degree outside 0 to 11 returns an empty string rather than throwing.
     */
    public static String flatNameOf(int degree){
        switch (degree){
            case 0: return "C";
            case 1: return "Db";
            case 2: return "D";
            case 3: return "Eb";
            case 4: return "E";
            case 5: return "F";
            case 6: return "Gb";
            case 7: return "G";
            case 8: return "Ab";
            case 9: return "A";
            case 10: return "Bb";
            case 11: return "B";
            default: return "";
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Only the two names are recomputed here; respelled keeps the value the factory set. A null
     * naming matches no branch in refreshNames, so the old names stay.
     */
    public void setNaming(NoteNaming naming) {
        this.naming = naming;
        this.refreshNames();
    }

    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    /**
     * A single 12 is subtracted, so degrees 12 to 23 fold back into the tables, for example 14
     * becomes 2. A degree of 24 or more, or below 0, indexes past an array and throws.
     */
    private void refreshNames() {
        int degree = this.getDegree() >= 12 ? this.getDegree() - 12 : this.getDegree();
        if(this.naming == NoteNaming.Standard){
            this.setAlternateName(Note.flatNames[degree]);
            this.setPrimaryName(Note.sharpNames[degree]);
        }else if(this.naming == NoteNaming.Solfege){
            this.setAlternateName(Note.solfegeFlatNames[degree]);
            this.setPrimaryName(Note.solfegeSharpNames[degree]);
        }else if(this.naming == NoteNaming.StandardH){
            this.setAlternateName(Note.germanFlat[degree]);
            this.setPrimaryName(Note.germanSharp[degree]);
        }
    }

    public void setRespelled(boolean respelled) {
        this.respelled = respelled;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * The step i is assumed to be from 0 to 12, because only one wrap is applied. For example,
     * degree 10 ascending by 4 gives 14, then 2 (D), and degree 2 descending by 7 gives -5, then 7
     * (G). The new note is built by fromIndex, so it has Standard naming and octave 1 whatever
     * this note had.
     */
    public Note transposeBy(int i, Direction direction) {

        int index;
        if(direction == Direction.Ascending){
            index = i + getDegree();
            if(index >= 12) index -= 12;
        }else{
            index = getDegree() - i;
            if(index < 0) index += 12;
        }
        return Note.fromIndex(index);
    }

    /**
     * The wrap is the same as in transposeBy; only the final factory call differs, which passes
     * the given value on as the octave.
     */
    public Note transposeWithOffset(int i, Direction direction, int offset) {
        int index;
        if(direction == Direction.Ascending){
            index = i + getDegree();
            if(index >= 12) index -= 12;
        }else{
            index = getDegree() - i;
            if(index < 0) index += 12;
        }
        return Note.fromIndexWithOffset(index, offset);
    }

    /**
     * Compound intervals fold into one octave, so "9" is 2 semitones like "2" and "13" is 9 like
     * "6". Enharmonic pairs share a value, for example "#4" and "b5" are both 6. Any name not
     * listed falls to 0, which returns the same pitch class.
     */
    public Note transposeByInterval(String interval, Direction direction){
        // Maps the interval name to a number of semitones
        int i;
        switch (interval){
            case "1": i = 0; break;
            case "b2": i = 1; break;
            case "2": i = 2; break;
            case "#2":
            case "b3": i =3; break;
            case "3": i = 4; break;
            case "b4": i = 4; break;
            case "4": i = 5; break;
            case "b5":
            case "#4": i = 6; break;
            case "5": i = 7; break;
            case "#5":
            case "b6": i = 8; break;
            case "6": i = 9; break;
            case "b7":
            case "#6": i = 10; break;
            case "bb7": i = 9; break;
            case "7": i = 11; break;
            case "b9":
            case "#8": i = 1; break;
            case "9": i = 2; break;
            case "#9":
            case "b10": i = 3; break;
            case "10": i = 4; break;
            case "#10": i = 5; break;
            case "b11": i = 4; break;
            case "11": i = 5; break;
            case "#11":
            case "b12": i = 6; break;
            case "12": i = 7; break;
            case "b13":
            case "#12": i = 8; break;
            case "#R": i = 1; break;
            case "13": i = 9; break;
            case "#13": i = 10; break;
            case "b14": i = 10; break;
            default: i = 0;
        }
        return this.transposeBy(i, direction);
    }

    public int getOffset() {
        return this.offset;
    }

    public void setPrimaryName(String primaryName) {
        this.primaryName = primaryName;
    }

    public void setOctave(int octave) {
        this.octave = octave;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    /**
     * Fields are read in the order writeToParcel writes them. A -1 stands for a null enum; any
     * other value is an ordinal, so reordering NoteNaming or Accidental changes how parcelled data
     * decodes.
     */
    protected Note(Parcel in) {
        respelled = in.readByte() != 0;
        index = in.readInt();
        alternateName = in.readString();
        primaryName = in.readString();
        degree = in.readInt();
        inputName = in.readString();
        int tmpNaming = in.readInt();
        this.naming = tmpNaming == -1 ? null : NoteNaming.values()[tmpNaming];
        int tmpAccidental = in.readInt();
        this.accidental = tmpAccidental == -1 ? null : Accidental.values()[tmpAccidental];
        modified = in.readByte() != 0;
        octave = in.readInt();
        offset = in.readInt();
    }

    public static final Creator<Note> CREATOR = new Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gives "C#/Db" for degree 1 and just "C" for degree 0. This throws if primaryName is null.
     */
    public String getDisplayName(){
        return primaryName.equals(alternateName) ? primaryName : primaryName + "/" + alternateName;
    }

    /**
     * This joins the names with no separator, so degree 1 gives "C#Db".
     */
    public String getCompactName(){
        return primaryName.equals(alternateName) ? primaryName : primaryName  + alternateName;
    }

    public String getAlternateName(){ return this.alternateName; }

    public String getInputName(){ return this.inputName;}

    public int getDegree() { return this.degree;}

    public String getPrimaryName() { return this.primaryName;}

    public boolean isRespelled(){ return this.respelled; }

    public boolean isModified(){ return this.modified; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (respelled ? 1 : 0));
        dest.writeInt(index);
        dest.writeString(alternateName);
        dest.writeString(primaryName);
        dest.writeInt(degree);
        dest.writeString(inputName);
        dest.writeInt(naming == null ? -1 : naming.ordinal());
        dest.writeInt(accidental == null ? -1 : accidental.ordinal());
        dest.writeByte((byte) (modified ? 1 : 0));
        dest.writeInt(octave);
        dest.writeInt(offset);
    }
}
