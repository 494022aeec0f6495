/*
 * Holds one result entry for a custom group: the group id, correct and incorrect counts, score and
 * accuracy percentages, average reaction and time taken, plus a uid. ResultDao inserts and returns
 * these through insertCustomResult, getCustomResults and observeCustomResults, and the Parcelable
 * methods pass one between Android components.
 */
package com.calrovik.pianochords.screens.database;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomResult implements Parcelable {
    public static final Creator<CustomResult> CREATOR = new Creator<CustomResult>() {
        @Override
        public CustomResult createFromParcel(Parcel in) {
            return new CustomResult(in);
        }

        @Override
        public CustomResult[] newArray(int size) {
            return new CustomResult[size];
        }
    };
    private long groupId;
    private int correctCount;
    private int incorrectCount;
    /**
     * scorePercent and accuracyPercent are plain ints with no range check, so values outside 0 to
     * 100 are kept.
     */
    private int scorePercent;
    private int accuracyPercent;
    private double avgReaction;
    /**
     * An int here, unlike the long uid of CustomGroupNote.
     */
    private int uid;
    /**
     * Starts at 0, so a result that is never given a time reports 0.
     */
    private int timeTaken = 0;

    public CustomResult() {
    }

    /**
     * Reads in the same order writeToParcel writes: groupId, the four ints, avgReaction, uid,
     * timeTaken; a change to one side must be made to the other.
     */
    CustomResult(Parcel in) {
        groupId = in.readLong();
        correctCount = in.readInt();
        incorrectCount = in.readInt();
        scorePercent = in.readInt();
        accuracyPercent = in.readInt();
        avgReaction = in.readDouble();
        uid = in.readInt();
        timeTaken = in.readInt();
    }

    public void setAvgReaction(double avgReaction) {
        this.avgReaction = avgReaction;
    }

    public void setAccuracyPercent(int accuracyPercent) {
        this.accuracyPercent = accuracyPercent;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setIncorrectCount(int incorrectCount) {
        this.incorrectCount = incorrectCount;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getAccuracyPercent() {
        return accuracyPercent;
    }

    public void setScorePercent(int scorePercent) {
        this.scorePercent = scorePercent;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setTimeTaken(int timeTaken) {
        this.timeTaken = timeTaken;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getIncorrectCount() {
        return incorrectCount;
    }

    public double getAvgReaction() {
        return avgReaction;
    }

    public int getScorePercent() {
        return scorePercent;
    }

    public int getTimeTaken() {
        return timeTaken;
    }

    public int getUid() {
        return uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(groupId);
        dest.writeInt(correctCount);
        dest.writeInt(incorrectCount);
        dest.writeInt(scorePercent);
        dest.writeInt(accuracyPercent);
        dest.writeDouble(avgReaction);
        dest.writeInt(uid);
        dest.writeInt(timeTaken);
    }
}
