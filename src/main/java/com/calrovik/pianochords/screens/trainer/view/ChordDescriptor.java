/*
 * Builds the display text the trainer shows for a chord, scale, interval or extension type: a
 * localized title, the note symbols joined with " - ", and a matching localized phrase for each
 * note. The create method gets the interval symbols from ChordVoicing.intervalsOf, runs them
 * through rotateNotes, and turns each symbol into text with describeNote. It then gets the title
 * from describeType and stores all three strings through private setters, so callers can only read
 * them. The describe method is a separate lookup that returns a StringHolder and uses some
 * different resource strings. Every lookup reads string resources through the Context it is given.
 */
package com.calrovik.pianochords.screens.trainer.view;

import android.content.Context;
import android.content.res.Resources;

import app.chords.model.ChordVoicing;
import app.billing.dialog.StringHolder;

import com.calrovik.pianochords.R;

/**
 * Holds the three finished strings for one type. Only create fills them, because the setters are
 * private. An instance made with the implicit public constructor keeps all three fields null.
 */
public class ChordDescriptor {
    /**
     * Localized name of the type, taken from describeType. It is an empty string when the type has
     * no case in that switch.
     */
    private String title;
    /**
     * Note symbols in display order, joined with " - ", such as "1 - 3 - 5".
     */
    private String notes;
    /**
     * Localized phrases for the same notes, joined with " - " in the same order as the notes
     * field, so the nth part of each string refers to the same note.
     */
    private String description;

    /**
     * Builds a descriptor in a fixed order: choose whether to add the root, build and maybe rotate
     * the symbol array, join the symbols and their descriptions, then look up the title. Example:
     * suppose intervalsOf returns {"3", "5"}, the category is not CHORD_EXTENSIONS and
     * rotatedIndex is 1. The array {"1", "3", "5"} is rotated to {"3", "5", "1"}, and notes
     * becomes "3 - 5 - 1". The rotatedIndex argument must not be negative, because rotateNotes
     * would then read outside its array.
     */
    public static ChordDescriptor create(Context context, ChordVoicing.ChordType type, ChordVoicing.ChordCategory categoryKey, int rotatedIndex){
        // Only the CHORD_EXTENSIONS category leaves out the added root. Every other category,
        // including a null category, gets "1" put in front of its intervals.
        boolean includeTonic = isNotChordExtensions(categoryKey);

        // The category is passed along as well as includeTonic, because rotateNotes also needs it
        // to skip rotation for SCALES.
        String notesArray[] = rotateNotes(ChordVoicing.intervalsOf(type), rotatedIndex, categoryKey, includeTonic);

        StringBuilder notesText = new StringBuilder();
        StringBuilder descriptionText = new StringBuilder();
        ChordDescriptor descriptor = new ChordDescriptor();

        // Both builders are filled in one pass, so the notes text and the description text always
        // list the notes in the same order.
        for (String note : notesArray){
            // A separator is added only once the builder already holds text. This keeps a leading
            // " - " off the front of the first entry. A single-note array produces just that note
            // with no separator.
            notesText.append(notesText.length() == 0 ? note :  ( " - " + note));
            // The separator check here looks at the description builder, not the loop position.
            // describeNote is called separately inside each branch of the conditional, and only
            // one branch runs for each note.
            descriptionText.append(descriptionText.length() == 0 ? describeNote(context, note) :  (" - " + describeNote(context,note)));
        }
        // The title depends only on the type. The rotation and the category do not change it.
        descriptor.setTitle(describeType(context, type));
        descriptor.setNotes(notesText.toString());
        descriptor.setDescription(descriptionText.toString());
        return descriptor;
    }

