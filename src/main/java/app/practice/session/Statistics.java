/*
 * Collects the results of one practice session. Each added Question updates the solved and
 * unsolved counts, the total and the seconds. Earned and possible points build up separately,
 * through their own add methods, for the accuracy figure. Static converters turn a finished
 * session into database records: one summary record (CustomResult or ExerciseResult) and one row
 * per question (ChordStats or DatedStats). There are two constructors, one taking a start time and
 * one taking a chord quality, and each leaves the other field at its default. The Parcel
 * constructor reads every field in the order writeToParcel writes it.
 */
package app.practice.session;

import android.os.Parcel;
import android.os.Parcelable;

import app.chords.model.ChordVoicing;
import app.chords.model.VoicingOption;
import app.chords.model2.EmptyMarker;
import app.util.NumberUtils;

import com.calrovik.pianochords.screens.database.ChordStats;
import com.calrovik.pianochords.screens.database.CustomResult;
import com.calrovik.pianochords.screens.database.DatedStats;
import com.calrovik.pianochords.screens.database.ExerciseResult;
import com.calrovik.pianochords.screens.main_detail.DetailItem;

import java.util.ArrayList;

public class Statistics implements Parcelable, EmptyMarker {

    /**
     * These four counters change only in addQuestion.
     */
    private int unsolvedCount = 0;
    private int solvedCount = 0;
    private int total = 0;
    private int totalSeconds = 0;
    /**
     * summary, average, streak and ratio have no setters or getters here; they are only parcelled.
     */
    private String summary = "";
    private double average;
    private int streak;
    private double ratio;
    /**
     * earned and possible are the numerator and denominator of accuracy, fed by addEarned and
     * addPossible independently of the questions.
     */
    private int earned = 0;
    private int possible = 0;
    private boolean reviewed = false;
    /**
     * Stays 0 when the quality constructor is used; toSummaryRecord writes it as the group id.
     */
    private long startTime;
    /**
     * Public, so questions added directly skip the counters that addQuestion keeps.
     */
    public ArrayList<Question> questions = new ArrayList<>();
    private ChordVoicing.ChordType quality;
    private VoicingOption voicingOption = null;

    public Statistics(long startTime, VoicingOption voicingOption) {
        this.startTime = startTime;
        this.voicingOption = voicingOption;
    }

    /**
     * Records the whole session as one row, with the start time as its group id.
     */
    public static CustomResult toSummaryRecord(Statistics from) {
        CustomResult result = new CustomResult();
        result.setScorePercent(from.getSolvedPercent());
        result.setCorrectCount(from.getSolvedCount());
        result.setIncorrectCount(from.getUnsolvedCount());
        result.setAccuracyPercent(from.getAccuracyPercent());
        result.setAvgReaction(from.getAverageSeconds());
        result.setGroupId(from.getStartTime());
        result.setTimeTaken(from.getTotalSeconds());
        return result;
    }

    /**
     * One row per question, in the order the questions were added. Flagged and plain are 0/1
     * complements, so summing rows gives the session counts. The streak always starts at 0.
     */
    public static ArrayList<ChordStats> toAnswerRecords(Statistics statistics, DetailItem item) {
        ArrayList<ChordStats> list = new ArrayList<>();
        for (Question question : statistics.getQuestions()) {
            ChordStats stats = new ChordStats();
            // Each row is keyed by the root's degree, while voicing and chord type come from the
            // DetailItem, not from this object's own voicing option.
            stats.setRootPitchNumber(question.getChord().getRoot().getDegree());
            stats.setCountTimerExpired(question.isTimedOut() ? 1 : 0);
            stats.setCorrectCount(question.isSolved() ? 1 : 0);
            stats.setIncorrectCount(question.isSolved() ? 0 : 1);
            stats.setTotalTime(question.getSeconds());
            stats.setChangeValue(item.getVoicingOption().getNumber());
            stats.setVoicingType(item.getVoicingOption().getType().toString());
            stats.setStreakCount(0);
            // With 3 correct presses out of 4 this stores percentOf(3, 4); zero presses store 0 so
            // nothing is divided by zero.
            stats.setSumAccuracy(question.getPresses() == 0 ? 0 : NumberUtils.percentOf(question.getCorrectPresses(), question.getPresses()));
            stats.setChordType(item.getKey());
            list.add(stats);
        }
        return list;
    }

    /**
     * Same per-question rows as toAnswerRecords, but tagged with the item's group id instead of
     * voicing and chord type.
     */
    public static ArrayList<DatedStats> toTrialRecords(Statistics statistics, DetailItem item) {
        ArrayList<DatedStats> list = new ArrayList<>();
        for (Question question : statistics.getQuestions()) {
            DatedStats stats = new DatedStats();
            stats.setRootPitchNumber(question.getChord().getRoot().getDegree());
            stats.setCountTimerExpired(question.isTimedOut() ? 1 : 0);
            stats.setCorrectCount(question.isSolved() ? 1 : 0);
            stats.setIncorrectCount(question.isSolved() ? 0 : 1);
            stats.setTotalTime(question.getSeconds());
            stats.setGroupId(item.getGroupId());
            stats.setStreakCount(0);
            stats.setSumAccuracy(question.getPresses() == 0 ? 0 : NumberUtils.percentOf(question.getCorrectPresses(), question.getPresses()));
            list.add(stats);
        }
        return list;
    }

