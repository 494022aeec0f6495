/*
 * Builds the rows of a detail list for scales, chords, intervals, chord extensions and custom
 * groups, and lets each row travel between Android components as a Parcelable. Two static
 * factories make the rows. createCategoryItems picks one enum from a category key, turns each
 * constant into localized title and subtitle strings through string-resource lookups, and sets the
 * enabled flag from a per-type free list and a pro flag. createCustomItems turns each custom group
 * summary into one row that holds the group's notes, id, perfect count and days since drilling.
 * Outside code gets rows from these factories or from a Parcel, because the key-only constructor
 * and most setters are private.
 */
package com.calrovik.pianochords.screens.main_detail;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.chords.model.ChordVoicing;
import app.chords.model.VoicingOption;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.CustomGroupNote;
import com.calrovik.pianochords.screens.database.CustomGroupSummary;
import com.calrovik.pianochords.screens.database.DrillDateViewModel;
import com.calrovik.pianochords.screens.main_detail.custom.ChordBuilder;
import com.calrovik.pianochords.screens.main_detail.custom.CustomGroupViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable in key only; every other field is filled in after construction by a factory, by the
 * Parcel constructor, or by the few public setters such as setRating, setValue and addItem.
 */
public class DetailItem implements Parcelable {
    /**
     * What the row stands for. For category rows it is the enum constant name, such as a ScaleType
     * or ChordType. For custom rows it is the CUSTOM category name. It is final and set once, by
     * the key-only constructor or the Parcel constructor.
     */
    private final String key;
    /**
     * Empty until a factory sets it, so a row that no factory touched shows an empty title rather
     * than null.
     */
    private String title = "";
    private String subtitle = "";
    /**
     * For chord rows, one of the options that voicingsFor returns. All other rows get a fresh
     * root-position option with 0.
     */
    private VoicingOption voicingOption;
    /**
     * Starts true, but both factories overwrite it: category rows take the isExtra result, and
     * custom rows take the caller's flag.
     */
    private boolean enabled = true;
    /**
     * Only createCustomItems sets this; category rows keep 0.
     */
    private int daysSinceDrilled = 0;
    /**
     * No code in this class assigns this after its empty start, yet it is still written and read
     * in the parcel between daysSinceDrilled and groupId, so removing it means changing both
     * sides.
     */
    private String extra = "";
    /**
     * Notes of a custom group, appended by addItem in the group's order; category rows keep this
     * list empty.
     */
    private ArrayList<CustomGroupNote> items = new ArrayList<>();
    /**
     * For custom rows, the group's perfect count, narrowed to float by setValue's parameter and
     * then widened back to double here.
     */
    private double value = 0.0;
    /**
     * The category key string that the row was built under; isChordCategory compares it against
     * the CHORDS name.
     */
    private String category;
    /**
     * Identifies the custom group behind a custom row. It is the only field that tells custom rows
     * apart, since they all share one key; category rows keep 0.
     */
    private long groupId;
    private boolean custom = false;
    /**
     * No factory sets this; only the public setRating changes it from 0.0.
     */
    private double rating = 0.0;

    /**
     * Fields are read back in exactly the order writeToParcel writes them: title, subtitle, key,
     * value, category, enabled, voicingOption, daysSinceDrilled, extra, groupId, items, custom,
     * rating. Adding, removing or reordering a field on one side without the other shifts every later read onto
     * the wrong bytes.
     */
    protected DetailItem(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        key = in.readString();
        value = in.readDouble();
        category = in.readString();
        enabled = in.readByte() != 0;
        voicingOption = in.readParcelable(VoicingOption.class.getClassLoader());
        daysSinceDrilled = in.readInt();
        extra = in.readString();
        groupId = in.readLong();
        items = in.createTypedArrayList(CustomGroupNote.CREATOR);
        custom = in.readByte() != 0;
        rating = in.readDouble();
    }

    /**
     * Leaves every other field at its initializer, so callers must set category, title and the
     * rest before the row is shown.
     */
    private DetailItem(String key) {
        this.key = key;
    }

    /**
     * The Parcelable contract needs this static CREATOR. Code that reads a DetailItem or an array
     * of them back from a Parcel goes through it, and it hands off to the Parcel constructor.
     */
    public static final Creator<DetailItem> CREATOR = new Creator<DetailItem>() {
        @Override
        public DetailItem createFromParcel(Parcel in) {
            return new DetailItem(in);
        }

        @Override
        public DetailItem[] newArray(int size) {
            return new DetailItem[size];
        }
    };

