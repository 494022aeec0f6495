/*
 * Holds the counters of a drill: answer counts, streaks, timer expiries and summed reaction,
 * accuracy and time, each set and read through plain accessors. It derives per-answer averages
 * from them. Every derived value divides by totalCount, the correct plus incorrect answers, and
 * returns zero when that count is zero instead of dividing.
 */
package com.calrovik.pianochords.screens.database;

import app.util.NumberUtils;

/**
 * Package-private base class; ChordStats and DatedStats add their own identifying fields on top of
 * these counters.
 */
abstract class DrillStatistics {

    private int uid;
    private int rootPitchNumber;
    private int correctCount;
    private int incorrectCount;
    private int streakCount;
    private int countTimerExpired;
    private int bestStreak;
    private int sumReaction;
    private int sumAccuracy;
    private int totalTime;

    // Number of answered questions, right or wrong.
    private int totalCount() {
        return correctCount + incorrectCount;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getRootPitchNumber() {
        return rootPitchNumber;
    }

    public void setRootPitchNumber(int rootPitchNumber) {
        this.rootPitchNumber = rootPitchNumber;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Total time over answers, rounded half up: 1000 over 3 answers gives 333.
     */
    public long averageTime() {
        return totalCount() == 0 ? 0L : Math.round((double) getTotalTime() / (double) totalCount());
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    /**
     * Rounds to a whole number before widening to double, so the fraction is lost: a sum of 1000
     * over 3 answers gives 333.0, not 333.33.
     */
    public double averageReaction() {
        return totalCount() == 0 ? 0.0 : Math.round((double) getSumReaction() / (double) totalCount());
    }

    public void setIncorrectCount(int incorrectCount) {
        this.incorrectCount = incorrectCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setSumAccuracy(int sumAccuracy) {
        this.sumAccuracy = sumAccuracy;
    }

    public int getIncorrectCount() {
        return incorrectCount;
    }

    public void setCountTimerExpired(int countTimerExpired) {
        this.countTimerExpired = countTimerExpired;
    }

    public int getSumAccuracy() {
        return sumAccuracy;
    }

    public void setBestStreak(int bestStreak) {
        this.bestStreak = bestStreak;
    }

    /**
     * Works out the share of correct answers from the two counts, unlike getAccuracyPercent, which
     * averages the stored per-answer accuracy sum.
     */
    public int accuracyPercent() {
        return totalCount() == 0 ? 0 : NumberUtils.percentOf(correctCount, totalCount());
    }

    /**
     * The mean of the answers' own accuracy: a sum of 250 over 3 answers gives 83.
     */
    public int getAccuracyPercent() {
        return totalCount() == 0 ? 0 : Math.round((float) sumAccuracy / totalCount());
    }

    public void setSumReaction(int sumReaction) {
        this.sumReaction = sumReaction;
    }

    public int getCountTimerExpired() {
        return countTimerExpired;
    }

    public void setStreakCount(int streakCount) {
        this.streakCount = streakCount;
    }

    public int getBestStreak() {
        return bestStreak;
    }

    public int getSumReaction() {
        return sumReaction;
    }

    public int getStreakCount() {
        return streakCount;
    }
}
