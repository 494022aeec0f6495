/*
 * One note of a custom group: its note text, its position in the chord, the id of the group it
 * belongs to and its own uid. CustomGroupDaoImpl writes these to custom_group_notes and reads them
 * back into each group's notes list, and the Parcelable methods carry a note between Android
 * components.
 */
package com.calrovik.pianochords.screens.database;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomGroupNote implements Parcelable {
    public static final Creator<CustomGroupNote> CREATOR = new Creator<CustomGroupNote>() {
        @Override
        public CustomGroupNote createFromParcel(Parcel in) {
            return new CustomGroupNote(in);
        }

        @Override
        public CustomGroupNote[] newArray(int size) {
            return new CustomGroupNote[size];
        }
    };
    private String note;
    private int noteOrder;
    private long groupId;

    public long getGroupId() {
        return groupId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * A uid of 0 is inserted as NULL through the insert statement's nullif.
     */
    private long uid;

    public CustomGroupNote() {
    }

    /**
     * Field order here must match writeToParcel: note, groupId, noteOrder, uid.
     */
    CustomGroupNote(Parcel in) {
        note = in.readString();
        groupId = in.readLong();
        noteOrder = in.readInt();
        uid = in.readLong();
    }

    public void setNoteOrder(int noteOrder) {
        this.noteOrder = noteOrder;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNote() {
        return note;
    }

    public int getNoteOrder() {
        return noteOrder;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(note);
        dest.writeLong(groupId);
        dest.writeInt(noteOrder);
        dest.writeLong(uid);
    }
}