    /**
     * Maps an interval to its display name. Ascending and descending forms share one name, and
     * getIntervalDirection supplies the direction as the subtitle. The switch has no default, so a
     * constant not listed leaves res at 0.
     */
    private static String getIntervalName(ChordVoicing.Interval interval, Context context) {
        int res = 0;
        switch (interval) {
            case INTERVAL_MINOR_2_ASCENDING:
            case INTERVAL_MINOR_2_DESCENDING:
                res = R.string.Interval_Min2;
                break;

            case INTERVAL_MAJOR_2_ASCENDING:
            case INTERVAL_MAJOR_2_DESCENDING:
                res = R.string.Interval_Maj2nd;
                break;

            case INTERVAL_MINOR_3_ASCENDING:
            case INTERVAL_MINOR_3_DESCENDING:
                res = R.string.Interval_Min3rd;
                break;

            case INTERVAL_MAJOR_3_ASCENDING:
            case INTERVAL_MAJOR_3_DESCENDING:
                res = R.string.Interval_Maj3rd;
                break;

            case INTERVAL_PERFECT_4_ASCENDING:
            case INTERVAL_PERFECT_4_DESCENDING:
                res = R.string.Interval_Perfect4th;
                break;

            case INTERVAL_AUG_4_ASCENDING:
            case INTERVAL_AUG_4_DESCENDING:
                res = R.string.Interval_Aug4th;
                break;

            case INTERVAL_PERFECT_5_ASCENDING:
            case INTERVAL_PERFECT_5_DESCENDING:
                res = R.string.Interval_Perfect5th;
                break;

            case INTERVAL_MINOR_6_ASCENDING:
            case INTERVAL_MINOR_6_DESCENDING:
                res = R.string.Interval_Min6th;
                break;

            case INTERVAL_MAJOR_6_ASCENDING:
            case INTERVAL_MAJOR_6_DESCENDING:
                res = R.string.Interval_Maj6th;
                break;

            case INTERVAL_MINOR_7_ASCENDING:
            case INTERVAL_MINOR_7_DESCENDING:
                res = R.string.Interval_Min7th;
                break;

            case INTERVAL_MAJOR_7_ASCENDING:
            case INTERVAL_MAJOR_7_DESCENDING:
                res = R.string.Interval_Maj7th;
                break;
        }
        // The zero check returns an empty string instead of calling getString with 0;
        // createCategoryItems then drops any interval whose title is empty.
        return res == 0 ? "" : context.getString(res);
    }

    /**
     * Maps a chord type to its display name resource. Constants not listed fall to the default,
     * give an empty string, and so produce no chord rows.
     */
    private static String getChordName(ChordVoicing.ChordType schord, Context context) {
        int res = 0;
        switch (schord) {
            case TRIAD_MAJOR:
                res = R.string.ChordMajor;
                break;
            case TRIAD_MINOR:
                res = R.string.ChordMinor;
                break;
            case TRIAD_AUGMENTED:
                res = R.string.ChordAugmented;
                break;
            case TRIAD_DIMINISHED:
                res = R.string.ChordDiminished;
                break;
            case SEVENTH_DOMINANT:
                res = R.string.ChordDominantSeventh;
                break;
            case SEVENTH_MAJOR:
                res = R.string.ChordMajorSeventh;
                break;
            case SEVENTH_MINOR:
                res = R.string.ChordMinorSeventh;
                break;
            case SEVENTH_MINOR_MAJOR:
                res = R.string.ChordMinorMajorSeventh;
                break;
            case SEVENTH_AUGMENTED:
                res = R.string.ChordAugmentedSeventh;
                break;
            case SEVENTH_AUGMENTED_MAJOR:
                res = R.string.ChordAugmentedMajorSeventh;
                break;
            case SEVENTH_DIMINISHED:
                res = R.string.ChordDiminishedSeventh;
                break;
            case SEVENTH_DIMINISHED_MAJOR:
                res = R.string.ChordDiminishedMajor;
                break;
            case SEVENTH_DIMINISHED_HALF:
                res = R.string.ChordHalfDiminished;
                break;

            case SUS_2:
                res = R.string.ChordSus2;
                break;

            case SUS_4:
                res = R.string.ChordSus4;
                break;

            case SIXTH_MAJOR:
                res = R.string.ChordMajorSixth;
                break;

            case SIXTH_MINOR:
                res = R.string.ChordMinorSixth;
                break;

            default:
                res = 0;
        }
        // Same empty-string rule as getIntervalName: a result of 0 never reaches getString.
        return res == 0 ? "" : context.getString(res);
    }

