/*
 * ResultDao stores these with insertExerciseResult and hands back lists of them, as LiveData from
 * observeResults, observeResultsByType and observeAllResults or directly from getResultsByType.
 * chordType is kept as plain text and becomes a ChordType only when getType is called, so a bad
 * name is stored without complaint and fails only there. The Parcelable methods write and read all
 * ten fields in the same order.
 */
package com.calrovik.pianochords.screens.database;

import android.os.Parcel;
import android.os.Parcelable;

import app.chords.model.ChordVoicing;

/**
 * Parcelable result totals for one exercise, identified by chord type, voicing type and change
 * value.
 */
public class ExerciseResult implements Parcelable {
    /**
     * Factory the platform uses to rebuild results from a Parcel.
     */
    public static final Creator<ExerciseResult> CREATOR = new Creator<ExerciseResult>() {
        @Override
        public ExerciseResult createFromParcel(Parcel in) {
            return new ExerciseResult(in);
        }

        @Override
        public ExerciseResult[] newArray(int size) {
            return new ExerciseResult[size];
        }
    };
    /**
     * getType succeeds only when this equals a ChordType constant's name exactly, case included.
     */
    private String chordType;
    private String voicingType;
    private int changeValue;
    private int correctCount;
    private int incorrectCount;
    private int scorePercent;
    private int accuracyPercent;
    /**
     * A double written with writeDouble, so fractional averages survive the parcel round trip.
     */
    private double avgReaction;
    private int uid;
    /**
     * Defaults to 0 when no time is set.
     */
    private int timeTaken = 0;

    public ExerciseResult() {
    }

    /**
     * Order must match writeToParcel: the two strings, changeValue, the four counts and percents,
     * avgReaction, uid, timeTaken.
     */
    ExerciseResult(Parcel in) {
        chordType = in.readString();
        voicingType = in.readString();
        changeValue = in.readInt();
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

    public void setChordType(String chordType) {
        this.chordType = chordType;
    }

    public void setChangeValue(int changeValue) {
        this.changeValue = changeValue;
    }

    public void setVoicingType(String voicingType) {
        this.voicingType = voicingType;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getAccuracyPercent() {
        return accuracyPercent;
    }

    public void setIncorrectCount(int incorrectCount) {
        this.incorrectCount = incorrectCount;
    }

    public int getChangeValue() {
        return this.changeValue;
    }

    public void setScorePercent(int scorePercent) {
        this.scorePercent = scorePercent;
    }

    public String getChordType() {
        return chordType;
    }

    public void setTimeTaken(int timeTaken) {
        this.timeTaken = timeTaken;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getIncorrectCount() {
        return incorrectCount;
    }

    /**
     * valueOf throws IllegalArgumentException when chordType is not a ChordType constant, and
     * NullPointerException when it is null.
     */
    public ChordVoicing.ChordType getType() {
        return ChordVoicing.ChordType.valueOf(chordType);
    }

    public double getAvgReaction() {
        return this.avgReaction;
    }

    public int getScorePercent() {
        return scorePercent;
    }

    public int getTimeTaken() {
        return this.timeTaken;
    }

    public int getUid() {
        return uid;
    }

    public String getVoicingType() {
        return voicingType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The strings may be null, since writeString and readString carry null through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chordType);
        dest.writeString(voicingType);
        dest.writeInt(changeValue);
        dest.writeInt(correctCount);
        dest.writeInt(incorrectCount);
        dest.writeInt(scorePercent);
        dest.writeInt(accuracyPercent);
        dest.writeDouble(avgReaction);
        dest.writeInt(uid);
        dest.writeInt(timeTaken);
    }
}
