/*
 * Records when a chord set was last drilled or studied, and gives the UI a per-category progress
 * list. Each public write builds a DrillDateTask holding its arguments and an action tag.
 * execute() then runs the DAO call off the main thread, so each method returns before the row
 * changes. loadByCategory must run before getProgressByCategory, because it is the only place that
 * assigns the LiveData field. The static daysSince helper is shared with UserProgress, which uses
 * it to turn a stored drill date into a day count.
 */
package com.calrovik.pianochords.screens.database;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;

import app.util.TimeUtils;

/**
 * The View Model for {@link UserProgress} drill statistics
 */
public class DrillDateViewModel extends AndroidViewModel {
    /**
     * Obtained once from AppDatabase.getInstance and handed to every task, so all tasks work on
     * the same database object.
     */
    private final AppDatabase database;
    /**
     * Null until loadByCategory runs. Each call replaces it with a new LiveData, so observers
     * still attached to the old one keep following the old category.
     */
    private LiveData<List<UserProgress>> progressByCategory;

    public DrillDateViewModel(Application application) {
        super(application);
        database = AppDatabase.getInstance(application);
    }

    /**
     * A null date returns 0 without calling TimeUtils, so the number alone does not tell a missing
     * date from a zero-day gap. Any other date gives whatever TimeUtils.daysBetween returns from
     * that date to now.
     */
    public static int daysSince(Date lastDrillDate) {
        return lastDrillDate == null ? 0 :
                TimeUtils.daysBetween(lastDrillDate, TimeUtils.now());
    }

    /**
     * Writes the date onto a custom group by its id, through the DAO's updateCustomDrillDate,
     * rather than onto a chord type row.
     */
    public void insertCustomDrillDate(long customGroupId, Date date) {
        new DrillDateTask(database, DrillDateTask.DrillDateAction.CUSTOM_INSERT_DRILL_DATE, customGroupId, date).execute();
    }

    /**
     * Updates or creates the drill date for one chord type, voicing type and change value. The
     * category is stored only when a new row has to be created.
     */
    public void insertDrillDate(String chordType, String voicingType, String category, int changeValue, Date date) {
        new DrillDateTask(database, DrillDateTask.DrillDateAction.INSERT_DRILL_DATE, chordType, voicingType, category, changeValue, date).execute();
    }

    public void insertCustomStudyDate(long customGroupId, Date date) {
        new DrillDateTask(database, DrillDateTask.DrillDateAction.CUSTOM_INSERT_STUDY_DATE, customGroupId, date).execute();
    }

    /**
     * The LiveData is assigned before the task starts, so a caller can observe
     * getProgressByCategory as soon as this returns.
     */
    public void loadByCategory(String category) {
        progressByCategory = database.getChordResultDao().getProgressByCategory(category);
        new DrillDateTask(database, DrillDateTask.DrillDateAction.GET_RESULTS_BY_CATEGORY, category).execute();
    }

    public void insertStudyDate(String chordType, String voicingType, String category, int changeValue, Date date) {
        new DrillDateTask(database, DrillDateTask.DrillDateAction.INSERT_STUDY_DATE, chordType, voicingType, category, changeValue, date).execute();
    }

    /**
     * Clears progress through the DAO's deleteAll on a background thread.
     */
    public void deleteAll() {
        new DrillDateTask(database, DrillDateTask.DrillDateAction.DELETE_ALL).execute();
    }

    public LiveData<List<UserProgress>> getProgressByCategory() {
        return progressByCategory;
    }

    /**
     * Carries one request's inputs to a background thread. Each constructor fills only the fields
     * its action reads and leaves the rest at null or 0. The String varargs are never read, so
     * execute() is called with no arguments.
     */
    private static class DrillDateTask extends AsyncTask<String, Void, Void> {
        private final AppDatabase database;
        private final DrillDateAction action;
        private long customGroupId;
        private String category;
        private String chordType;
        private String voicingType;
        private int changeValue;
        private Date date;

        DrillDateTask(AppDatabase database, DrillDateAction action) {
            this.database = database;
            this.action = action;
        }

        DrillDateTask(AppDatabase database, DrillDateAction action, long customGroupId, Date date) {
            this.database = database;
            this.action = action;
            this.customGroupId = customGroupId;
            this.date = date;
        }

        DrillDateTask(AppDatabase database, DrillDateAction action, String category) {
            this.database = database;
            this.action = action;
            this.category = category;
        }

        DrillDateTask(AppDatabase database, DrillDateAction action, String chordType, String voicingType, String category, int changeValue, Date date) {
            this.database = database;
            this.action = action;
            this.chordType = chordType;
            this.voicingType = voicingType;
            this.changeValue = changeValue;
            this.date = date;
            this.category = category;
        }

        /**
         * Branches on action. Only the two insert-style actions read from the table before they
         * write.
         */
        @Override
        protected Void doInBackground(String... params) {
            if (action.equals(DrillDateAction.DELETE_ALL)) {
                database.getChordResultDao().deleteAll();
            } else if (action.equals(DrillDateAction.INSERT_STUDY_DATE) ||
                    action.equals(DrillDateAction.INSERT_DRILL_DATE)) {
                final boolean added;
                // Example: a chord type, voicing type and change value with no stored row give an
                // empty list, which leads to the insert below. One or more matching rows, or a
                // null list, lead to an update of every row with those three keys instead.
                List<UserProgress> userProgress = database.getChordResultDao().getProgress(chordType, voicingType, changeValue);
                if (userProgress == null || userProgress.size() != 0) {
                    //--- USER_PROGRESS TABLE UPDATE METHODS ---
                    added = true;
                    // The update sets only the date column for this action and leaves the other
                    // date as stored.
                    if (action.equals(DrillDateAction.INSERT_STUDY_DATE)) {
                        database.getChordResultDao().updateStudyDate(chordType, voicingType, changeValue, date);
                    } else {
                        database.getChordResultDao().updateDrillDate(chordType, voicingType, changeValue, date);
                    }
                } else {
                    added = false;
                }
                if (!added) {
                    // A new row gets only this action's date. The other date stays null by the
                    // class default, and uid stays 0.
                    UserProgress progress = UserProgress.create(chordType, voicingType, changeValue, category);
                    if (action.equals(DrillDateAction.INSERT_STUDY_DATE)) {
                        progress.setLastStudyDate(date);
                    } else {
                        progress.setLastDrillDate(date);
                    }
                    //--- USER_PROGRESS TABLE INSERT  METHODS ---
                    database.getChordResultDao().insert(progress);
                }
            } else if (action.equals(DrillDateAction.GET_RESULTS_BY_CATEGORY)) {
                database.getChordResultDao().getProgressByCategory(category);
            } else if (action.equals(DrillDateAction.CUSTOM_INSERT_DRILL_DATE)) {
                database.getChordResultDao().updateCustomDrillDate(customGroupId, date);
            } else if (action.equals(DrillDateAction.CUSTOM_INSERT_STUDY_DATE)) {
                database.getChordResultDao().updateCustomStudyDate(customGroupId, date);
            }
            return null;
        }

        /**
         * Adds nothing after the background work, and no result is passed back to the UI thread.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        /**
         * Each value selects one branch of doInBackground, which compares with equals.
         */
        private enum DrillDateAction {
            INSERT_DRILL_DATE, INSERT_STUDY_DATE, GET_RESULTS_BY_CATEGORY, DELETE_ALL, CUSTOM_INSERT_DRILL_DATE, CUSTOM_INSERT_STUDY_DATE
        }
    }
}