    /**
     * Maps each ScaleType to its display name resource. Unlike the interval and chord lookups,
     * this one passes res straight to getString with no empty-string branch, so the isEmpty check
     * in createCategoryItems only skips a scale whose resource text is itself empty.
     */
    private static String getScaleName(ChordVoicing.ScaleType scaleType, Context context) {
        int res;
        switch (scaleType) {
            case MAJOR_SCALE_IONIAN:
                res = R.string.ScaleMajorIONIAN;
                break;
            case MAJOR_SCALE_DORIAN:
                res = R.string.ScaleMajorDORIAN;
                break;
            case MAJOR_SCALE_PHRYGIAN:
                res = R.string.ScaleMajorPHYRGIAN;
                break;
            case MAJOR_SCALE_LYDIAN:
                res = R.string.ScaleMajorLYDIAN;
                break;
            case MAJOR_SCALE_MIXOLYDIAN:
                res = R.string.ScaleMajorMIXOLYDIAN;
                break;
            case MAJOR_SCALE_AEOLIAN:
                res = R.string.ScaleMajorAEOLIAN;
                break;
            case MAJOR_SCALE_LOCRIAN:
                res = R.string.ScaleMajorLOCRIAN;
                break;
            case HARM_MINOR_SCALE:
                res = R.string.ScaleHARM_MINOR_SCALE;
                break;
            case HARM_MINOR_LOCRIAN_NAT_6:
                res = R.string.ScaleHARM_MINOR_LOCRIAN_NAT_6;
                break;
            case HARM_MINOR_ION_SHARP_5:
                res = R.string.ScaleHARM_MINOR_ION_SHARP_5;
                break;
            case HARM_MINOR_DORIAN_SHARP_4:
                res = R.string.ScaleHARM_MINOR_DORIAN_SHARP_4;
                break;
            case HARM_MINOR_PHRYGIAN_DOMINANT:
                res = R.string.ScaleHARM_MINOR_PHRYGIAN_DOMINANT;
                break;
            case HARM_MINOR_LYDIAN_SHARP_2:
                res = R.string.ScaleHARM_MINOR_LYDIAN_SHARP_2;
                break;
            case HARM_MINOR_ULTRALOCRIAN:
                res = R.string.ScaleHARM_MINOR_ULTRALOCRIAN;
                break;
            case MELODIC_MINOR:
                res = R.string.ScaleMELODIC_MINOR;
                break;
            case MELODIC_MINOR_DORIAN_b2:
                res = R.string.ScaleMELODIC_MINOR_DORIAN_b2;
                break;
            case MELODIC_MINOR_LYDIAN_SHARP_5:
                res = R.string.ScaleMELODIC_MINOR_LYDIAN_SHARP_5;
                break;
            case MELODIC_MINOR_LYDIAN_DOMINANT:
                res = R.string.ScaleMELODIC_MINOR_LYDIAN_DOMINANT;
                break;
            case MELODIC_MINOR_MIXOLYDIAN_b6:
                res = R.string.ScaleMELODIC_MINOR_MIXOLYDIAN_b6;
                break;
            case MELODIC_MINOR_SEMILOCRIAN:
                res = R.string.ScaleMELODIC_MINOR_SEMILOCRIAN;
                break;
            case MELODIC_MINOR_SUPERLOCRIAN:
                res = R.string.ScaleMELODIC_MINOR_SUPERLOCRIAN;
                break;
            case HARM_MAJOR_IONIAN_b6:
                res = R.string.ScaleHARM_MAJOR_IONIAN_b6;
                break;
            case HARM_MAJOR_DORIAN_DIM:
                res = R.string.ScaleHARM_MAJOR_DORIAN_DIM;
                break;
            case HARM_MAJOR_PHRYGIAN_b4:
                res = R.string.ScaleHARM_MAJOR_PHRYGIAN_b4;
                break;
            case HARM_MAJOR_LYDIAN_MINOR:
                res = R.string.ScaleHARM_MAJOR_LYDIAN_MINOR;
                break;
            case HARM_MAJOR_MIXOLYDIAN_b9:
                res = R.string.ScaleHARM_MAJOR_MIXOLYDIAN_b9;
                break;
            case HARM_MAJOR_LYDIAN_AUGMENTED_SHARP9:
                res = R.string.ScaleHARM_MAJOR_LYDIAN_AUGMENTED_SHARP9;
                break;
            case HARM_MAJOR_LOCRIAN_BB7:
                res = R.string.ScaleHARM_MAJOR_LOCRIAN_BB7;
                break;
            case MINOR_BLUES:
                res = R.string.ScaleMINOR_BLUES;
                break;
            case MAJOR_BLUES:
                res = R.string.ScaleMAJOR_BLUES;
                break;
            case BLUES_HEPTATONIC:
                res = R.string.ScaleSCALE_BLUES_HEPTATONIC;
                break;
            case BLUES_NONATONIC:
                res = R.string.ScaleSCALE_BLUES_NONATATONIC;
                break;
            case PENTATONIC_MAJOR:
                res = R.string.ScalePENTATONIC_MAJOR;
                break;
            case PENTATONIC_MINOR:
                res = R.string.ScalePENTATONIC_MINOR;
                break;
            case BEBOP_MAJOR:
                res = R.string.ScaleBEBOP_MAJOR;
                break;
            case BEBOP_DOMINANT:
                res = R.string.ScaleBEBOP_DOMINANT;
                break;
            case BEBOP_DORIAN_1:
                res = R.string.ScaleBEBOP_DORIAN_1;
                break;
            case BEBOP_DORIAN_2:
                res = R.string.ScaleBEBOP_DORIAN_2;
                break;
            case BEBOP_MELODIC_MINOR:
                res = R.string.ScaleBEBOP_MELODIC_MINOR;
                break;
            case BEBOP_HARMONIC_MINOR:
                res = R.string.ScaleBEBOP_HARMONIC_MINOR;
                break;
            case SCALE_DIMINISHED_DOMINANT:
                res = R.string.ScaleSCALE_DIMINISHED_DOMINANT;
                break;
            case SCALE_DIMINISHED:
                res = R.string.ScaleSCALE_DIMINISHED;
                break;
            case SCALE_WHOLETONE:
                res = R.string.ScaleSCALE_WHOLETONE;
                break;
            case SCALE_AUGMENTED:
                res = R.string.ScaleSCALE_AUGMENTED;
                break;
            default:
                res = 0;
        }
        return context.getString(res);
    }