    /**
     * Maps each type to its localized title. Ascending and descending intervals share one string,
     * so the title does not show the direction. Extension types get only their own extension
     * string here, while describe adds an extra prefix to them. A type with no case in this switch
     * leaves name as "".
     */
    private static String describeType(Context context, ChordVoicing.ChordType type) {
        Resources r = context.getResources();
        String name = "";
        // There is no default branch, so any type not listed falls through with the empty string
        // set above. The switch does not throw for those types.
        switch (type){
            case TRIAD_MAJOR: name = r.getString(R.string.Desc0Major); break;
            case TRIAD_MINOR: name = r.getString(R.string.Desc0Minor); break;
            case TRIAD_DIMINISHED: name = r.getString(R.string.Desc0Diminished); break;
            case TRIAD_AUGMENTED: name = r.getString(R.string.Desc0Augmented); break;

            case SEVENTH_DOMINANT: name = r.getString(R.string.Desc0DominantSeventh);  break;
            case SEVENTH_MAJOR: name = r.getString(R.string.Desc0MajorSeventh); break;
            case SEVENTH_MINOR: name = r.getString(R.string.Desc0MinorSeventh); break;
            case SEVENTH_MINOR_MAJOR: name = r.getString(R.string.Desc0MinorMajorSeventh); break;
            case SEVENTH_DIMINISHED: name = r.getString(R.string.Desc0DiminishedSeventh); break;
            case SEVENTH_DIMINISHED_HALF: name = r.getString(R.string.Desc0HalfDiminished); break;
            case SEVENTH_DIMINISHED_MAJOR: name = r.getString(R.string.Desc0DiminishedMajor); break;
            case SEVENTH_AUGMENTED: name = r.getString(R.string.Desc0AugmentedSeventh);  break;
            case SEVENTH_AUGMENTED_MAJOR: name = r.getString(R.string.Desc0AugmentedMajorSeventh); break;

            case SUS_2: name = r.getString(R.string.Desc0Sus2); break;
            case SUS_4: name = r.getString(R.string.Desc0Sus4); break;

            case SIXTH_MAJOR: name = r.getString(R.string.Desc0MajorSixth); break;
            case SIXTH_MINOR: name = r.getString(R.string.Desc0MinorSixth); break;

            case MAJOR_SCALE_IONIAN:  name =r.getString(R.string.Desc0Ionian); break;
            case MAJOR_SCALE_DORIAN:  name =r.getString(R.string.Desc0Dorian); break;
            case MAJOR_SCALE_PHRYGIAN:  name =r.getString(R.string.Desc0Phrygian); break;
            case MAJOR_SCALE_LYDIAN:  name =r.getString(R.string.Desc0Lydian); break;
            case MAJOR_SCALE_MIXOLYDIAN:  name =r.getString(R.string.Desc0Mixolydian); break;
            case MAJOR_SCALE_AEOLIAN:  name =r.getString(R.string.Desc0Aeolian); break;
            case MAJOR_SCALE_LOCRIAN:  name =r.getString(R.string.Desc0Locrian); break;

            case HARM_MINOR_SCALE: name = r.getString(R.string.Desc0HARM_MINOR_SCALE); break;
            case HARM_MINOR_LOCRIAN_NAT_6: name = r.getString(R.string.Desc0HARM_MINOR_LOCRIAN_NAT_6); break;
            case HARM_MINOR_ION_SHARP_5: name = r.getString(R.string.Desc0HARM_MINOR_ION_SHARP_5); break;
            case HARM_MINOR_DORIAN_SHARP_4: name = r.getString(R.string.Desc0HARM_MINOR_DORIAN_SHARP_4); break;
            case HARM_MINOR_PHRYGIAN_DOMINANT: name = r.getString(R.string.Desc0HARM_MINOR_PHRYGIAN_DOMINANT); break;
            case HARM_MINOR_LYDIAN_SHARP_2: name = r.getString(R.string.Desc0HARM_MINOR_LYDIAN_SHARP_2); break;
            case HARM_MINOR_ULTRALOCRIAN: name = r.getString(R.string.Desc0HARM_MINOR_ULTRALOCRIAN); break;

            case MELODIC_MINOR: name = r.getString(R.string.Desc0MELODIC_MINOR); break;
            case MELODIC_MINOR_DORIAN_b2: name= r.getString(R.string.Desc0MELODIC_MINOR_DORIAN_b2); break;
            case MELODIC_MINOR_LYDIAN_SHARP_5: name= r.getString(R.string.Desc0MELODIC_MINOR_LYDIAN_SHARP_5); break;

            case MELODIC_MINOR_LYDIAN_DOMINANT: name= r.getString(R.string.Desc0MELODIC_MINOR_LYDIAN_DOMINANT); break;
            case MELODIC_MINOR_MIXOLYDIAN_b6: name= r.getString(R.string.Desc0MELODIC_MINOR_MIXOLYDIAN_b6); break;
            case MELODIC_MINOR_SEMILOCRIAN: name= r.getString(R.string.Desc0MELODIC_MINOR_SEMILOCRIAN); break;
            case MELODIC_MINOR_SUPERLOCRIAN: name= r.getString(R.string.Desc0MELODIC_MINOR_SUPERLOCRIAN); break;

            case HARM_MAJOR_IONIAN_b6: name= r.getString(R.string.Desc0HARM_MAJOR_IONIAN_b6); break;
            case HARM_MAJOR_DORIAN_DIM: name= r.getString(R.string.Desc0HARM_MAJOR_DORIAN_DIM); break;
            case HARM_MAJOR_PHRYGIAN_b4: name= r.getString(R.string.Desc0HARM_MAJOR_PHRYGIAN_b4); break;
            case HARM_MAJOR_LYDIAN_MINOR: name= r.getString(R.string.Desc0HARM_MAJOR_LYDIAN_MINOR); break;
            case HARM_MAJOR_MIXOLYDIAN_b9: name= r.getString(R.string.Desc0HARM_MAJOR_MIXOLYDIAN_b9); break;
            case HARM_MAJOR_LYDIAN_AUGMENTED_SHARP9: name= r.getString(R.string.Desc0HARM_MAJOR_LYDIAN_AUGMENTED_SHARP9); break;
            case HARM_MAJOR_LOCRIAN_BB7: name= r.getString(R.string.Desc0HARM_MAJOR_LOCRIAN_BB7); break;

            case MINOR_BLUES: name= r.getString(R.string.Desc0MINOR_BLUES); break;
            case MAJOR_BLUES: name= r.getString(R.string.Desc0MAJOR_BLUES); break;
            case PENTATONIC_MAJOR: name= r.getString(R.string.Desc0PENTATONIC_MAJOR); break;
            case PENTATONIC_MINOR: name= r.getString(R.string.Desc0PENTATONIC_MINOR); break;

            case BEBOP_HARMONIC_MINOR: name= r.getString(R.string.Desc0BEBOP_HARMONIC_MINOR); break;
            case BEBOP_MAJOR: name= r.getString(R.string.Desc0BEBOP_MAJOR); break;
            case BEBOP_DOMINANT: name= r.getString(R.string.Desc0BEBOP_DOMINANT); break;
            case BEBOP_DORIAN_1: name= r.getString(R.string.Desc0BEBOP_DORIAN_1); break;
            case BEBOP_DORIAN_2: name= r.getString(R.string.Desc0BEBOP_DORIAN_2); break;
            case BEBOP_MELODIC_MINOR: name= r.getString(R.string.Desc0BEBOP_MELODIC_MINOR); break;

            case SCALE_WHOLETONE: name= r.getString(R.string.Desc0SCALE_WHOLETONE); break;
            case SCALE_AUGMENTED: name= r.getString(R.string.Desc0SCALE_AUGMENTED); break;
            case SCALE_DIMINISHED_DOMINANT: name= r.getString(R.string.Desc0SCALE_DIMINISHED_DOMINANT); break;
            case SCALE_DIMINISHED: name= r.getString(R.string.Desc0SCALE_DIMINISHED); break;

            case BLUES_HEPTATONIC: name= r.getString(R.string.Desc0BLUES_HEPTATONIC); break;
            case BLUES_NONATONIC: name= r.getString(R.string.Desc0BLUES_NONATONIC); break;

            // Each line stacks two case labels, the ascending and the descending form, onto one
            // lookup.
            case INTERVAL_MINOR_2_ASCENDING: case INTERVAL_MINOR_2_DESCENDING: name = r.getString(R.string.Desc0Interval_Min2); break;
            case INTERVAL_MAJOR_2_ASCENDING: case INTERVAL_MAJOR_2_DESCENDING: name = r.getString(R.string.Desc0Interval_Maj2nd); break;
            case INTERVAL_MINOR_3_ASCENDING: case INTERVAL_MINOR_3_DESCENDING: name = r.getString(R.string.Desc0Interval_Min3rd); break;
            case INTERVAL_MAJOR_3_ASCENDING: case INTERVAL_MAJOR_3_DESCENDING: name = r.getString(R.string.Desc0Interval_Maj3rd); break;
            case INTERVAL_PERFECT_4_ASCENDING: case INTERVAL_PERFECT_4_DESCENDING: name = r.getString(R.string.Desc0Interval_Perfect4th); break;
            case INTERVAL_AUG_4_ASCENDING: case INTERVAL_AUG_4_DESCENDING: name = r.getString(R.string.Desc0Interval_Aug4th); break;
            case INTERVAL_PERFECT_5_ASCENDING: case INTERVAL_PERFECT_5_DESCENDING: name = r.getString(R.string.Desc0Interval_Perfect5th); break;
            case INTERVAL_MINOR_6_ASCENDING: case INTERVAL_MINOR_6_DESCENDING: name = r.getString(R.string.Desc0Interval_Min6th); break;
            case INTERVAL_MAJOR_6_ASCENDING: case INTERVAL_MAJOR_6_DESCENDING: name = r.getString(R.string.Desc0Interval_Maj6th); break;
            case INTERVAL_MINOR_7_ASCENDING: case INTERVAL_MINOR_7_DESCENDING: name = r.getString(R.string.Desc0Interval_Min7th); break;
            case INTERVAL_MAJOR_7_ASCENDING: case INTERVAL_MAJOR_7_DESCENDING: name = r.getString(R.string.Desc0Interval_Maj7th); break;

            // Extension titles here come without the UpperIntervals prefix that describe puts in
            // front of the same strings.
            case EXTENSION_9_11_13: name = r.getString(R.string.Extension_Desc_9_11_13); break;
            case EXTENSION_7_9_11_13: name = r.getString(R.string.Extension_Desc_7_9_11_13); break;
            case EXTENSION_7_9_11s_13: name = r.getString(R.string.Extension_Desc_7_9_11s_13); break;
            case EXTENSION_7_9_11_b13: name = r.getString(R.string.Extension_Desc_7_9_11_b13); break;
            case EXTENSION_b7_9_11_13: name = r.getString(R.string.Extension_Desc_b7_9_11_13); break;
            case EXTENSION_b7_9_11s_13: name = r.getString(R.string.Extension_Desc_b7_9_11s_13); break;
            case EXTENSION_b7_9_11_b13: name = r.getString(R.string.Extension_Desc_b7_9_11_b13); break;
            case EXTENSION_b7_b9_11_b13: name = r.getString(R.string.Extension_Desc_b7_b9_11_b13); break;

        }
        // The result is never null. It is either a resource string or "".
        return name;
    }

