/*
 * Describes one user-built chord group: its name, octave range, voicing type, category, change
 * value, note label and its last drill and study dates. CustomGroupDaoImpl binds these fields to
 * the custom_group columns on insert and rebuilds them from a cursor when groups are observed. The
 * Parcel constructor and writeToParcel let a group pass between Android components, and both must
 * keep the same field order for that round trip to work.
 */
package com.calrovik.pianochords.screens.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class CustomGroup implements Parcelable {
    /**
     * Parcelable factory the platform calls to rebuild a group from a Parcel or to make a typed
     * array of them.
     */
    public static final Creator<CustomGroup> CREATOR = new Creator<CustomGroup>() {
        @Override
        public CustomGroup createFromParcel(Parcel in) {
            return new CustomGroup(in);
        }

        @Override
        public CustomGroup[] newArray(int size) {
            return new CustomGroup[size];
        }
    };
    /**
     * Boxed so that a missing octave range stays null; the DAO binds it as SQL NULL and reads a
     * NULL column back as null.
     */
    private Double octaveRange;
    private String customGroupName;
    private Date lastDrillDate = null;
    private Date lastStudyDate = null;
    /**
     * An id of 0 is sent to the database as NULL by the insert statement's nullif, so a group
     * built with the default id is inserted without one.
     */
    private long customGroupId;
    private String voicingType;
    private int changeValue;
    private String category;
    private String noteLabel;

    public CustomGroup() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a stored long of -1 comes back
     * as a null date, so a Date whose getTime() is -1 would also return as null.
     */
    CustomGroup(Parcel in) {
        octaveRange = (Double) in.readValue(Double.class.getClassLoader());
        customGroupName = in.readString();
        long tmpLastDrillDate = in.readLong();
        lastDrillDate = (tmpLastDrillDate != -1 ? new Date(tmpLastDrillDate) : null);
        long tmpLastStudyDate = in.readLong();
        lastStudyDate = (tmpLastStudyDate != -1 ? new Date(tmpLastStudyDate) : null);
        customGroupId = in.readLong();
        voicingType = in.readString();
        changeValue = in.readInt();
        category = in.readString();
        noteLabel = in.readString();
    }

    public void setChangeValue(int changeValue) {
        this.changeValue = changeValue;
    }

    public void setOctaveRange(Double octaveRange) {
        this.octaveRange = octaveRange;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLastDrillDate(Date lastDrillDate) {
        this.lastDrillDate = lastDrillDate;
    }

    public void setCustomGroupName(String customGroupName) {
        this.customGroupName = customGroupName;
    }

    public void setLastStudyDate(Date lastStudyDate) {
        this.lastStudyDate = lastStudyDate;
    }

    public void setCustomGroupId(long customGroupId) {
        this.customGroupId = customGroupId;
    }

    public void setNoteLabel(String noteLabel) {
        this.noteLabel = noteLabel;
    }

    public String getCategory() {
        return category;
    }

    public void setVoicingType(String voicingType) {
        this.voicingType = voicingType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getChangeValue() {
        return changeValue;
    }

    public long getCustomGroupId() {
        return customGroupId;
    }

    public String getCustomGroupName() {
        return customGroupName;
    }

    public Date getLastDrillDate() {
        return lastDrillDate;
    }

    public Date getLastStudyDate() {
        return lastStudyDate;
    }

    public String getNoteLabel() {
        return noteLabel;
    }

    public Double getOctaveRange() {
        return octaveRange;
    }

    public String getVoicingType() {
        return voicingType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(octaveRange);
        dest.writeString(customGroupName);
        // Null dates travel as -1 because writeLong cannot carry null.
        dest.writeLong(lastDrillDate != null ? lastDrillDate.getTime() : -1);
        dest.writeLong(lastStudyDate != null ? lastStudyDate.getTime() : -1);
        dest.writeLong(customGroupId);
        dest.writeString(voicingType);
        dest.writeInt(changeValue);
        dest.writeString(category);
        dest.writeString(noteLabel);
    }

}