    /**
     * Maps an extension to its title resource, in the same case order as getExtensionSubtitle.
     * Like getScaleName, it calls getString with no zero check.
     */
    private static String getExtensionName(ChordVoicing.Extension scale, Context context) {
        int res;
        switch (scale) {
            case EXTENSION_9_11_13:
                res = R.string.Extension_9_11_13;
                break;
            case EXTENSION_7_9_11_13:
                res = R.string.Extension_7_9_11_13;
                break;
            case EXTENSION_7_9_11s_13:
                res = R.string.Extension_7_9_11s_13;
                break;
            case EXTENSION_7_9_11_b13:
                res = R.string.Extension_7_9_11_b13;
                break;
            case EXTENSION_b7_9_11_13:
                res = R.string.Extension_b7_9_11_13;
                break;
            case EXTENSION_b7_9_11s_13:
                res = R.string.Extension_b7_9_11s_13;
                break;
            case EXTENSION_b7_9_11_b13:
                res = R.string.Extension_b7_9_11_b13;
                break;
            case EXTENSION_b7_b9_11_b13:
                res = R.string.Extension_b7_b9_11_b13;
                break;

            default:
                res = 0;
        }
        return context.getString(res);
    }

    /**
     * Builds the rows for one built-in category. categoryKey is compared with the toString() of
     * the ChordCategory constants, so it must be non-null. A key matching no branch returns an
     * empty list. Each row's key is the enum constant's name, and rows come out in enum
     * declaration order.
     */
    public static ArrayList<DetailItem> createCategoryItems(String categoryKey, Context context, boolean proVersion) {
        ArrayList<DetailItem> items = new ArrayList<>();

        // Each branch matches the key against one category's toString, and every row built stores
        // that same key as its category. That is how isChordCategory later recognizes chord rows
        // by string comparison.
        if (categoryKey.equals(ChordVoicing.ChordCategory.SCALES.toString())) {
            // Rows come out in ScaleType declaration order, one row per scale that has a non-empty
            // title.
            for (ChordVoicing.ScaleType interval : ChordVoicing.ScaleType.values()) {
                String title = getScaleName(interval, context);
                // A title of "" is the signal to skip this constant, so no row has an empty title.
                if (!title.isEmpty()) {
                    DetailItem item = new DetailItem(interval.toString());
                    item.setCategory(categoryKey);
                    item.setTitle(title);
                    item.setSubtitle(getScaleSubtitle(interval, context));
                    // Each row gets its own VoicingOption instance, so changing one row's option
                    // does not reach another row.
                    item.setVoicingOption(new VoicingOption(ChordVoicing.Voicing.ROOT, 0));
                    // With proVersion false, every scale row comes out disabled; with proVersion
                    // true, every scale row except the three in isExtraScale's free list comes out
                    // enabled.
                    item.setEnabled(DetailItem.isExtraScale(interval, proVersion));
                    item.setCustom(false);
                    items.add(item);
                }
            }
        } else if (categoryKey.equals(ChordVoicing.ChordCategory.CHORDS.toString())) {
            // Each chord type becomes one row per voicing from getVoicings, so several rows share
            // the same key and title and differ only in subtitle and voicing option. A chord type
            // with no voicings adds no rows.
            for (ChordVoicing.ChordType sChord : ChordVoicing.ChordType.values()) {
                String title = getChordName(sChord, context);
                if (!title.isEmpty()) {
                    // The number of rows for this chord type equals the size of this list. For
                    // example, a type with three voicings adds three rows that share the title.
                    List<VoicingOption> chords = ChordVoicing.voicingsFor(sChord);
                    for (VoicingOption chord : chords) {
                        DetailItem item = new DetailItem(sChord.toString());
                        item.setCategory(categoryKey);
                        item.setTitle(title);
                        // The subtitle tells the voicing rows of one chord type apart, because
                        // their keys and titles are equal.
                        item.setSubtitle(VoicingOption.describe(chord, context));
                        item.setVoicingOption(chord);
                        item.setEnabled(DetailItem.isExtraChord(sChord, proVersion));
                        item.setCustom(false);
                        items.add(item);
                    }
                }
            }
        } else if (categoryKey.equals(ChordVoicing.ChordCategory.INTERVAL.toString())) {
            for (ChordVoicing.Interval interval : ChordVoicing.Interval.values()) {
                String title = getIntervalName(interval, context);
                if (!title.isEmpty()) {
                    DetailItem item = new DetailItem(interval.toString());
                    item.setCategory(categoryKey);
                    item.setTitle(title);
                    // The subtitle comes from the constant's name text, not from a resource chosen
                    // per constant, so the enum names must keep the ASCENDING or DESCENDING word.
                    item.setSubtitle(getIntervalDirection(interval, context));
                    item.setVoicingOption(new VoicingOption(ChordVoicing.Voicing.ROOT, 0));
                    item.setEnabled(DetailItem.isExtraInterval(interval, proVersion));
                    item.setCustom(false);
                    items.add(item);
                }
            }
        } else if (categoryKey.equals(ChordVoicing.ChordCategory.CHORD_EXTENSIONS.toString())) {
            // Rows for extensions follow the same pattern as scales: title and subtitle come from
            // paired resources, and the voicing option is the shared root-position voicing.
            for (ChordVoicing.Extension interval : ChordVoicing.Extension.values()) {
                String title = getExtensionName(interval, context);
                if (!title.isEmpty()) {
                    DetailItem item = new DetailItem(interval.toString());
                    item.setCategory(categoryKey);
                    item.setTitle(title);
                    item.setSubtitle(getExtensionSubtitle(interval, context));
                    item.setVoicingOption(new VoicingOption(ChordVoicing.Voicing.ROOT, 0));
                    // Same enabled rule as the other categories: only the non-free extensions with
                    // proVersion true come out enabled.
                    item.setEnabled(DetailItem.isExtraExtension(interval, proVersion));
                    item.setCustom(false);
                    items.add(item);
                }
            }
        }

        return items;
    }