    /**
     * Maps one note symbol, as produced by rotateNotes, to its localized name. The match is an
     * exact string match, so "b 3" or "B3" would not match. Any symbol without a case gives "".
     */
    private static String describeNote(Context context, String noteValue){
        String res = "";
        // Switching on a String throws a NullPointerException if noteValue is null, so every entry
        // in the array must be non-null. Case order does not matter here: "#6" after "7" still
        // matches only "#6".
        switch (noteValue){
            case "1": res = context.getString(R.string.NoteRoot); break;
            case "b2": res = context.getString(R.string.NoteMin2); break;
            case "2": res = context.getString(R.string.NoteMaj2nd); break;
            case "#2": res = context.getString(R.string.NoteAug2nd); break;
            case "b3": res = context.getString(R.string.NoteMin3rd); break;
            case "3": res = context.getString(R.string.NoteMaj3rd); break;
            case "b4": res = context.getString(R.string.NoteMin4th);break;
            case "4": res = context.getString(R.string.NotePerfect4th); break;
            case "#4": res = context.getString(R.string.NoteAug4th); break;
            case "5": res = context.getString(R.string.NotePerfect5th); break;
            case "b5": res = context.getString(R.string.NoteMinor5th);break;
            case "#5": res = context.getString(R.string.NoteAug5th); break;
            case "b6": res = context.getString(R.string.NoteMin6th);break;
            case "6": res = context.getString(R.string.NoteMaj6th); break;
            case "bb7": res = context.getString(R.string.NoteDoubleMin7th); break;
            case "b7": res = context.getString(R.string.NoteMin7th); break;
            case "7": res = context.getString(R.string.NoteMaj7th); break;
            case "#6": res = context.getString(R.string.NoteAug6th); break;

            // The compound symbols "9", "11" and "13", with their flat and sharp forms, have their
            // own strings. They are not folded back onto 2, 4 and 6.
            case "9": res = context.getString(R.string.NoteNine); break;
            case "b9": res = context.getString(R.string.NoteNineFlat); break;
            case "#9": res = context.getString(R.string.NoteNineSharp); break;

            case "11": res = context.getString(R.string.NoteEleven); break;
            case "b11": res = context.getString(R.string.NoteElevenFlat); break;
            case "#11": res = context.getString(R.string.NoteElevenSharp); break;

            case "13": res = context.getString(R.string.NoteThirteen); break;
            case "#13": res = context.getString(R.string.NoteThirteenSharp); break;
            case "b13": res = context.getString(R.string.NoteThirteenFlat); break;
        }
        // An unmatched symbol returns "" rather than null, so create can always append the result.
        return res;
    }

