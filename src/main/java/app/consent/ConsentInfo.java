package app.consent;

import android.os.Parcel;
import android.os.Parcelable;

import app.consent.EuCountries.ConsentChoice;

/**
 * The choice and the analytics setting go through the parcel.
 */
public class ConsentInfo implements Parcelable
{
    /**
     * null means no choice was set; it is written to the parcel as -1.
     */
    private ConsentChoice choice = null;
    private boolean analyticsEnabled;

    public ConsentInfo()
    {
    }

    /**
     * Reading from a Parcel
     *
     * @param in The parcel for reading data from.
     */
    private ConsentInfo(Parcel in)
    {
        // To read from the Parcel, the values must be
        // restored in the order they were written
        // in the Parcel.
        int i = in.readInt();
        // -1 restores null. Any other value indexes values(), so NO_ADS written as 2 reads back as
        // NO_ADS only while the enum order is unchanged.
        choice = (i == -1) ? null : ConsentChoice.values()[i];
        analyticsEnabled = in.readInt() != 0;
    }

    public void setChoice(ConsentChoice choice)
    {
        this.choice = choice;
    }

    public void setAnalyticsEnabled(boolean enabled)
    {
        analyticsEnabled = enabled;
    }

    public ConsentChoice getChoice()
    {
        return choice;
    }

    /**
     * Creates ConsentInfo instances from a Parcel.
     */
    public static final Parcelable.Creator<ConsentInfo> CREATOR = new Parcelable.Creator<ConsentInfo>() {

        // This method is for creating an instance of the Parcelable class.
        @Override
        public ConsentInfo createFromParcel(Parcel source)
        {
            return new ConsentInfo(source);
        }

        @Override
        public ConsentInfo[] newArray(int size)
        {
            // creates an array of ConsentInfo objects
            return new ConsentInfo[size];
        }
    };

    /**
     * Returns an integer value providing a mask of the special kinds of objects
     * contained in a Parcel.
     * @return 0, as no special objects are contained
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the consent choice and the analytics setting to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags for writing data
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Flatten this object in to a Parcel.
        dest.writeInt(choice==null?-1:choice.ordinal());
        dest.writeInt(analyticsEnabled ? 1 : 0);
    }

    public boolean isAnalyticsEnabled()
    {
        return analyticsEnabled;
    }
}