    /**
     * Builds one row per custom group. Every row has the CUSTOM category name as its key, so rows
     * cannot be told apart by key. They are marked custom, and each row's enabled flag is the
     * passed-in value.
     */
    public static ArrayList<DetailItem> createCustomItems(List<CustomGroupSummary> customGroups, boolean enabled) {
        // An empty group list returns an empty list; the order of the rows follows the order of
        // customGroups.
        ArrayList<DetailItem> items = new ArrayList<>();
        for (CustomGroupSummary sItem: customGroups) {
            // Every custom row shares this key, so code that needs one group must use getGroupId,
            // not getKey.
            DetailItem item = new DetailItem(ChordVoicing.ChordCategory.CUSTOM.toString());
            // Custom rows carry the root-position option with 0, like scale, interval and
            // extension rows.
            item.setVoicingOption(new VoicingOption(ChordVoicing.Voicing.ROOT, 0));
            item.setTitle(sItem.customGroup.getCustomGroupName().toUpperCase());
            item.setEnabled(enabled);
            item.setTitle(sItem.customGroup.getCustomGroupName());
            item.setCategory(ChordVoicing.ChordCategory.CUSTOM.toString());
            item.setGroupId(sItem.customGroup.getCustomGroupId());
            // The last drill date is turned into a whole day count by
            // DrillDateViewModel.daysSince; the row stores only that count.
            item.setDaysSinceDrilled(DrillDateViewModel.daysSince(sItem.customGroup.getLastDrillDate()));
            // The count is cast to float because setValue takes a float, and the field then holds
            // it as a double. For example, a count of 7 becomes 7.0f and then 7.0.
            item.setValue((float)sItem.getCountPerfect());
            // The notes are appended in list order, so getItems returns them in the same order as
            // sItem.notes.
            for (int i = 0; i < sItem.notes.size(); i++) {
                CustomGroupNote sNote = sItem.notes.get(i);
                // The label lookup runs for each note; its result is not used here.
                CustomGroupViewModel.getNoteLabel(ChordBuilder.toneByName(sNote.getNote()));
                item.addItem(sNote);
            }
            // The subtitle is the group's note label.
            item.setSubtitle(sItem.customGroup.getNoteLabel());
            // Custom rows are marked custom, unlike category rows.
            item.setCustom(true);
            items.add(item);

        }

        return items;
    }

    /**
     * Private, so only the factories in this class choose a row's voicing.
     */
    private void setVoicingOption(VoicingOption voicingOption) {
        this.voicingOption = voicingOption;
    }

    private void setCategory(String category) {
        this.category = category;
    }