    /**
     * Private, so the title can be set only by create.
     */
    private void setTitle(String title) {
        this.title = title;
    }

    /**
     * Compares with equals on the constant, so a null category counts as "not extensions" and the
     * method returns true.
     */
    private static boolean isNotChordExtensions(ChordVoicing.ChordCategory categoryKey) {
        return !ChordVoicing.ChordCategory.CHORD_EXTENSIONS.equals(categoryKey);
    }

    /**
     * Copies the intervals into a new array, puts "1" in front if asked, and then either returns
     * the array as it is or returns a rotated copy. Rotation is skipped for SCALES, for
     * rotatedIndex 0, and for any index past the last position. The array from intervalsOf is only
     * read, never written.
     */
    private static String[] rotateNotes(String[] chordNotes, int rotatedIndex, ChordVoicing.ChordCategory categoryKey, boolean includeTonic) {
        // With the root included the array needs one extra slot. Example: two intervals give a
        // length of 3 with the root and 2 without.
        String resultArray[] = includeTonic ? new String[chordNotes.length +1] : new String[chordNotes.length]; // root is included for everything except chord extensions
        int index = 0;
        // The root always goes at position 0, before the intervals, so rotation positions count
        // the root as index 0.
        if (includeTonic){
            resultArray[index++] = "1";
        }
        // The intervals keep the order intervalsOf gives them, starting after the root if there is
        // one.
        for (String n : chordNotes){
            resultArray[index++] = n;
        }
        // An index past the end is treated like 0 rather than wrapped. Example: with {"1", "3",
        // "5"}, a rotatedIndex of 3 returns {"1", "3", "5"} unchanged. A negative index is not
        // caught here and makes the array read below fail.
        if (categoryKey == ChordVoicing.ChordCategory.SCALES || rotatedIndex == 0 || rotatedIndex > (resultArray.length - 1)) return resultArray;

        // Rotation starts at rotatedIndex and wraps back to index 0, so every note appears exactly
        // once. With the tonic included and intervalsOf giving {"3", "5"}, the array is {"1", "3",
        // "5"}. A rotatedIndex of 1 gives {"3", "5", "1"}, and a rotatedIndex of 2 gives {"5",
        // "1", "3"}.
        String rotatedArray[] = new String[resultArray.length];
        // i counts how many notes have been copied and ends the loop after exactly length steps. j
        // is the write position in the new array.
        int i = 0;
        int j = 0;
        while (i < resultArray.length) {
            // rotatedIndex is a parameter, so changing it only changes this local copy. The
            // caller's value stays the same.
            rotatedArray[j++] = resultArray[rotatedIndex];
            // When the last position is reached the index wraps to 0. Example: with length 4 and a
            // start of 2, the positions read are 2, 3, 0, 1.
            if (rotatedIndex == resultArray.length - 1) {
               rotatedIndex = 0;
            } else {
               rotatedIndex++;
            }
            i++;
        }
        // The rotated array has the same length as the input and contains every note exactly once,
        // with nothing added or dropped.
        return rotatedArray;
    }

