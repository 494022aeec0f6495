/*
 * Stores and reads exercise results, per-key chord statistics and custom group results. Writes go
 * through ResultTask, an AsyncTask that carries one action tag plus that action's inputs and calls
 * the custom group DAO on a background thread. Reads work in two ways. The load methods assign a
 * LiveData field from an observe query, which the matching getter later returns. getResult,
 * getChordResults, getCustomChordResults, getHistory and getCustomResultList query on the caller's
 * thread and return plain values. Each LiveData getter returns null until its load method has run,
 * or deleteAll in the case of results.
 */
package com.calrovik.pianochords.screens.database;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Database View Model component that holds the exercise results.
 */

public class ResultViewModel extends AndroidViewModel {
    /**
     * Shared by all tasks and taken once from AppDatabase.getInstance.
     */
    private final AppDatabase database;
    /**
     * These three LiveData fields are replaced on every matching load call. An observer must read
     * the getter again after a load to follow the new query.
     */
    private LiveData<List<ChordInfo>> competency;
    private LiveData<List<ExerciseResult>> results;
    private LiveData<List<CustomResult>> customResults;

    public ResultViewModel(Application application) {
        super(application);
        database = AppDatabase.getInstance(application);
    }

    /**
     * Runs the DAO query on the calling thread and returns its value directly, with no ResultTask
     * involved.
     */
    public CustomGroup getResult(long customGroupId) {
        return database.getCustomGroupDao().loadGroup(customGroupId);
    }

    public List<ChordStats> getChordResults(String category, String chordType, int voicingType) {
        return database.getCustomGroupDao().getChordsByType(category, chordType, voicingType);
    }

    public void insertCustomResult(CustomResult customResult) {
        new ResultTask(database, ResultTask.ResultAction.INSERT_CUSTOM_RESULT, customResult).execute();
    }

    public void insertResult(ExerciseResult result) {
        new ResultTask(database, ResultTask.ResultAction.INSERT_RESULT, result).execute();
    }

    /**
     * Passes null for the custom list. The INSERT_CHORD_RESULTS_FOR_EACH_KEY branch reads only
     * chordResults, so that null is never iterated.
     */
    public void insertChordResults(ArrayList<ChordStats> chordResults) {
        new ResultTask(database, ResultTask.ResultAction.INSERT_CHORD_RESULTS_FOR_EACH_KEY, chordResults, null).execute();
    }

    public List<DatedStats> getCustomChordResults(long customGroupId) {
        return database.getCustomGroupDao().getNotesForGroup(customGroupId);
    }

    public List<ExerciseResult> getHistory(String category, String chordType, int voicingType) {
        return database.getCustomGroupDao().getResultsByType(category, chordType, voicingType);
    }

    /**
     * Mirror of insertChordResults: here chordResults is null and only customChordResults is read.
     */
    public void insertCustomChordResults(ArrayList<DatedStats> datedStats) {
        new ResultTask(database, ResultTask.ResultAction.INSERT_CUSTOM_CHORD_RESULTS_FOR_EACH_KEY, null, datedStats).execute();
    }

    /**
     * Points results at the all-results query before the delete task starts. Observers of
     * getResults then follow every stored result rather than one filtered set.
     */
    public void deleteAll() {
        results = database.getCustomGroupDao().observeAllResults();
        new ResultTask(database, ResultTask.ResultAction.DELETE_ALL).execute();
    }

    /**
     * Assigns customResults first, then starts a task whose GET_CUSTOM_RESULT branch calls
     * getCustomResults in the background. The getter returns the LiveData, not the result of that
     * call.
     */
    public void loadCustomResult(long customGroupId) {
        customResults = database.getCustomGroupDao().observeCustomResults(customGroupId);
        new ResultTask(database, ResultTask.ResultAction.GET_CUSTOM_RESULT, customGroupId).execute();
    }

    /**
     * Same pattern for one category, chord type and voicing type: the observe query is what
     * getResults hands out.
     */
    public void loadResults(String category, String chordType, int voicingType) {
        results = database.getCustomGroupDao().observeResults(category, chordType, voicingType);
        new ResultTask(database, ResultTask.ResultAction.GET_RESULTS, category, chordType, voicingType).execute();
    }