    // Entries in the free list always give false; every other entry follows hasProVersion.
    private static boolean isExtraInterval(ChordVoicing.Interval interval, boolean hasProVersion) {
        ChordVoicing.Interval[] freeList = {
                ChordVoicing.Interval.INTERVAL_MINOR_2_ASCENDING,
                ChordVoicing.Interval.INTERVAL_MAJOR_2_ASCENDING,
                ChordVoicing.Interval.INTERVAL_MINOR_3_ASCENDING,
                ChordVoicing.Interval.INTERVAL_MAJOR_3_ASCENDING
        };
        // Arrays.asList wraps the array, and contains compares with equals, which for enum
        // constants is identity.
        if (Arrays.asList(freeList).contains(interval)) return false;
        // Reaching here means the interval is outside the free list, so the result equals
        // hasProVersion. For INTERVAL_PERFECT_5_ASCENDING it is true with pro and false without.
        if (hasProVersion) {
            return !Arrays.asList(freeList).contains(interval);
        }
        return false;
    }

    /**
     * Only TRIAD_MAJOR and TRIAD_MINOR are in this free list. SEVENTH_DOMINANT gives true with
     * hasProVersion true, and false otherwise.
     */
    private static boolean isExtraChord(ChordVoicing.ChordType chord, boolean hasProVersion) {
        ChordVoicing.ChordType[] freeList = {ChordVoicing.ChordType.TRIAD_MAJOR, ChordVoicing.ChordType.TRIAD_MINOR
        };
        if (Arrays.asList(freeList).contains(chord)) return false;
        if (hasProVersion) {
            return !Arrays.asList(freeList).contains(chord);
        } else {
            return false;
        }
    }



    /**
     * Its free list holds the first three major-scale modes. For example, MAJOR_SCALE_LYDIAN with
     * hasProVersion false gives false, and with true gives true.
     */
    private static boolean isExtraScale(ChordVoicing.ScaleType extension, boolean hasProVersion) {
        ChordVoicing.ScaleType[] freeList = {ChordVoicing.ScaleType.MAJOR_SCALE_IONIAN, ChordVoicing.ScaleType.MAJOR_SCALE_DORIAN, ChordVoicing.ScaleType.MAJOR_SCALE_PHRYGIAN
        };
        if (Arrays.asList(freeList).contains(extension)) return false;
        if (hasProVersion) {
            return !Arrays.asList(freeList).contains(extension);
        } else {
            return false;
        }
    }

    /**
     * One constant, EXTENSION_9_11_13, is in this free list; every other extension follows
     * hasProVersion, as in the other three checks.
     */
    private static boolean isExtraExtension(ChordVoicing.Extension extension, boolean hasProVersion) {
        ChordVoicing.Extension[] freeList = {ChordVoicing.Extension.EXTENSION_9_11_13
        };
        if (Arrays.asList(freeList).contains(extension)) return false;
        if (hasProVersion) {
            return !Arrays.asList(freeList).contains(extension);
        } else {
            return false;
        }
    }

    /**
     * Works on the enum name text. An interval whose name has neither word gets an empty subtitle,
     * because res stays 0 and getString is not called.
     */
    private static String getIntervalDirection(ChordVoicing.Interval interval, Context context) {
        String str = interval.toString();
        int res;
        // The order of the two checks does not change the result, since "DESCENDING" does not
        // contain "ASCENDING". INTERVAL_MINOR_3_DESCENDING fails this test and matches the next
        // one.
        if (str.contains("ASCENDING")) {
            res = R.string.IntervalAscending;
        } else if (str.contains("DESCENDING")) {
            res = R.string.IntervalDescending;
        } else {
            res = 0;
        }
        return res == 0 ? "" : context.getString(res);
    }

