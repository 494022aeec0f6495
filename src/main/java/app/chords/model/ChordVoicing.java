/*
 * Builds and holds one chord, scale, interval or extension as a sequence of Note objects derived
 * from a root name and a ChordType. The factories create (through buildChord) and fromCustomNotes
 * look up interval strings or custom pitch offsets, transpose the root for each one, append the
 * results through addNote, then let applyVoicing reorder them and markRoot flag one note. Two
 * collections share the notes: notesByIndex keeps insertion order and is the source every voicing
 * method rebuilds from, while notes keeps the current voiced order read by noteAt and the
 * iterator. Parceling writes and reads the fields in one fixed order that both sides must keep.
 */
package app.chords.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.ChordSource;
import app.util.ValueSource;
import com.calrovik.pianochords.screens.database.CustomGroupNote;
import com.calrovik.pianochords.screens.main_detail.custom.CustomGroupViewModel;
import com.calrovik.pianochords.screens.main_detail.custom.NoteEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ChordVoicing implements ChordSource, Parcelable {

    /**
     * Parcelable factory; each parcel is handed to the protected Parcel constructor, which reads
     * fields in the same order writeToParcel wrote them.
     */
    public static final Creator<ChordVoicing> CREATOR = new Creator<ChordVoicing>() {
        @Override
        public ChordVoicing createFromParcel(Parcel in) {
            return new ChordVoicing(in);
        }

        @Override
        public ChordVoicing[] newArray(int size) {
            return new ChordVoicing[size];
        }
    };

    /**
     * Notes keyed by insertion position 0..noteCount-1, never reordered; voicings are always
     * derived from this map, so its size is the true note count.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Note> notesByIndex = new HashMap<>();
    /**
     * Notes in the current voiced order; rebuilt or replaced by the apply* methods and read by
     * noteAt and ChordIterator.
     */
    private ArrayList<Note> notes = new ArrayList<>();
    /**
     * Next insertion key for notesByIndex and insertion position in notes; incremented once per
     * addNote.
     */
    private int noteCount = 0;
    /**
     * Current arrangement of notes; the apply* methods compare against it to skip redoing the same
     * voicing, and it starts at ROOT because a new chord is in insertion order.
     */
    private Voicing voicing = Voicing.ROOT;
    private String label = "";
    private boolean modified = false;
    /**
     * Number of the current inversion or drop; together with voicing it makes up the tail of
     * toKey.
     */
    private int voicingIndex = 0;

    /**
     * Fixed at construction; its ordinal is what gets parceled, so reordering ChordType changes
     * how stored parcels are read back.
     */
    private final ChordType type;
    /**
     * Reference note that intervals are measured from; it may or may not also appear in the note
     * collections, depending on which factory branch built the chord.
     */
    private Note root;

    /**
     * Restores a parceled chord by reading each field in exactly the order writeToParcel wrote it;
     * any change to one side must be mirrored in the other.
     */
    @SuppressLint("UseSparseArrays")
    protected ChordVoicing(Parcel in) {
        notesByIndex = new HashMap<Integer, Note>();
        in.readMap(notesByIndex,  Note.class.getClassLoader());
        notes = in.createTypedArrayList(Note.CREATOR);
        noteCount = in.readInt();
        int tmpVoicing = in.readInt();
        // -1 is the marker writeToParcel uses for a null voicing; any other value is a Voicing
        // ordinal.
        voicing = tmpVoicing == -1 ? null : ChordVoicing.Voicing.values()[tmpVoicing];
        label = in.readString();
        modified = in.readByte() != 0;
        voicingIndex = in.readInt();
        // Type is stored by ordinal, so the enum order at read time must match the order at write
        // time.
        type = ChordType.values()[in.readInt()];
        root = in.readParcelable(Note.class.getClassLoader());
    }

    /**
     * Leaves root unset and the chord empty; callers add the root later with assignRoot (reference
     * only) or setRoot (reference plus appended note).
     */
    public ChordVoicing(ChordType type) {
        this.type = type;
    }

    /**
     * The root becomes note 0, so later intervals follow it in ascending order.
     */
    public ChordVoicing(ChordType type, Note root) {
        this.type = type;
        this.root = root;

        addNote(root);
    }

    /**
     * Leading and trailing whitespace is dropped before the enum lookup; a name that matches no
     * ChordType makes valueOf throw IllegalArgumentException.
     */
    public static ChordType parseType(String raw) {
        return ChordType.valueOf(raw.trim());
    }

    /**
     * Classifies by substrings of the enum name, checked in order: scale families first, then
     * "INTERVAL", then "EXTENSION_", else CHORDS. For example HARM_MINOR_SCALE contains
     * "HARM_MINOR" and yields SCALES, INTERVAL_PERFECT_5_DESCENDING yields INTERVAL, and CUSTOM
     * matches nothing and yields CHORDS.
     */
    public static ChordCategory categoryOf(ChordType type) {
        String name = type.toString();

        if (name.contains("MAJOR_SCALE") ||
                name.contains("HARM_MINOR") ||
                name.contains("HARM_MAJOR") ||
                name.contains("MELODIC_MINOR") ||
                name.contains("MAJOR_BLUES") ||
                name.contains("MINOR_BLUES") ||
                name.contains("BLUES_HEPTATONIC") ||
                name.contains("BLUES_NONATONIC") ||
                name.contains("BEBOP") ||
                name.contains("SCALE_DIMINISHED") ||
                name.contains("SCALE_DIMINISHED_DOMINANT") ||
                name.contains("SCALE_WHOLETONE") ||
                name.contains("SCALE_AUGMENTED") ||
                name.contains("PENTATONIC_MINOR") ||
                name.contains("PENTATONIC_MAJOR"))
        {
            return ChordCategory.SCALES;
        }else if (name.contains("INTERVAL")) {
            return ChordCategory.INTERVAL;
        }else if (name.contains("EXTENSION_")) {
            return ChordCategory.CHORD_EXTENSIONS;
        }else {
            return ChordCategory.CHORDS;

        }

    }

    /**
     * Turns a root name and type into a chord: each interval from intervalsOf is transposed from
     * the same root, so notes are absolute positions relative to the root, not steps from the
     * previous note. For TRIAD_MAJOR on C the notes are the root "1", then "3", then "5", in that
     * order.
     */
    private static ChordVoicing buildChord(
            String rootNoteStr,
            ChordVoicing.ChordType type,
            VoicingOption voicingOption,
            Note.NoteNaming naming
    ){
        String [] intervals = intervalsOf(type);

        Note root = Note.fromName(rootNoteStr);
        root.setNaming(naming);
        // The root is labelled "1" so it reads like the interval labels given to the other notes.
        root.setInputName("1");

        ChordVoicing chord;
        Note.Direction direction = Note.Direction.Ascending;
        // Extension types keep the root only as a reference, so their notes are just the extension
        // intervals (for EXTENSION_9_11_13: "9", "11", "13") and note 0 is not the root.
        if (isExtension(type)) {
            chord = new ChordVoicing(type);
            chord.assignRoot(root);
        }else if (hasTypeExtensions(type)) {
            chord = new ChordVoicing(type);
            chord.assignRoot(root);
        }else if (isDescending(type)) {
            direction = Note.Direction.Descending;
            chord = new ChordVoicing(type);
        }else{
            // Ordinary chords and scales get the root as note 0 before the intervals.
            chord = new ChordVoicing(type, root);
        }

        for (String interval : intervals) {
            Note note = root.transposeByInterval(interval, direction);
            note.setNaming(naming);
            note.setInputName(interval);
            chord.addNote(note);
        }

        // Appends the root after the descending notes; setRoot only adds it because this branch
        // left root unset.
        if (direction == Note.Direction.Descending) {
            chord.setRoot(root);
        }

        // The voicing reorders notes before markRoot runs, so the flagged note is whatever sits
        // first (or last, for descending) in the voiced order.
        if (voicingOption != null) {
            applyVoicing(chord, voicingOption);
        }

        markRoot(chord, type, direction);
        return chord;

    }

    /**
     * Builds a CUSTOM chord from stored notes: the root is a reference only, and each stored tone
     * name is turned into a pitch offset and transposed from the root. An empty list gives a chord
     * with no notes, and any tone name that NoteEntry.Tone does not define makes valueOf throw.
     */
    public static ChordVoicing fromCustomNotes(
            String rootNoteStr,
            ArrayList<CustomGroupNote> chordNotes,
            Note.NoteNaming naming
    )
    {

        Note root = Note.fromName(rootNoteStr);
        root.setNaming(naming);
        root.setInputName("1");

        ChordVoicing chord = new ChordVoicing(ChordType.CUSTOM);
        chord.assignRoot(root);

        for (CustomGroupNote chNote : chordNotes) {
            // The tone name is looked up twice, once for its display label and once for its pitch
            // offset.
            String altAbsLabel = CustomGroupViewModel.getAltNoteLabel(NoteEntry.Tone.valueOf(chNote.getNote()));
            int offset = CustomGroupViewModel.getPitchValue(NoteEntry.Tone.valueOf(chNote.getNote()));

            Note.Direction direction = Note.Direction.Ascending;
            int diff = 1;
            // Offsets above 12 are passed with diff 2 instead of 1; for offset 14 the call becomes
            // transposeWithOffset(1, Ascending, 2), and for offset 5 it becomes
            // transposeWithOffset(4, Ascending, 1).
            if (offset > 12) {
                diff = 2;
            }

            // offsets above an octave are transposed within the next octave
            Note note = root.transposeWithOffset((offset > 12 ? offset - 12 : offset) - 1, direction, diff);
            note.setNaming(naming);
            note.setInputName(altAbsLabel);
            // The stored offset is the original value, before the reduction by 12 and the minus 1
            // applied for transposing.
            note.setOffset(offset);
            chord.addNote(note);
        }

        // Flags the first custom note; the null check covers an empty chordNotes list.
        if (chord.noteAt(0) != null) {
            chord.noteAt(0).setModified(true);
        }

        return chord;

    }

    /**
     * Flags one note as modified: the last note for descending chords, where buildChord appended
     * the root last, otherwise the note at position 0. Both branches return without change when
     * the chord has no notes.
     */
    private static void markRoot(ChordVoicing chord, ChordType type, Note.Direction direction) {

        int index = 0;
        if (direction == Note.Direction.Descending) {
            int size = chord.countNotes();
            if (size <= 0) {
                return;
            }
            // Position size - 1 is read through noteAt, which uses the voiced list; the map and
            // the list hold the same number of notes.
            index = size - 1;
        }else {
            if (chord.noteAt(index) == null) {
                return;
            }
        }

        Note n = chord.noteAt(index);
        n.setModified(true);
    }

    /**
     * Dispatches a VoicingOption to the matching apply* method. Any option numbered 0 or marked
     * root returns at once, so a new chord stays in insertion order, which matches ROOT.
     */
    private static void applyVoicing(ChordVoicing chord, VoicingOption voicingOption) {
        if (voicingOption.isRoot() || voicingOption.getNumber() == 0) {
            return;
        }

        switch (voicingOption.getType()) {

            case INVERSION:
                chord.applyInversion(voicingOption.getNumber());
                break;
            case DROP:
                chord.applyDrop(voicingOption.getNumber());
                break;
            case A_VOICING:
                chord.applyAVoicing();
                break;
            case B_VOICING:
                chord.applyBVoicing();
                break;
            // Unknown types fall through to ROOT, restoring insertion order.
            default:
            case ROOT:
                chord.applyRootPosition();

        }
    }

    /**
     * For TRIAD_MAJOR, two intervals plus the root give 3. For scale types the interval lists
     * already end with "1", so MAJOR_SCALE_IONIAN gives 8.
     */
    private static int chordSize(ChordType chordType) {
        // plus 1 for root
        return intervalsOf(chordType).length + 1;
    }

    public static ChordVoicing create(
            String rootNoteStr,
            ChordVoicing.ChordType type,
            VoicingOption voicingOption,
            Note.NoteNaming naming
    ) {
       return buildChord(rootNoteStr, type, voicingOption, naming);
    }

    /**
     * Appends at position noteCount in both collections; this relies on notes holding exactly
     * noteCount entries, which holds because every apply* method keeps the list the same length as
     * the map.
     */
    private void addNote(Note note) {
        notesByIndex.put(noteCount, note);
        notes.add(noteCount, note);
        noteCount += 1;
        modified = true;
    }

    /**
     * Interval labels relative to the root, in the order buildChord adds them; "b" lowers and "#"
     * raises the degree as parsed by Note.transposeByInterval. Any type without a case, including
     * CUSTOM, falls to the default and gets the major triad intervals.
     */
    public static String[] intervalsOf(ChordType chordType) {
        switch (chordType) {
            case SEVENTH_DOMINANT:
                return new String[]{"3", "5", "b7"};
            case SEVENTH_MAJOR:
                return new String[]{"3", "5", "7"};
            case SEVENTH_MINOR:
                return new String[]{"b3", "5", "b7"};
            case SEVENTH_AUGMENTED:
                return new String[]{"3", "#5", "b7"};
            case SEVENTH_DIMINISHED:
                return new String[]{"b3", "b5", "bb7"};
            case SEVENTH_DIMINISHED_MAJOR:
                return new String[]{"b3", "b5", "7"};
            case SEVENTH_DIMINISHED_HALF:
                return new String[]{"b3", "b5", "b7"};
            case SEVENTH_MINOR_MAJOR:
                return new String[]{"b3", "5", "7"};
            case SEVENTH_AUGMENTED_MAJOR:
                return new String[]{"3", "#5", "7"};
            case TRIAD_MINOR:
                return new String[]{"b3", "5"};
            case TRIAD_MAJOR:
                return new String[]{"3", "5"};
            case TRIAD_AUGMENTED:
                return new String[]{"3", "#5"};
            case TRIAD_DIMINISHED:
                return new String[]{"b3", "b5"};
            case SUS_2:
                return new String[]{"2", "5"};
            case SUS_4:
                return new String[]{"4", "5"};
            case SIXTH_MAJOR:
                return new String[]{"3", "5", "6"};
            case SIXTH_MINOR:
                return new String[]{"b3", "5", "6"};
            // Each scale list ends with "1", so the root label closes the scale after the other
            // degrees.
            case MAJOR_SCALE_IONIAN:
                return new String[]{"2", "3", "4", "5", "6", "7", "1"};
            case MAJOR_SCALE_DORIAN:
                return new String[]{"2", "b3", "4", "5", "6", "b7", "1"};
            case MAJOR_SCALE_PHRYGIAN:
                return new String[]{"b2", "b3", "4", "5", "b6", "b7", "1"};
            case MAJOR_SCALE_LYDIAN:
                return new String[]{"2", "3", "#4", "5", "6", "7", "1"};
            case MAJOR_SCALE_MIXOLYDIAN:
                return new String[]{"2", "3", "4", "5", "6", "b7", "1"};
            case MAJOR_SCALE_AEOLIAN:
                return new String[]{"2", "b3", "4", "5", "b6", "b7", "1"};
            case MAJOR_SCALE_LOCRIAN:
                return new String[]{"b2", "b3", "4", "b5", "b6", "b7", "1"};
            case HARM_MINOR_SCALE:
                return new String[]{"2", "b3", "4", "5", "b6", "7", "1"};
            case HARM_MINOR_LOCRIAN_NAT_6:
                return new String[]{"b2", "b3", "4", "b5", "6", "b7", "1"};
            case HARM_MINOR_ION_SHARP_5:
                return new String[]{"2", "3", "4", "#5", "6", "7", "1"};
            case HARM_MINOR_DORIAN_SHARP_4:
                return new String[]{"2", "b3", "#4", "5", "6", "b7", "1"};
            case HARM_MINOR_PHRYGIAN_DOMINANT:
                return new String[]{"b2", "3", "4", "5", "b6", "b7", "1"};
            case HARM_MINOR_LYDIAN_SHARP_2:
                return new String[]{"#2", "3", "#4", "5", "6", "7", "1"};
            case HARM_MINOR_ULTRALOCRIAN:
                return new String[]{"b2", "b3", "b4", "b5", "b6", "bb7", "1"};
            case HARM_MAJOR_IONIAN_b6:
                return new String[]{"2", "3", "4", "5", "b6", "7", "1"};
            case HARM_MAJOR_DORIAN_DIM:
                return new String[]{"2", "b3", "4", "b5", "6", "b7", "1"};
            case HARM_MAJOR_PHRYGIAN_b4:
                return new String[]{"b2", "b3", "b4", "5", "b6", "b7", "1"};
            case HARM_MAJOR_LYDIAN_MINOR:
                return new String[]{"2", "b3", "#4", "5", "6", "7", "1"};
            case HARM_MAJOR_MIXOLYDIAN_b9:
                return new String[]{"b2", "3", "4", "5", "6", "b7", "1"};
            case HARM_MAJOR_LYDIAN_AUGMENTED_SHARP9:
                return new String[]{"#2", "3", "#4", "#5", "6", "7", "1"};
            case HARM_MAJOR_LOCRIAN_BB7:
                return new String[]{"b2", "b3", "4", "b5", "b6", "bb7", "1"};
            case MELODIC_MINOR:
                return new String[]{"2", "b3", "4", "5", "6", "7", "1"};
            case MELODIC_MINOR_DORIAN_b2:
                return new String[]{"b2", "b3", "4", "5", "6", "b7", "1"};
            case MELODIC_MINOR_LYDIAN_SHARP_5:
                return new String[]{"2", "3", "#4", "#5", "6", "7", "1"};
            case MELODIC_MINOR_LYDIAN_DOMINANT:
                return new String[]{"2", "3", "#4", "5", "6", "b7", "1"};
            case MELODIC_MINOR_MIXOLYDIAN_b6:
                return new String[]{"2", "3", "4", "5", "b6", "b7", "1"};
            case MELODIC_MINOR_SEMILOCRIAN:
                return new String[]{"2", "b3", "4", "b5", "b6", "b7", "1"};
            case MELODIC_MINOR_SUPERLOCRIAN:
                return new String[]{"b2", "b3", "b4", "b5", "b6", "b7", "1"};
            case PENTATONIC_MAJOR:
                return new String[]{"2", "3", "5", "6", "1"};
            case PENTATONIC_MINOR:
                return new String[]{"b3", "4", "5", "b7", "1"};
            case MAJOR_BLUES:
                return new String[]{"2", "b3", "3", "5", "6", "1"};
            case MINOR_BLUES:
                return new String[]{"b3", "4", "b5", "5", "b7", "1"};
            case BLUES_NONATONIC:
                return new String[]{"2", "b3", "3", "4", "5", "6", "b7", "7", "1"};
            case BLUES_HEPTATONIC:
                return new String[]{"2", "b3", "4", "b5", "6", "b7", "1"};
            case BEBOP_MAJOR:
                return new String[]{"2", "3", "4", "5", "#5", "6", "7", "1"};
            case BEBOP_DOMINANT:
                return new String[]{"2", "3", "4", "5", "6", "b7", "7", "1"};
            case BEBOP_DORIAN_1:
                return new String[]{"2", "b3", "4", "5", "6", "b7", "7", "1"};
            case BEBOP_DORIAN_2:
                return new String[]{"2", "b3", "3", "4", "5", "6", "b7", "1"};
            case BEBOP_MELODIC_MINOR:
                return new String[]{"2", "b3", "4", "5", "#5", "6", "7", "1"};
            case BEBOP_HARMONIC_MINOR:
                return new String[]{"2", "b3", "4", "5", "b6", "b7", "7", "1"};
            case SCALE_WHOLETONE:
                return new String[]{"2", "3", "#4", "#5", "#6", "1"};
            case SCALE_DIMINISHED:
                return new String[]{"2", "b3", "4", "b5", "b6", "6", "7", "1"};
            case SCALE_DIMINISHED_DOMINANT:
                return new String[]{"b2", "#2", "3", "#4", "5", "6", "b7", "1"};
            case SCALE_AUGMENTED:
                return new String[]{"b3", "3", "5", "#5", "7", "1"};

            // Ascending and descending intervals share the same label; buildChord chooses the
            // direction from the type name.
            case INTERVAL_MINOR_2_ASCENDING:
                return new String[]{"b2"};
            case INTERVAL_MINOR_2_DESCENDING:
                return new String[]{"b2"};
            case INTERVAL_MAJOR_2_ASCENDING:
                return new String[]{"2"};
            case INTERVAL_MINOR_3_ASCENDING:
                return new String[]{"b3"};
            case INTERVAL_MAJOR_3_ASCENDING:
                return new String[]{"3"};
            case INTERVAL_PERFECT_4_ASCENDING:
                return new String[]{"4"};
            case INTERVAL_AUG_4_ASCENDING:
                return new String[]{"#4"};
            case INTERVAL_PERFECT_5_ASCENDING:
                return new String[]{"5"};
            case INTERVAL_MINOR_6_ASCENDING:
                return new String[]{"b6"};
            case INTERVAL_MAJOR_6_ASCENDING:
                return new String[]{"6"};
            case INTERVAL_MINOR_7_ASCENDING:
                return new String[]{"b7"};
            case INTERVAL_MAJOR_7_ASCENDING:
                return new String[]{"7"};
            case INTERVAL_MAJOR_2_DESCENDING:
                return new String[]{"2"};
            case INTERVAL_MINOR_3_DESCENDING:
                return new String[]{"b3"};
            case INTERVAL_MAJOR_3_DESCENDING:
                return new String[]{"3"};
            case INTERVAL_PERFECT_4_DESCENDING:
                return new String[]{"4"};
            case INTERVAL_AUG_4_DESCENDING:
                return new String[]{"#4"};
            case INTERVAL_PERFECT_5_DESCENDING:
                return new String[]{"5"};
            case INTERVAL_MINOR_6_DESCENDING:
                return new String[]{"b6"};
            case INTERVAL_MAJOR_6_DESCENDING:
                return new String[]{"6"};
            case INTERVAL_MINOR_7_DESCENDING:
                return new String[]{"b7"};
            case INTERVAL_MAJOR_7_DESCENDING:
                return new String[]{"7"};

            // Extension lists omit the root, which buildChord keeps only as a reference for these
            // types.
            case EXTENSION_9_11_13:
                return new String[]{"9", "11", "13"};
            case EXTENSION_7_9_11_13:
                return new String[]{"7", "9", "11", "13"};
            case EXTENSION_7_9_11s_13:
                return new String[]{"7", "9", "#11", "13"};
            case EXTENSION_7_9_11_b13:
                return new String[]{"7", "9", "11", "b13"};
            case EXTENSION_b7_9_11_13:
                return new String[]{"b7", "9", "11", "13"};
            case EXTENSION_b7_9_11s_13:
                return new String[]{"b7", "9", "#11", "13"};
            case EXTENSION_b7_9_11_b13:
                return new String[]{"b7", "9", "11", "b13"};
            case EXTENSION_b7_b9_11_b13:
                return new String[]{"b7", "b9", "11", "b13"};

            default:
                // default to TRIAD_MAJOR
                return new String[]{"3", "5"};
        }
    }

    /**
     * Offers root position plus one inversion per note after the root. TRIAD_MAJOR (size 3) gives
     * ROOT 0, INVERSION 1, INVERSION 2; a single interval (size 2) gives only ROOT 0, because one
     * possible inversion is not offered.
     */
    public static ArrayList<VoicingOption> voicingsFor(ChordType chordType) {
        ArrayList<VoicingOption> list = new ArrayList<>();
        int chordSize = chordSize(chordType);

        if (chordSize <= 1) {
            list.add(new VoicingOption(Voicing.ROOT, 0));
            return list;
        }

        list.add(new VoicingOption(Voicing.ROOT, 0));

        // Inversion numbers run from 1 to chordSize - 1, matching the range applyInversion accepts
        // for a chord built with its root.
        int numVoicings = chordSize - 1;
        if (numVoicings > 1) {
            for (int i = 1 ; i <= numVoicings; i++) {
                list.add(new VoicingOption(Voicing.INVERSION, i));
            }
        }

        return list;
    }

    /**
     * Matches on the enum name, so every INTERVAL_*_DESCENDING type is descending and all other
     * types ascend.
     */
    private static boolean isDescending(ChordType type) {
        String t = type.toString();
        if (t.contains("DESCENDING")) {
            return true;
        }
        return false;
    }

    /**
     * Matches on the enum name containing "TYPE_EXTENSIONS".
     */
    private static boolean hasTypeExtensions(ChordType type) {
        String t = type.toString();
        if (t.contains("TYPE_EXTENSIONS")) {
            return true;
        }
        return false;
    }

    /**
     * Membership test against the eight EXTENSION_ types; a new extension type must be added here
     * as well as to intervalsOf.
     */
    private static boolean isExtension(ChordType type) {
        ChordType[] extensions = {
                ChordType.EXTENSION_9_11_13,
                ChordType.EXTENSION_7_9_11_13,
                ChordType.EXTENSION_7_9_11s_13,
                ChordType.EXTENSION_7_9_11_b13,
                ChordType.EXTENSION_b7_9_11_13,
                ChordType.EXTENSION_b7_9_11s_13,
                ChordType.EXTENSION_b7_9_11_b13,
                ChordType.EXTENSION_b7_b9_11_b13
        };

        return Arrays.asList(extensions).contains(type);
    }

    /**
     * The iterator walks the voiced order in notes, not the insertion order.
     */
    public ValueSource iterator(Direction direction) {
        return new ChordIterator(direction);
    }

    /**
     * Moves one note to the bottom and keeps the rest in insertion order. With [C, E, G, B] and n
     * = 2, pos is 4 - 2 = 2, so G moves first, giving [G, C, E, B].
     */
    public void applyDrop(int n) {
        if (this.voicing == Voicing.DROP && this.voicingIndex == n) {
            return;
        }

        // Only 2..size-1 are accepted; out-of-range values leave the notes and voicing state
        // unchanged.
        if (n <= 1 || n >= this.notesByIndex.size()) {
            return;
        }

        // Counts n from the top of the insertion order, so n = 2 picks the second-highest note.
        int pos = this.notesByIndex.size() - n;
        Note drop = notesByIndex.get(pos);

        notes.clear();

        notes.add(0, drop);

        int index = 1;
        // Builds from notesByIndex rather than the current voiced list, so a drop always starts
        // from insertion order, whatever voicing was applied before.
        for (int i = 0; i < notesByIndex.size(); i++) {
            if (i == pos) {
                continue;
            }

            Note n2 = notesByIndex.get(i);
            notes.add(index, n2);
            index++;
        }

        voicing = Voicing.DROP;
        voicingIndex = n;
    }

    /**
     * Only takes effect while no root is set; it both records the root and appends it as the next
     * note, unlike assignRoot.
     */
    public void setRoot(Note root) {
        if (this.root == null) {
            this.root = root;
            addNote(root);
        }
    }

    /**
     * Rotates the insertion order to start at note n. With [C, E, G] and n = 1 the result is [E,
     * G, C]; n = 2 gives [G, C, E]. Out-of-range n (below 1 or at least the note count) leaves
     * everything unchanged.
     */
    public void applyInversion(int n) {
        if (this.voicing == Voicing.INVERSION && this.voicingIndex == n) {
            return;
        }

        // The loop reuses n as the read position, wrapping to 0 at the end.
        if (n >= 1 && n <= this.notesByIndex.size() - 1) {
            int p = 0;
            notes.clear();
            for (int i = 0; i < this.notesByIndex.size(); i++) {
                Note inversion = this.notesByIndex.get(n);
                notes.add(p++, inversion);
                n++;
                if (n >= this.notesByIndex.size()) {
                    n = 0;
                }
            }
            voicing = Voicing.INVERSION;
            // After size steps with wrap-around, n has come back to its starting value, so the
            // stored index equals the requested inversion.
            voicingIndex = n;
        }
    }

    /**
     * Records the reference root without adding it to the notes; a root already set is kept.
     */
    public void assignRoot(Note root) {
        if (this.root == null) {
            this.root = root;
        }
    }

    /**
     * Reads the voiced order; positions outside 0..size-1 give null instead of throwing.
     */
    public Note noteAt(final int i) {
        if (i < 0 || i > notes.size() - 1) {
            return null;
        }
        return notes.get(i);
    }

    /**
     * Replaces the list with a new one built from the map's values in the map's iteration order,
     * so earlier references to the old list no longer see changes.
     */
    public void applyAVoicing() {
        if (this.voicing != Voicing.A_VOICING) {
            this.notes = new ArrayList<>(this.notesByIndex.values());
            voicing = Voicing.A_VOICING;
        }
    }

    /**
     * Moves the two last-inserted notes to the bottom, followed by the rest in insertion order.
     * With [C, E, G, B] the result is [G, B, C, E]. Chords of two or fewer notes are left
     * unchanged.
     */
    public void applyBVoicing() {
        if (this.voicing == Voicing.B_VOICING || this.notesByIndex.size() <= 2) {
            return;
        }

        notes.clear();

        // The two notes are read by key, so this assumes keys run without gaps from 0, as addNote
        // guarantees.
        Note sN1 = this.notesByIndex.get(this.notesByIndex.size() - 2);
        Note sN2 = this.notesByIndex.get(this.notesByIndex.size() - 1);
        notes.add(0, sN1);
        notes.add(1, sN2);

        int index = 2;
        for (int i = 0; i < (this.notesByIndex.size() - 2); i++) {
            Note n = this.notesByIndex.get(i);
            notes.add(index, n);
            index++;
        }

        voicing = Voicing.B_VOICING;
    }

    /**
     * Restores an order taken from the map's values, as applyAVoicing does, but tags it ROOT so
     * toKey and the early-exit checks see root position.
     */
    public void applyRootPosition() {
        if (this.voicing != Voicing.ROOT) {
            this.notes = new ArrayList<Note>(this.notesByIndex.values());
            voicing = Voicing.ROOT;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Counts the map, so the result is the number of notes added, independent of the current
     * voicing.
     */
    public int countNotes() {
        return notesByIndex.size();
    }

    /**
     * Concatenates type name, root degree, voicing name and voicing index, for example
     * "TRIAD_MAJOR" + degree + "INVERSION" + "1". It needs a non-null root and voicing; a voicing
     * parceled as null throws here.
     */
    public String toKey() {
        return this.type.toString() + String.valueOf(this.root.getDegree()) + this.voicing.toString() + String.valueOf(this.voicingIndex);
    }

    public int getNoteCount() {
        return notesByIndex.size();
    }

    public Note getRoot() {
        return this.root;
    }

    public ChordType getType() {return this.type;}

    /**
     * Write order is the contract with the Parcel constructor: map, list, count, voicing ordinal,
     * label, modified flag, voicing index, type ordinal, root.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.notesByIndex);
        dest.writeTypedList(this.notes);
        dest.writeInt(this.noteCount);
        // -1 marks a null voicing, because every real ordinal is 0 or more.
        dest.writeInt(this.voicing == null ? -1 : this.voicing.ordinal());
        dest.writeString(this.label);
        dest.writeByte((byte) (this.modified ? 1 : 0));
        dest.writeInt(this.voicingIndex);
        dest.writeInt(this.type.ordinal());
        dest.writeParcelable(this.root, flags);
    }

    /**
     * Arrangements the apply* methods produce; the stored value lets each method skip work when
     * that arrangement is already applied.
     */
    public enum Voicing {
        ROOT, INVERSION, DROP, A_VOICING, B_VOICING
    }

    /**
     * Direction for ChordIterator, separate from Note.Direction, which buildChord uses for
     * transposing.
     */
    public enum Direction {ASCENDING, DESCENDING}

    /**
     * Same names as the scale entries of ChordType.
     */
    public enum ScaleType {
        MAJOR_SCALE_IONIAN,
        MAJOR_SCALE_DORIAN,
        MAJOR_SCALE_PHRYGIAN,
        MAJOR_SCALE_LYDIAN,
        MAJOR_SCALE_MIXOLYDIAN,
        MAJOR_SCALE_AEOLIAN,
        MAJOR_SCALE_LOCRIAN,
        HARM_MINOR_SCALE,
        HARM_MINOR_LOCRIAN_NAT_6,
        HARM_MINOR_ION_SHARP_5,
        HARM_MINOR_DORIAN_SHARP_4,
        HARM_MINOR_PHRYGIAN_DOMINANT,
        HARM_MINOR_LYDIAN_SHARP_2,
        HARM_MINOR_ULTRALOCRIAN,
        MELODIC_MINOR,
        MELODIC_MINOR_DORIAN_b2,
        MELODIC_MINOR_LYDIAN_SHARP_5,
        MELODIC_MINOR_LYDIAN_DOMINANT,
        MELODIC_MINOR_MIXOLYDIAN_b6,
        MELODIC_MINOR_SEMILOCRIAN,
        MELODIC_MINOR_SUPERLOCRIAN,
        HARM_MAJOR_IONIAN_b6,
        HARM_MAJOR_DORIAN_DIM,
        HARM_MAJOR_PHRYGIAN_b4,
        HARM_MAJOR_LYDIAN_MINOR,
        HARM_MAJOR_MIXOLYDIAN_b9,
        HARM_MAJOR_LYDIAN_AUGMENTED_SHARP9,
        HARM_MAJOR_LOCRIAN_BB7,
        PENTATONIC_MINOR,
        PENTATONIC_MAJOR,
        MAJOR_BLUES,
        MINOR_BLUES,
        BLUES_HEPTATONIC,
        BLUES_NONATONIC,
        BEBOP_DOMINANT,
        BEBOP_DORIAN_1,
        BEBOP_DORIAN_2,
        BEBOP_MAJOR,
        BEBOP_MELODIC_MINOR,
        BEBOP_HARMONIC_MINOR,
        SCALE_DIMINISHED,
        SCALE_DIMINISHED_DOMINANT,
        SCALE_WHOLETONE,
        SCALE_AUGMENTED,
    }

    /**
     * Order matters because parcels store the ordinal, and names matter because categoryOf and
     * isDescending classify by substrings of them.
     */
    public enum ChordType {
        TRIAD_MAJOR,
        TRIAD_MINOR,
        TRIAD_AUGMENTED,
        TRIAD_DIMINISHED,
        SEVENTH_DOMINANT,
        SEVENTH_MAJOR,
        SEVENTH_MINOR,
        SEVENTH_MINOR_MAJOR,
        SEVENTH_AUGMENTED,
        SEVENTH_AUGMENTED_MAJOR,
        SEVENTH_DIMINISHED,
        SEVENTH_DIMINISHED_MAJOR,
        SEVENTH_DIMINISHED_HALF,
        SUS_2,
        SUS_4,
        SIXTH_MAJOR,
        SIXTH_MINOR,
        MAJOR_SCALE_IONIAN,
        MAJOR_SCALE_DORIAN,
        MAJOR_SCALE_PHRYGIAN,
        MAJOR_SCALE_LYDIAN,
        MAJOR_SCALE_MIXOLYDIAN,
        MAJOR_SCALE_AEOLIAN,
        MAJOR_SCALE_LOCRIAN,
        HARM_MINOR_SCALE,
        HARM_MINOR_LOCRIAN_NAT_6,
        HARM_MINOR_ION_SHARP_5,
        HARM_MINOR_DORIAN_SHARP_4,
        HARM_MINOR_PHRYGIAN_DOMINANT,
        HARM_MINOR_LYDIAN_SHARP_2,
        HARM_MINOR_ULTRALOCRIAN,
        MELODIC_MINOR,
        MELODIC_MINOR_DORIAN_b2,
        MELODIC_MINOR_LYDIAN_SHARP_5,
        MELODIC_MINOR_LYDIAN_DOMINANT,
        MELODIC_MINOR_MIXOLYDIAN_b6,
        MELODIC_MINOR_SEMILOCRIAN,
        MELODIC_MINOR_SUPERLOCRIAN,
        HARM_MAJOR_IONIAN_b6,
        HARM_MAJOR_DORIAN_DIM,
        HARM_MAJOR_PHRYGIAN_b4,
        HARM_MAJOR_LYDIAN_MINOR,
        HARM_MAJOR_MIXOLYDIAN_b9,
        HARM_MAJOR_LYDIAN_AUGMENTED_SHARP9,
        HARM_MAJOR_LOCRIAN_BB7,
        PENTATONIC_MINOR,
        PENTATONIC_MAJOR,
        MAJOR_BLUES,
        MINOR_BLUES,
        BLUES_HEPTATONIC,
        BLUES_NONATONIC,
        BEBOP_DOMINANT,
        BEBOP_DORIAN_1,
        BEBOP_DORIAN_2,
        BEBOP_MAJOR,
        BEBOP_MELODIC_MINOR,
        BEBOP_HARMONIC_MINOR,

        SCALE_DIMINISHED,
        SCALE_DIMINISHED_DOMINANT,
        SCALE_WHOLETONE,
        SCALE_AUGMENTED,

        INTERVAL_MINOR_2_ASCENDING,
        INTERVAL_MINOR_2_DESCENDING,
        INTERVAL_MAJOR_2_ASCENDING,
        INTERVAL_MAJOR_2_DESCENDING,
        INTERVAL_MINOR_3_ASCENDING,
        INTERVAL_MINOR_3_DESCENDING,
        INTERVAL_MAJOR_3_ASCENDING,
        INTERVAL_MAJOR_3_DESCENDING,
        INTERVAL_PERFECT_4_ASCENDING,
        INTERVAL_PERFECT_4_DESCENDING,
        INTERVAL_AUG_4_ASCENDING,
        INTERVAL_AUG_4_DESCENDING,
        INTERVAL_PERFECT_5_ASCENDING,
        INTERVAL_PERFECT_5_DESCENDING,
        INTERVAL_MINOR_6_ASCENDING,
        INTERVAL_MINOR_6_DESCENDING,
        INTERVAL_MAJOR_6_ASCENDING,
        INTERVAL_MAJOR_6_DESCENDING,
        INTERVAL_MINOR_7_ASCENDING,
        INTERVAL_MINOR_7_DESCENDING,
        INTERVAL_MAJOR_7_ASCENDING,
        INTERVAL_MAJOR_7_DESCENDING,

        EXTENSION_9_11_13,
        EXTENSION_7_9_11_13,
        EXTENSION_7_9_11s_13,
        EXTENSION_7_9_11_b13,
        EXTENSION_b7_9_11_13,
        EXTENSION_b7_9_11s_13,
        EXTENSION_b7_9_11_b13,
        EXTENSION_b7_b9_11_b13,

        CUSTOM,

    }

    /**
     * Groups returned by categoryOf; CUSTOM is not among the values that method produces.
     */
    public enum ChordCategory {
        CHORDS,
        SCALES,
        INTERVAL,
        CHORD_EXTENSIONS,
        CUSTOM,
    }

    /**
     * Same names as the INTERVAL_ entries of ChordType.
     */
    public enum Interval {
        INTERVAL_MINOR_2_ASCENDING,
        INTERVAL_MINOR_2_DESCENDING,
        INTERVAL_MAJOR_2_ASCENDING,
        INTERVAL_MAJOR_2_DESCENDING,
        INTERVAL_MINOR_3_ASCENDING,
        INTERVAL_MINOR_3_DESCENDING,
        INTERVAL_MAJOR_3_ASCENDING,
        INTERVAL_MAJOR_3_DESCENDING,
        INTERVAL_PERFECT_4_ASCENDING,
        INTERVAL_PERFECT_4_DESCENDING,
        INTERVAL_AUG_4_ASCENDING,
        INTERVAL_AUG_4_DESCENDING,
        INTERVAL_PERFECT_5_ASCENDING,
        INTERVAL_PERFECT_5_DESCENDING,
        INTERVAL_MINOR_6_ASCENDING,
        INTERVAL_MINOR_6_DESCENDING,
        INTERVAL_MAJOR_6_ASCENDING,
        INTERVAL_MAJOR_6_DESCENDING,
        INTERVAL_MINOR_7_ASCENDING,
        INTERVAL_MINOR_7_DESCENDING,
        INTERVAL_MAJOR_7_ASCENDING,
        INTERVAL_MAJOR_7_DESCENDING,
    }

    /**
     * Same names as the EXTENSION_ entries of ChordType.
     */
    public enum Extension {
        EXTENSION_9_11_13,
        EXTENSION_7_9_11_13,
        EXTENSION_7_9_11s_13,
        EXTENSION_7_9_11_b13,
        EXTENSION_b7_9_11_13,
        EXTENSION_b7_9_11s_13,
        EXTENSION_b7_9_11_b13,
        EXTENSION_b7_b9_11_b13,
    }

    /**
     * Cursor over the outer chord's voiced list; it reads the notes field on every call, so a
     * voicing applied during iteration is seen, while the start index was fixed at construction.
     */
    private class ChordIterator implements ValueSource {

        private int index;
        private final Direction direction;

        ChordIterator(Direction direction) {
            this.direction = direction;
            // Descending starts at the last position; for an empty chord that is -1, so hasNext is
            // false straight away in either direction.
            this.index = (direction == Direction.DESCENDING) ? notes.size() - 1 : 0;
        }

        public boolean hasNext() {
            return direction == Direction.DESCENDING ? index >= 0 : index < notes.size();
        }

        @Override
        public Note next() {

            if (hasNext()) {
                // Post-decrement or post-increment returns the current note and then moves the
                // cursor; once past either end the method returns null instead of throwing.
                return (direction == Direction.DESCENDING) ? notes.get(index--) : notes.get(index++);
            }
            return null;
        }
    }
}
