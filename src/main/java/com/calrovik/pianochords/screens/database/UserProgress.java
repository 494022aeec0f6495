/*
 * Plain data holder for one user_progress row. The DAO fills it from a cursor, or create builds
 * one for a new row. create sets the four key fields and leaves both dates null and uid 0.
 * getDaysSinceDrill delegates to DrillDateViewModel.daysSince, so a row with no drill date reports
 * 0.
 */
package com.calrovik.pianochords.screens.database;

import java.util.Date;

/**
 * A row of the user_progress table: the last drill and study date for a chord type, voicing type and change value.
 * Both dates default to null.
 */
public class UserProgress {
    private String chordType;
    private String voicingType;
    private int changeValue;
    private String category;
    private Date lastDrillDate = null;
    private Date lastStudyDate = null;
    /**
     * Stays 0 in objects built by create. The DAO's insert turns 0 into NULL through nullif, and
     * rows read back carry the stored value.
     */
    private int uid;

    /**
     * Sets no dates. Callers such as DrillDateTask set the one they need before inserting.
     */
    public static UserProgress create(String chordType, String voicingType, int changeValue, String category) {
        UserProgress userProgress = new UserProgress();
        userProgress.setChangeValue(changeValue);
        userProgress.setVoicingType(voicingType);
        userProgress.setChordType(chordType);
        userProgress.setCategory(category);
        return userProgress;
    }

    public int getDaysSinceDrill() {
        return DrillDateViewModel.daysSince(getLastDrillDate());
    }

    public void setChangeValue(int changeValue) {
        this.changeValue = changeValue;
    }

    public void setCategory(String categoryName) {
        this.category = categoryName;
    }

    public void setLastDrillDate(Date date) {
        lastDrillDate = date;
    }

    public String getCategory() {
        return category;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setChordType(String chordType) {
        this.chordType = chordType;
    }

    public void setLastStudyDate(Date date) {
        lastStudyDate = date;
    }

    public int getChangeValue() {
        return changeValue;
    }

    public void setVoicingType(String voicingType) {
        this.voicingType = voicingType;
    }

    public String getChordType() {
        return chordType;
    }

    public Date getLastDrillDate() {
        return lastDrillDate;
    }

    public Date getLastStudyDate() {
        return lastStudyDate;
    }


    public int getUid() {
        return uid;
    }

    public String getVoicingType() {
        return voicingType;
    }
}