    /**
     * Paired with getScaleName case for case. A new ScaleType needs a case in both methods, or
     * this one reaches getString with 0.
     */
    private static String getScaleSubtitle(ChordVoicing.ScaleType scale, Context context) {
        int res;
        switch (scale) {
            case MAJOR_SCALE_IONIAN:
                res = R.string.ScaleMajorIONIANSubTitle;
                break;
            case MAJOR_SCALE_DORIAN:
                res = R.string.ScaleMajorDORIANSubTitle;
                break;
            case MAJOR_SCALE_PHRYGIAN:
                res = R.string.ScaleMajorPHYRGIANSubTitle;
                break;
            case MAJOR_SCALE_LYDIAN:
                res = R.string.ScaleMajorLYDIANSubTitle;
                break;
            case MAJOR_SCALE_MIXOLYDIAN:
                res = R.string.ScaleMajorMIXOLYDIANSubTitle;
                break;
            case MAJOR_SCALE_AEOLIAN:
                res = R.string.ScaleMajorAEOLIANSubTitle;
                break;
            case MAJOR_SCALE_LOCRIAN:
                res = R.string.ScaleMajorLOCRIANSubTitle;
                break;
            case HARM_MINOR_SCALE:
                res = R.string.ScaleHARM_MINOR_SCALESubTitle;
                break;
            case HARM_MINOR_LOCRIAN_NAT_6:
                res = R.string.ScaleHARM_MINOR_LOCRIAN_NAT_6SubTitle;
                break;
            case HARM_MINOR_ION_SHARP_5:
                res = R.string.ScaleHARM_MINOR_ION_SHARP_5SubTitle;
                break;
            case HARM_MINOR_DORIAN_SHARP_4:
                res = R.string.ScaleHARM_MINOR_DORIAN_SHARP_4SubTitle;
                break;
            case HARM_MINOR_PHRYGIAN_DOMINANT:
                res = R.string.ScaleHARM_MINOR_PHRYGIAN_DOMINANTSubTitle;
                break;
            case HARM_MINOR_LYDIAN_SHARP_2:
                res = R.string.ScaleHARM_MINOR_LYDIAN_SHARP_2SubTitle;
                break;
            case HARM_MINOR_ULTRALOCRIAN:
                res = R.string.ScaleHARM_MINOR_ULTRALOCRIANSubTitle;
                break;
            case MELODIC_MINOR:
                res = R.string.ScaleMELODIC_MINORSubTitle;
                break;
            case MELODIC_MINOR_DORIAN_b2:
                res = R.string.ScaleMELODIC_MINOR_DORIAN_b2SubTitle;
                break;
            case MELODIC_MINOR_LYDIAN_SHARP_5:
                res = R.string.ScaleMELODIC_MINOR_LYDIAN_SHARP_5SubTitle;
                break;
            case MELODIC_MINOR_LYDIAN_DOMINANT:
                res = R.string.ScaleMELODIC_MINOR_LYDIAN_DOMINANTSubTitle;
                break;
            case MELODIC_MINOR_MIXOLYDIAN_b6:
                res = R.string.ScaleMELODIC_MINOR_MIXOLYDIAN_b6SubTitle;
                break;
            case MELODIC_MINOR_SEMILOCRIAN:
                res = R.string.ScaleMELODIC_MINOR_SEMILOCRIANSubTitle;
                break;
            case MELODIC_MINOR_SUPERLOCRIAN:
                res = R.string.ScaleMELODIC_MINOR_SUPERLOCRIANSubTitle;
                break;
            case HARM_MAJOR_IONIAN_b6:
                res = R.string.ScaleHARM_MAJOR_IONIAN_b6SubTitle;
                break;
            case HARM_MAJOR_DORIAN_DIM:
                res = R.string.ScaleHARM_MAJOR_DORIAN_DIMSubTitle;
                break;
            case HARM_MAJOR_PHRYGIAN_b4:
                res = R.string.ScaleHARM_MAJOR_PHRYGIAN_b4SubTitle;
                break;
            case HARM_MAJOR_LYDIAN_MINOR:
                res = R.string.ScaleHARM_MAJOR_LYDIAN_MINORSubTitle;
                break;
            case HARM_MAJOR_MIXOLYDIAN_b9:
                res = R.string.ScaleHARM_MAJOR_MIXOLYDIAN_b9SubTitle;
                break;
            case HARM_MAJOR_LYDIAN_AUGMENTED_SHARP9:
                res = R.string.ScaleHARM_MAJOR_LYDIAN_AUGMENTED_SHARP9SubTitle;
                break;
            case HARM_MAJOR_LOCRIAN_BB7:
                res = R.string.ScaleHARM_MAJOR_LOCRIAN_BB7SubTitle;
                break;
            case MINOR_BLUES:
                res = R.string.ScaleMINOR_BLUESSubTitle;
                break;
            case MAJOR_BLUES:
                res = R.string.ScaleMAJOR_BLUESSubTitle;
                break;
            case BLUES_HEPTATONIC:
                res = R.string.ScaleBLUES_HEPTATONICSubTitle;
                break;
            case BLUES_NONATONIC:
                res = R.string.ScaleBLUES_NONATONICSubTitle;
                break;
            case PENTATONIC_MAJOR:
                res = R.string.ScalePENTATONIC_MAJORSubTitle;
                break;
            case PENTATONIC_MINOR:
                res = R.string.ScalePENTATONIC_MINORSubTitle;
                break;
            case BEBOP_MAJOR:
                res = R.string.ScaleBEBOP_MAJORSubTitle;
                break;
            case BEBOP_DOMINANT:
                res = R.string.ScaleBEBOP_DOMINANTSubTitle;
                break;
            case BEBOP_DORIAN_1:
                res = R.string.ScaleBEBOP_DORIAN_1SubTitle;
                break;
            case BEBOP_DORIAN_2:
                res = R.string.ScaleBEBOP_DORIAN_2SubTitle;
                break;
            case BEBOP_MELODIC_MINOR:
                res = R.string.ScaleBEBOP_MELODIC_MINORSubTitle;
                break;
            case BEBOP_HARMONIC_MINOR:
                res = R.string.ScaleBEBOP_HARMONIC_MINORSubTitle;
                break;
            case SCALE_DIMINISHED_DOMINANT:
                res = R.string.ScaleSCALE_DIMINISHED_DOMINANTSubTitle;
                break;
            case SCALE_DIMINISHED:
                res = R.string.ScaleSCALE_DIMINISHEDSubTitle;
                break;
            case SCALE_WHOLETONE:
                res = R.string.ScaleSCALE_WHOLETONESubTitle;
                break;
            case SCALE_AUGMENTED:
                res = R.string.ScaleSCALE_AUGMENTEDSubTitle;
                break;
            default:
                res = 0;
        }
        return context.getString(res);
    }