    public LiveData<List<ChordInfo>> getCompetency() {
        return competency;
    }

    public List<CustomResult> getCustomResultList(long customGroupId) {
        return database.getCustomGroupDao().getCustomResults(customGroupId);
    }

    /**
     * Competency comes from observeSummaries, and getCompetency returns null until this has run.
     */
    public void loadCompetency() {
        competency = database.getCustomGroupDao().observeSummaries();
        new ResultTask(database, ResultTask.ResultAction.GET_COMPETENCY).execute();
    }

    public LiveData<List<CustomResult>> getCustomResults() {
        return customResults;
    }

    public LiveData<List<ExerciseResult>> getResults() {
        return results;
    }

    /**
     * Inputs live in fields set by six constructors, one for each argument shape. Fields the
     * chosen constructor does not set stay null or 0, and each action reads only its own fields.
     * execute() is called with no arguments, so the String varargs stay empty.
     */
    private static class ResultTask extends AsyncTask<String, Void, Void> {
        private final AppDatabase database;
        private final ResultAction action;
        private ExerciseResult result = null;
        private CustomResult customResult = null;
        private long customGroupId;
        private String category;
        private String chordType;
        private int voicingType;
        private ArrayList<ChordStats> chordResults;
        private ArrayList<DatedStats> customChordResults;

        ResultTask(AppDatabase database, ResultAction action) {
            this.database = database;
            this.action = action;
        }

        ResultTask(AppDatabase database, ResultAction action, long customGroupId) {
            this.database = database;
            this.action = action;
            this.customGroupId = customGroupId;
        }

        ResultTask(AppDatabase database, ResultAction action, CustomResult customResult) {
            this.database = database;
            this.action = action;
            this.customResult = customResult;
        }

        ResultTask(AppDatabase database, ResultAction action, ExerciseResult result) {
            this.database = database;
            this.action = action;
            this.result = result;
        }

        ResultTask(AppDatabase database, ResultAction action, String category, String chordType, int voicingType) {
            this.database = database;
            this.action = action;
            this.chordType = chordType;
            this.category = category;
            this.voicingType = voicingType;
        }

        ResultTask(AppDatabase database, ResultAction action, ArrayList<ChordStats> chordResults, ArrayList<DatedStats> customChordResults) {
            this.database = database;
            this.action = action;
            this.chordResults = chordResults;
            this.customChordResults = customChordResults;
        }

