package com.calrovik.pianochords.screens.database;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable record of one run over a custom group.
 */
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
    private long timestamp;
    /**
     * loadGroups counts a result as perfect only when score and accuracy percent are both 100.
     */
    private int scorePercent;
    private int accuracyPercent;
    private int correctNotes;
    private int wrongNotes;
    private double averageDelay;
    private int tempo;
    /**
     * 0 unless set.
     */
    private int maxStreak = 0;

    public CustomResult() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so change both together.
     */
    CustomResult(Parcel in) {
        timestamp = in.readLong();
        scorePercent = in.readInt();
        accuracyPercent = in.readInt();
        correctNotes = in.readInt();
        wrongNotes = in.readInt();
        averageDelay = in.readDouble();
        tempo = in.readInt();
        maxStreak = in.readInt();
    }

    public void setAverageDelay(double averageDelay) {
        this.averageDelay = averageDelay;
    }

    public void setWrongNotes(int wrongNotes) {
        this.wrongNotes = wrongNotes;
    }

    public void setScorePercent(int scorePercent) {
        this.scorePercent = scorePercent;
    }

    public void setAccuracyPercent(int accuracyPercent) {
        this.accuracyPercent = accuracyPercent;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getWrongNotes() {
        return wrongNotes;
    }

    public void setCorrectNotes(int correctNotes) {
        this.correctNotes = correctNotes;
    }

    public int getScorePercent() {
        return scorePercent;
    }

    public void setMaxStreak(int maxStreak) {
        this.maxStreak = maxStreak;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTempo(int tempo) {
        this.tempo = tempo;
    }

    public int getAccuracyPercent() {
        return accuracyPercent;
    }

    public double getAverageDelay() {
        return averageDelay;
    }

    public int getCorrectNotes() {
        return correctNotes;
    }

    public int getMaxStreak() {
        return maxStreak;
    }

    public int getTempo() {
        return tempo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor field for field.
        dest.writeLong(timestamp);
        dest.writeInt(scorePercent);
        dest.writeInt(accuracyPercent);
        dest.writeInt(correctNotes);
        dest.writeInt(wrongNotes);
        dest.writeDouble(averageDelay);
        dest.writeInt(tempo);
        dest.writeInt(maxStreak);
    }
}
