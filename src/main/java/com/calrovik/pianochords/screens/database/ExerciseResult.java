package com.calrovik.pianochords.screens.database;

import android.os.Parcel;
import android.os.Parcelable;

import app.chords.model.ChordVoicing;

/**
 * Parcelable result totals for one exercise, identified by type name, label and version.
 */
public class ExerciseResult implements Parcelable {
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
    private String typeName;
    private String label;
    private int totalCount;
    private int correctCount;
    private int attempts;
    private int streak;
    private int bestStreak;
    private double accuracy;
    private int durationSeconds;
    /**
     * 0 unless set.
     */
    private int version = 0;

    public ExerciseResult() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so change both together.
     */
    ExerciseResult(Parcel in) {
        typeName = in.readString();
        label = in.readString();
        totalCount = in.readInt();
        correctCount = in.readInt();
        attempts = in.readInt();
        streak = in.readInt();
        bestStreak = in.readInt();
        accuracy = in.readDouble();
        durationSeconds = in.readInt();
        version = in.readInt();
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setBestStreak(int bestStreak) {
        this.bestStreak = bestStreak;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getBestStreak() {
        return bestStreak;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setStreak(int streak) {
        this.streak = streak;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public int getAttempts() {
        return attempts;
    }

    /**
     * valueOf throws IllegalArgumentException when typeName is not a ChordType constant, and
     * NullPointerException when it is null.
     */
    public ChordVoicing.ChordType getType() {
        return ChordVoicing.ChordType.valueOf(typeName);
    }

    public double getAccuracy() {
        return this.accuracy;
    }

    public int getStreak() {
        return streak;
    }

    public int getVersion() {
        return this.version;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor field for field.
        dest.writeString(typeName);
        dest.writeString(label);
        dest.writeInt(totalCount);
        dest.writeInt(correctCount);
        dest.writeInt(attempts);
        dest.writeInt(streak);
        dest.writeInt(bestStreak);
        dest.writeDouble(accuracy);
        dest.writeInt(durationSeconds);
        dest.writeInt(version);
    }
}