    /**
     * Paired with getExtensionName. Each extension constant needs a subtitle case here as well as
     * a title case there.
     */
    private static String getExtensionSubtitle(ChordVoicing.Extension scale, Context context) {
        int res;
        switch (scale) {
            case EXTENSION_9_11_13:
                res = R.string.Extension_SubTitle_9_11_13;
                break;
            case EXTENSION_7_9_11_13:
                res = R.string.Extension_SubTitle_7_9_11_13;
                break;
            case EXTENSION_7_9_11s_13:
                res = R.string.Extension_SubTitle_7_9_11s_13;
                break;
            case EXTENSION_7_9_11_b13:
                res = R.string.Extension_SubTitle_7_9_11_b13;
                break;
            case EXTENSION_b7_9_11_13:
                res = R.string.Extension_SubTitle_b7_9_11_13;
                break;
            case EXTENSION_b7_9_11s_13:
                res = R.string.Extension_SubTitle_b7_9_11s_13;
                break;
            case EXTENSION_b7_9_11_b13:
                res = R.string.Extension_SubTitle_b7_9_11_b13;
                break;
            case EXTENSION_b7_b9_11_b13:
                res = R.string.Extension_SubTitle_b7_b9_11_b13;
                break;
            default:
                res = 0;
        }
        return context.getString(res);
    }

    /**
     * Private: only the factories in this class set the subtitle.
     */
    private void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Private: after a row is built, outside code can read the enabled flag but not change it.
     */
    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    /**
     * Public, and nothing in this class calls it; rows keep a rating of 0.0 until some caller sets
     * one.
     */
    public void setRating(double rating) {
        this.rating = rating;
    }

    /**
     * Takes a float, so a double passed in must be narrowed by the caller before it is stored as
     * double.
     */
    public void setValue(float value) {this.value = value; }

    /**
     * The days since the row was last drilled; the list shows a reminder from it.
     */
    public void setDaysSinceDrilled(int days) {
        this.daysSinceDrilled = days;
    }

    /**
     * Appends to the same list that getItems returns. Duplicates are kept, and the list grows with
     * each call.
     */
    public void addItem(CustomGroupNote item) {
        this.items.add(item);
    }

    /**
     * Public, so a caller can flip a row between custom and category after building it, which
     * changes what isCustom reports.
     */
    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    /**
     * For a custom row, the group's id.
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getCategory() {
        return this.category;
    }

    /**
     * Returns 0 because no field written by writeToParcel holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public double getValue() {
        return value;
    }

    /**
     * Returns the row's own list, not a copy, so a caller that adds or removes notes changes this
     * row and whatever it writes to a parcel next.
     */
    public ArrayList<CustomGroupNote> getItems() {
        return items;
    }

    public int getDaysSinceDrilled() {
        return daysSinceDrilled;
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * Compares strings, so category must be non-null. Both factories always set it, but a row read
     * from a parcel that held a null category would throw here.
     */
    public boolean isChordCategory() {
        return category.equals(ChordVoicing.ChordCategory.CHORDS.toString());
    }

    public double getRating() {
        return rating;
    }

    /**
     * For category rows, the enum constant name, which can be matched back with valueOf on the
     * matching enum. For custom rows it is the CUSTOM name.
     */
    public String getKey() {
        return key;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Both factories always set this, but a parcel written with a null option reads back as null,
     * so callers of rows that came from a Parcel may see null.
     */
    public VoicingOption getVoicingOption() {
        return voicingOption;
    }

    /**
     * True only for rows from createCustomItems, unless setCustom has changed it since.
     */
    public boolean isCustom() {
        return custom;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, field for
        // field and type for type.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(key);
        dest.writeDouble(value);
        dest.writeString(category);
        // Booleans are written as one byte, 1 or 0, and read back as any nonzero byte meaning
        // true.
        dest.writeByte((byte) (enabled ? 1 : 0));
        // The constructor reads this back through VoicingOption's class loader, so voicingOption
        // must stay a VoicingOption or null.
        dest.writeParcelable(voicingOption, flags);
        dest.writeInt(daysSinceDrilled);
        dest.writeString(extra);
        dest.writeLong(groupId);
        // Paired with createTypedArrayList(CustomGroupNote.CREATOR) on the reading side, so each
        // note must be a CustomGroupNote that writes itself through its own Parcelable code.
        dest.writeTypedList(items);
        dest.writeByte((byte) (custom ? 1 : 0));
        // The rating goes last, so a field added later should go after it on both sides.
        dest.writeDouble(rating);
    }
}