    /**
     * Looks up a localized name for a type and returns it wrapped in a new StringHolder. Most
     * cases use the same strings as describeType. The scale-mode, harmonic minor, melodic minor
     * and harmonic major cases use resource ids without the Desc0 prefix, and extension types get
     * the UpperIntervals string plus a space in front of them.
     */
    public static StringHolder describe(Context context, ChordVoicing.ChordType type){
        Resources r = context.getResources();
        StringHolder holder = new StringHolder();
        // Starts empty but is always replaced before setValue, because the default branch returns
        // before setValue is reached.
        String name = "";
        switch (type){
            case TRIAD_MAJOR: name = r.getString(R.string.Desc0Major); break;
            case TRIAD_MINOR: name = r.getString(R.string.Desc0Minor); break;
            case TRIAD_DIMINISHED: name = r.getString(R.string.Desc0Diminished); break;
            case TRIAD_AUGMENTED: name = r.getString(R.string.Desc0Augmented); break;

            case SEVENTH_DOMINANT: name = r.getString(R.string.Desc0DominantSeventh);  break;
            case SEVENTH_MAJOR: name = r.getString(R.string.Desc0MajorSeventh); break;
            case SEVENTH_MINOR: name = r.getString(R.string.Desc0MinorSeventh); break;
            case SEVENTH_MINOR_MAJOR: name = r.getString(R.string.Desc0MinorMajorSeventh); break;
            case SEVENTH_DIMINISHED: name = r.getString(R.string.Desc0DiminishedSeventh); break;
            case SEVENTH_DIMINISHED_HALF: name = r.getString(R.string.Desc0HalfDiminished); break;
            case SEVENTH_DIMINISHED_MAJOR: name = r.getString(R.string.Desc0DiminishedMajor); break;
            case SEVENTH_AUGMENTED: name = r.getString(R.string.Desc0AugmentedSeventh);  break;
            case SEVENTH_AUGMENTED_MAJOR: name = r.getString(R.string.Desc0AugmentedMajorSeventh); break;

            case SUS_2: name = r.getString(R.string.Desc0Sus2); break;
            case SUS_4: name = r.getString(R.string.Desc0Sus4); break;

            case SIXTH_MAJOR: name = r.getString(R.string.Desc0MajorSixth); break;
            case SIXTH_MINOR: name = r.getString(R.string.Desc0MinorSixth); break;

            // These modes read the unprefixed resources, such as R.string.Ionian, while
            // describeType reads R.string.Desc0Ionian. The two methods can therefore show
            // different text for the same type.
            case MAJOR_SCALE_IONIAN:  name =r.getString(R.string.Ionian); break;
            case MAJOR_SCALE_DORIAN:  name =r.getString(R.string.Dorian); break;
            case MAJOR_SCALE_PHRYGIAN:  name =r.getString(R.string.Phrygian); break;
            case MAJOR_SCALE_LYDIAN:  name =r.getString(R.string.Lydian); break;
            case MAJOR_SCALE_MIXOLYDIAN:  name =r.getString(R.string.Mixolydian); break;
            case MAJOR_SCALE_AEOLIAN:  name =r.getString(R.string.Aeolian); break;
            case MAJOR_SCALE_LOCRIAN:  name =r.getString(R.string.Locrian); break;

            // The harmonic minor, melodic minor and harmonic major families also use unprefixed
            // ids here, unlike describeType.
            case HARM_MINOR_SCALE: name = r.getString(R.string.HARM_MINOR_SCALE); break;
            case HARM_MINOR_LOCRIAN_NAT_6: name = r.getString(R.string.HARM_MINOR_LOCRIAN_NAT_6); break;
            case HARM_MINOR_ION_SHARP_5: name = r.getString(R.string.HARM_MINOR_ION_SHARP_5); break;
            case HARM_MINOR_DORIAN_SHARP_4: name = r.getString(R.string.HARM_MINOR_DORIAN_SHARP_4); break;
            case HARM_MINOR_PHRYGIAN_DOMINANT: name = r.getString(R.string.HARM_MINOR_PHRYGIAN_DOMINANT); break;
            case HARM_MINOR_LYDIAN_SHARP_2: name = r.getString(R.string.HARM_MINOR_LYDIAN_SHARP_2); break;
            case HARM_MINOR_ULTRALOCRIAN: name = r.getString(R.string.HARM_MINOR_ULTRALOCRIAN); break;

            case MELODIC_MINOR: name = r.getString(R.string.MELODIC_MINOR); break;
            case MELODIC_MINOR_DORIAN_b2: name= r.getString(R.string.MELODIC_MINOR_DORIAN_b2); break;
            case MELODIC_MINOR_LYDIAN_SHARP_5: name= r.getString(R.string.MELODIC_MINOR_LYDIAN_SHARP_5); break;

            case MELODIC_MINOR_LYDIAN_DOMINANT: name= r.getString(R.string.MELODIC_MINOR_LYDIAN_DOMINANT); break;
            case MELODIC_MINOR_MIXOLYDIAN_b6: name= r.getString(R.string.MELODIC_MINOR_MIXOLYDIAN_b6); break;
            case MELODIC_MINOR_SEMILOCRIAN: name= r.getString(R.string.MELODIC_MINOR_SEMILOCRIAN); break;
            case MELODIC_MINOR_SUPERLOCRIAN: name= r.getString(R.string.MELODIC_MINOR_SUPERLOCRIAN); break;

            case HARM_MAJOR_IONIAN_b6: name= r.getString(R.string.HARM_MAJOR_IONIAN_b6); break;
            case HARM_MAJOR_DORIAN_DIM: name= r.getString(R.string.HARM_MAJOR_DORIAN_DIM); break;
            case HARM_MAJOR_PHRYGIAN_b4: name= r.getString(R.string.HARM_MAJOR_PHRYGIAN_b4); break;
            case HARM_MAJOR_LYDIAN_MINOR: name= r.getString(R.string.HARM_MAJOR_LYDIAN_MINOR); break;
            case HARM_MAJOR_MIXOLYDIAN_b9: name= r.getString(R.string.HARM_MAJOR_MIXOLYDIAN_b9); break;
            case HARM_MAJOR_LYDIAN_AUGMENTED_SHARP9: name= r.getString(R.string.HARM_MAJOR_LYDIAN_AUGMENTED_SHARP9); break;
            case HARM_MAJOR_LOCRIAN_BB7: name= r.getString(R.string.HARM_MAJOR_LOCRIAN_BB7); break;

            // From the blues and pentatonic types through the intervals, the resource ids are the
            // same Desc0 ones describeType uses.
            case MINOR_BLUES: name= r.getString(R.string.Desc0MINOR_BLUES); break;
            case MAJOR_BLUES: name= r.getString(R.string.Desc0MAJOR_BLUES); break;
            case PENTATONIC_MAJOR: name= r.getString(R.string.Desc0PENTATONIC_MAJOR); break;
            case PENTATONIC_MINOR: name= r.getString(R.string.Desc0PENTATONIC_MINOR); break;

            case BEBOP_HARMONIC_MINOR: name= r.getString(R.string.Desc0BEBOP_HARMONIC_MINOR); break;
            case BEBOP_MAJOR: name= r.getString(R.string.Desc0BEBOP_MAJOR); break;
            case BEBOP_DOMINANT: name= r.getString(R.string.Desc0BEBOP_DOMINANT); break;
            case BEBOP_DORIAN_1: name= r.getString(R.string.Desc0BEBOP_DORIAN_1); break;
            case BEBOP_DORIAN_2: name= r.getString(R.string.Desc0BEBOP_DORIAN_2); break;
            case BEBOP_MELODIC_MINOR: name= r.getString(R.string.Desc0BEBOP_MELODIC_MINOR); break;

            case SCALE_WHOLETONE: name= r.getString(R.string.Desc0SCALE_WHOLETONE); break;
            case SCALE_AUGMENTED: name= r.getString(R.string.Desc0SCALE_AUGMENTED); break;
            case SCALE_DIMINISHED_DOMINANT: name= r.getString(R.string.Desc0SCALE_DIMINISHED_DOMINANT); break;
            case SCALE_DIMINISHED: name= r.getString(R.string.Desc0SCALE_DIMINISHED); break;

            case BLUES_HEPTATONIC: name= r.getString(R.string.Desc0BLUES_HEPTATONIC); break;
            case BLUES_NONATONIC: name= r.getString(R.string.Desc0BLUES_NONATONIC); break;

            case INTERVAL_MINOR_2_ASCENDING: case INTERVAL_MINOR_2_DESCENDING: name = r.getString(R.string.Desc0Interval_Min2); break;
            case INTERVAL_MAJOR_2_ASCENDING: case INTERVAL_MAJOR_2_DESCENDING: name = r.getString(R.string.Desc0Interval_Maj2nd); break;
            case INTERVAL_MINOR_3_ASCENDING: case INTERVAL_MINOR_3_DESCENDING: name = r.getString(R.string.Desc0Interval_Min3rd); break;
            case INTERVAL_MAJOR_3_ASCENDING: case INTERVAL_MAJOR_3_DESCENDING: name = r.getString(R.string.Desc0Interval_Maj3rd); break;
            case INTERVAL_PERFECT_4_ASCENDING: case INTERVAL_PERFECT_4_DESCENDING: name = r.getString(R.string.Desc0Interval_Perfect4th); break;
            case INTERVAL_AUG_4_ASCENDING: case INTERVAL_AUG_4_DESCENDING: name = r.getString(R.string.Desc0Interval_Aug4th); break;
            case INTERVAL_PERFECT_5_ASCENDING: case INTERVAL_PERFECT_5_DESCENDING: name = r.getString(R.string.Desc0Interval_Perfect5th); break;
            case INTERVAL_MINOR_6_ASCENDING: case INTERVAL_MINOR_6_DESCENDING: name = r.getString(R.string.Desc0Interval_Min6th); break;
            case INTERVAL_MAJOR_6_ASCENDING: case INTERVAL_MAJOR_6_DESCENDING: name = r.getString(R.string.Desc0Interval_Maj6th); break;
            case INTERVAL_MINOR_7_ASCENDING: case INTERVAL_MINOR_7_DESCENDING: name = r.getString(R.string.Desc0Interval_Min7th); break;
            case INTERVAL_MAJOR_7_ASCENDING: case INTERVAL_MAJOR_7_DESCENDING: name = r.getString(R.string.Desc0Interval_Maj7th); break;

            // Each extension name is built from two resources with a single space between them.
            // Example: if UpperIntervals were "Upper" and the extension string "9 11 13", the
            // value would be "Upper 9 11 13".
            case EXTENSION_9_11_13: name = r.getString(R.string.UpperIntervals) + " " +   r.getString(R.string.Extension_Desc_9_11_13); break;
            case EXTENSION_7_9_11_13: name = r.getString(R.string.UpperIntervals) + " "  +   r.getString(R.string.Extension_Desc_7_9_11_13); break;
            case EXTENSION_7_9_11s_13: name = r.getString(R.string.UpperIntervals) + " "   +   r.getString(R.string.Extension_Desc_7_9_11s_13); break;
            case EXTENSION_7_9_11_b13: name = r.getString(R.string.UpperIntervals) + " "   +   r.getString(R.string.Extension_Desc_7_9_11_b13); break;
            case EXTENSION_b7_9_11_13: name = r.getString(R.string.UpperIntervals) + " "   +   r.getString(R.string.Extension_Desc_b7_9_11_13); break;
            case EXTENSION_b7_9_11s_13: name = r.getString(R.string.UpperIntervals) + " "   +   r.getString(R.string.Extension_Desc_b7_9_11s_13); break;
            case EXTENSION_b7_9_11_b13: name = r.getString(R.string.UpperIntervals) + " "   +   r.getString(R.string.Extension_Desc_b7_9_11_b13); break;
            case EXTENSION_b7_b9_11_b13: name = r.getString(R.string.UpperIntervals) + " "   +   r.getString(R.string.Extension_Desc_b7_b9_11_b13); break;

            // unknown types return the holder without a value
            default: return holder;
        }
        // Reached only by the cases listed above. For a type with no case the holder is returned
        // without setValue ever being called.
        holder.setValue(name);
        return holder;
    }

    /**
     * Private, so the description can be set only by create.
     */
    private void setDescription(String description) {
        this.description = description;
    }

    /**
     * Private, so the notes text can be set only by create.
     */
    private void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Returns null if the object was not built by create. Otherwise it returns describeType's
     * result, which may be "".
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns the " - " joined note descriptions, in the same order as getNotes.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the " - " joined note symbols, after any rotation done in rotateNotes.
     */
    public String getNotes() {
        return notes;
    }
}
