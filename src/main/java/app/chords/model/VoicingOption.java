/*
 * Parcelable pair of a voicing type and a number with two text forms: describe builds localized
 * labels from string resources, while getText builds enum-name text with no resources. Both append
 * the number only for INVERSION and DROP.
 */
package app.chords.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrovik.pianochords.R;

/**
 * Holds a voicing type and a number. The number only reaches the displayed text for INVERSION and
 * DROP; other types ignore it.
 */
public class VoicingOption implements Parcelable {
    /**
     * With the no-argument constructor the option is ROOT with number 0.
     */
    private int number = 0;
    private ChordVoicing.Voicing type = ChordVoicing.Voicing.ROOT;

    public VoicingOption() {
    }

    public VoicingOption(ChordVoicing.Voicing type, int number) {
        this.type = type;
        this.number = number;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: type ordinal, then number. An
     * ordinal of -1 restores a null type. Reordering the Voicing constants changes which type each
     * ordinal maps to.
     */
    protected VoicingOption(Parcel parcel) {
        int ordinal = parcel.readInt();
        if (ordinal == -1) {
            this.type = null;
        } else {
            // An ordinal outside values() throws ArrayIndexOutOfBoundsException; any ordinal
            // written by writeToParcel for the same enum is in range.
            this.type = ChordVoicing.Voicing.values()[ordinal];
        }
        this.number = parcel.readInt();
    }

    private static String typeLabel(ChordVoicing.Voicing voicing, Context context) {
        int stringResId;
        // describe requires a non-null type, since switching on a null enum throws
        // NullPointerException.
        switch (voicing) {
            case ROOT:
                stringResId = R.string.voicing_root;
                break;
            case INVERSION:
                stringResId = R.string.voicing_inversion;
                break;
            case DROP:
                stringResId = R.string.voicing_drop;
                break;
            case A_VOICING:
                stringResId = R.string.voicing_a_voicing;
                break;
            case B_VOICING:
                stringResId = R.string.voicing_b_voicing;
                break;
            // Constants without a string resource fall back to their enum name, untranslated.
            default:
                return voicing.toString();
        }
        return context.getString(stringResId);
    }

    /**
     * INVERSION with number 2 gives the localized inversion label plus " 2". ROOT, A_VOICING and
     * B_VOICING return the label alone.
     */
    public static String describe(VoicingOption voicing, Context context) {
        // Any int is accepted, so a DROP with number -1 shows as the drop label followed by " -1".
        String num = String.valueOf(voicing.getNumber());
        ChordVoicing.Voicing type = voicing.getType();
        String label = typeLabel(type, context);
        if (type == ChordVoicing.Voicing.INVERSION || type == ChordVoicing.Voicing.DROP) {
            return label + " " + num;
        }
        return label;
    }

    /**
     * Builds text from enum names with no localization. A_VOICING becomes "A VOICING". Any other
     * type, including null, yields an empty string.
     */
    private String formatText() {
        ChordVoicing.Voicing voicing = this.type;
        if (voicing == ChordVoicing.Voicing.INVERSION || voicing == ChordVoicing.Voicing.DROP) {
            // For INVERSION with number 1 the text is the constant's toString followed by " 1".
            return voicing.toString() + " " + String.valueOf(number);
        } else if (voicing == ChordVoicing.Voicing.ROOT) {
            return voicing.toString();
        } else {
            if (voicing == ChordVoicing.Voicing.A_VOICING || voicing == ChordVoicing.Voicing.B_VOICING) {
                // Only A_VOICING and B_VOICING pass through replace, so an underscore in any other
                // constant's name would reach the text unchanged.
                return voicing.toString().replace("_", " ");
            }
            return "";
        }
    }

    public int getNumber() {
        return number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ChordVoicing.Voicing getType() {
        return type;
    }

    /**
     * Compares against ROOT only, so a null type counts as not root.
     */
    public boolean isRoot() {
        return type == ChordVoicing.Voicing.ROOT;
    }

    public String getText() {
        return formatText();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChordVoicing.Voicing voicing = this.type;
        // Writes -1 for a null type. The parcel constructor checks for -1 before indexing
        // values().
        parcel.writeInt(voicing == null ? -1 : voicing.ordinal());
        // The number goes second; adding a field here means the parcel constructor must read it at
        // the same position.
        parcel.writeInt(this.number);
    }

    public static final Parcelable.Creator<VoicingOption> CREATOR = new Parcelable.Creator<VoicingOption>() {
        @Override
        public VoicingOption createFromParcel(Parcel parcel) {
            return new VoicingOption(parcel);
        }

        @Override
        public VoicingOption[] newArray(int size) {
            return new VoicingOption[size];
        }
    };
}
