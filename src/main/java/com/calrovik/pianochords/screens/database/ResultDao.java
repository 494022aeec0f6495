/*
 * Declares the queries on exercise results, note and chord statistics, custom groups and custom
 * results. By return type its methods fall into three kinds: LiveData lists to observe, plain
 * Lists or a single CustomGroup returned directly, and void methods that return nothing.
 */
package com.calrovik.pianochords.screens.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface ResultDao {
    /**
     * typeName, label and version recur as the same three leading parameters in several methods
     * below.
     */
    void deleteResults(String typeName, String label, int version, int correct);

    void insertResultDetail(String typeName, String label, int version, int levels, int attempts, int
            correct, int streak, int bestStreak, int duration);

    LiveData<List<ExerciseResult>> observeResults(String typeName, String label, int version);

    LiveData<List<ExerciseResult>> observeResultsByType(String typeName, String label, int version);

    List<ExerciseResult> getResultsByType(String typeName, String label, int chordLevel);

    void deleteAllResults();

    void insertExerciseResult(ExerciseResult result);

    LiveData<List<ExerciseResult>> observeAllResults();

    List<DatedStats> getNotesForGroup(long key);

    List<ChordStats> getChordsByType(String type, String label, int version);

    List<ChordStats> getChordsByTypeLevel(String type, String label, int version, int level);

    void resetChordStreak(String type, String label, int version, int level);

    List<DatedStats> getNotesByGroupLevel(long key, int level);

    void insertNoteRecord(DatedStats datedStats);

    void updateResultStatus(long key, int level);

    /**
     * Returns one CustomGroup directly, unlike CustomGroupDao, which exposes groups only through
     * observeGroups.
     */
    CustomGroup loadGroup(long key);

    void insertCustomChord(ChordStats chordStats);

    void insertCustomResult(CustomResult result);

    /**
     * Takes seven values; the six ints after key must be passed in the declared order, since they
     * all share one type.
     */
    void insertResult(long key, int level, int octave, int events, int score, int streak, int eventPercent);

    void clearCustomResults();

    void updateGroupRating(long key, int changeValue);

    void clearCustomChordResults();

    List<CustomResult> getCustomResults(long key);

    LiveData<List<CustomResult>> observeCustomResults(long key);

    LiveData<List<ChordInfo>> observeSummaries();

    void deleteAllChords();
}