        /**
         * Actions that only read leave no result behind, since this returns null and onPostExecute
         * adds nothing.
         */
        @Override
        protected Void doInBackground(String... params) {
            // Clears four sets of rows with separate DAO calls, in this order: exercise results,
            // custom results, chords, then custom chord results.
            if (action.equals(ResultAction.DELETE_ALL)) {
                database.getCustomGroupDao().deleteAllResults();
                database.getCustomGroupDao().clearCustomResults();
                database.getCustomGroupDao().deleteAllChords();
                database.getCustomGroupDao().clearCustomChordResults();
            } else if (action.equals(ResultAction.INSERT_RESULT)) {
                database.getCustomGroupDao().insertExerciseResult(result);
            } else if (action.equals(ResultAction.GET_RESULTS)) {
                database.getCustomGroupDao().observeResults(category, chordType, voicingType);
            } else if (action.equals(ResultAction.GET_COMPETENCY)) {
                database.getCustomGroupDao().observeSummaries();
            } else if (action.equals(ResultAction.GET_HISTORY)) {
                database.getCustomGroupDao().getResultsByType(category, chordType, voicingType);
            } else if (action.equals(ResultAction.INSERT_CUSTOM_RESULT)) {
                database.getCustomGroupDao().insertCustomResult(customResult);
            } else if (action.equals(ResultAction.GET_CUSTOM_RESULT)) {
                database.getCustomGroupDao().getCustomResults(customGroupId);
            } else if (action.equals(ResultAction.INSERT_CHORD_RESULTS_FOR_EACH_KEY)) {
                //check whether a result is already stored for this entry
                for (ChordStats eachResult : chordResults) {
                    // Rows are looked up by chord type, voicing type, change value and root. Only
                    // an empty list leads to an insert. A null list, or one with any rows, leads
                    // to an update of every matching row.
                    List<ChordStats> countResult = database.getCustomGroupDao().getChordsByTypeLevel(eachResult.getChordType(), eachResult.getVoicingType(), eachResult.getChangeValue(), eachResult.getRootPitchNumber());
                    if (countResult != null && countResult.size() == 0) {
                        database.getCustomGroupDao().insertCustomChord(eachResult);
                    } else {
                        // Passes the counts, total time, timer-expired count and accuracy for the
                        // four-part key. How these are merged into the stored row is decided by
                        // insertResultDetail.
                        database.getCustomGroupDao().insertResultDetail(eachResult.getChordType(), eachResult.getVoicingType(), eachResult.getChangeValue(), eachResult.getRootPitchNumber(), eachResult.getCorrectCount(), eachResult.getIncorrectCount(), eachResult.getTotalTime(), eachResult.getCountTimerExpired(), eachResult.getSumAccuracy());
                    }
                    // This runs after the insert or update, so it acts on the key just written.
                    // Example: correctCount 3 with sumAccuracy 100 calls deleteResults.
                    // correctCount 0, or sumAccuracy 99, calls resetChordStreak instead.
                    if (eachResult.getCorrectCount() > 0 && eachResult.getSumAccuracy() == 100) {
                        database.getCustomGroupDao().deleteResults(eachResult.getChordType(), eachResult.getVoicingType(), eachResult.getChangeValue(), eachResult.getRootPitchNumber());
                    } else {
                        database.getCustomGroupDao().resetChordStreak(eachResult.getChordType(), eachResult.getVoicingType(), eachResult.getChangeValue(), eachResult.getRootPitchNumber());
                    }
                }
            } else if (action.equals(ResultAction.INSERT_CUSTOM_CHORD_RESULTS_FOR_EACH_KEY)) {
                // Same flow as the chord branch, but keyed only on group id and root, with a
                // different DAO call at each step.
                for (DatedStats eachResult : customChordResults) {
                    // Dated stats are matched on the custom group id and the root.
                    List<DatedStats> datedResult = database.getCustomGroupDao().getNotesByGroupLevel(eachResult.getGroupId(), eachResult.getRootPitchNumber());
                    // An empty list inserts the whole DatedStats. A null or non-empty list calls
                    // insertResult with its group id, root and figures.
                    if (datedResult != null && datedResult.size() == 0) {
                        database.getCustomGroupDao().insertNoteRecord(eachResult);
                    } else {
                        database.getCustomGroupDao().insertResult(eachResult.getGroupId(), eachResult.getRootPitchNumber(), eachResult.getCorrectCount(), eachResult.getIncorrectCount(), eachResult.getTotalTime(), eachResult.getCountTimerExpired(), eachResult.getSumAccuracy());
                    }
                    // Same test as for chords: correctCount above 0 and sumAccuracy exactly 100
                    // call updateResultStatus, and anything else calls updateGroupRating.
                    if (eachResult.getCorrectCount() > 0 && eachResult.getSumAccuracy() == 100) {
                        database.getCustomGroupDao().updateResultStatus(eachResult.getGroupId(), eachResult.getRootPitchNumber());
                    } else {
                        database.getCustomGroupDao().updateGroupRating(eachResult.getGroupId(), eachResult.getRootPitchNumber());
                    }
                }
            } else if (action.equals(ResultAction.GET_CUSTOM_CHORD_RESULTS_FOR_EACH_KEY)) {
                database.getCustomGroupDao().getNotesForGroup(customGroupId);
            } else if (action.equals(ResultAction.GET_CHORD_RESULTS_FOR_EACH_KEY)) {
                database.getCustomGroupDao().getChordsByType(category, chordType, voicingType);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        /**
         * Each value selects one branch of doInBackground, which compares with equals.
         */
        private enum ResultAction {
            DELETE_ALL, INSERT_RESULT, GET_RESULTS, GET_COMPETENCY, GET_HISTORY, INSERT_CUSTOM_RESULT, GET_CUSTOM_RESULT, INSERT_CHORD_RESULTS_FOR_EACH_KEY,
            INSERT_CUSTOM_CHORD_RESULTS_FOR_EACH_KEY, GET_CHORD_RESULTS_FOR_EACH_KEY, GET_CUSTOM_CHORD_RESULTS_FOR_EACH_KEY
        }
    }
}