    /**
     * Dereferences both voicingOption and quality. Statistics built with the startTime constructor have a
     * null quality and throw NullPointerException here.
     */
    public static ExerciseResult toChordRecord(Statistics from) {
        ExerciseResult result = new ExerciseResult();
        result.setScorePercent(from.getSolvedPercent());
        result.setCorrectCount(from.getSolvedCount());
        result.setIncorrectCount(from.getUnsolvedCount());
        result.setAccuracyPercent(from.getAccuracyPercent());
        result.setAvgReaction(from.getAverageSeconds());
        result.setVoicingType(from.getVoicingOption().getText());
        result.setChordType(from.getQuality().toString());
        result.setTimeTaken(from.getTotalSeconds());
        result.setChangeValue(from.getVoicingOption().getNumber());
        return result;
    }

    public void addPossible(int amount) {
        possible += amount;
    }

    /**
     * Counters move together, so total equals solvedCount plus unsolvedCount for questions added
     * here.
     */
    public void addQuestion(Question question) {
        if (question.isSolved()) solvedCount++;
        else unsolvedCount++;
        total++;
        totalSeconds += question.getSeconds();
        questions.add(question);
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }

    public void addEarned(int amount) {
        earned += amount;
    }

    public int getAccuracyPercent() {
        // With no possible points this returns 0 rather than dividing by zero.
        if (possible == 0) return 0;
        return NumberUtils.percentOf(earned, possible);
    }

    public String getAccuracyText() {
        // The empty case returns a literal with two trailing spaces rather than going through
        // percentString.
        if (possible == 0) return "0%  ";
        return NumberUtils.percentString(earned, possible);
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public int getPossible() {
        return possible;
    }

    /**
     * Divides by the total field, so questions added straight to the public list do not change the
     * divisor.
     */
    public double getAverageSeconds() {
        // Mean seconds per question, rounded to two places. 7 seconds over 3 questions gives 2.333,
        // then 233 after rounding, then 2.33.
        return total == 0 ? 0 : (double) Math.round((double) totalSeconds / total * 100) / 100;
    }

    public ChordVoicing.ChordType getQuality() {
        return quality;
    }

    public int getSolvedCount() {
        return solvedCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getUnsolvedCount() {
        return unsolvedCount;
    }

    protected Statistics(Parcel in) {
        unsolvedCount = in.readInt();
        solvedCount = in.readInt();
        total = in.readInt();
        totalSeconds = in.readInt();
        summary = in.readString();
        average = in.readDouble();
        streak = in.readInt();
        ratio = in.readDouble();
        earned = in.readInt();
        possible = in.readInt();
        reviewed = in.readByte() != 0;
        questions = in.createTypedArrayList(Question.CREATOR);
        int type_temp = in.readInt();
        // quality travels as its ordinal, with -1 for null, so reordering ChordType's constants
        // changes how it decodes.
        quality = type_temp == -1 ? null : ChordVoicing.ChordType.values()[type_temp];
        voicingOption = in.readParcelable(VoicingOption.class.getClassLoader());
        startTime = in.readLong();
    }

    /**
     * Matches getAverageSeconds as long as every question went through addQuestion.
     */
    public double getMeanSeconds() {
        // This local total shadows the field and is rebuilt from the solved and unsolved counts.
        int total = getSolvedCount() + getUnsolvedCount();
        return total == 0 ? 0 : (double) Math.round((double) totalSeconds / total * 100) / 100;
    }

    public static final Creator<Statistics> CREATOR = new Creator<Statistics>() {
        @Override
        public Statistics createFromParcel(Parcel in) {
            return new Statistics(in);
        }

        @Override
        public Statistics[] newArray(int size) {
            return new Statistics[size];
        }
    };

    public String getSolvedPercentText() {
        int total = getSolvedCount() + getUnsolvedCount();
        // Gives the solved share of solved plus unsolved as text, for example solved 3 of 4.
        return total == 0 ? "0%  " : NumberUtils.percentString(solvedCount, total);
    }

    public int getSolvedPercent() {
        // Uses the total field, so it returns 0 before any question has been added.
        return total == 0 ? 0 : NumberUtils.percentOf(solvedCount, total);
    }

    public int getTotalSeconds() {
        return totalSeconds;
    }

    public VoicingOption getVoicingOption() {
        return voicingOption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * startTime stays 0 with this constructor.
     */
    public Statistics(ChordVoicing.ChordType quality, VoicingOption voicingOption) {
        this.quality = quality;
        this.voicingOption = voicingOption;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unsolvedCount);
        dest.writeInt(solvedCount);
        dest.writeInt(total);
        dest.writeInt(totalSeconds);
        dest.writeString(summary);
        dest.writeDouble(average);
        dest.writeInt(streak);
        dest.writeDouble(ratio);
        dest.writeInt(earned);
        dest.writeInt(possible);
        dest.writeByte((byte) (reviewed ? 1 : 0));
        dest.writeTypedList(questions);
        // Written in the same position the Parcel constructor reads it, between the question list
        // and the voicing option.
        dest.writeInt((quality == null ? -1 : quality.ordinal()));
        dest.writeParcelable(voicingOption, flags);
        dest.writeLong(startTime);
    }
}
