/*
 * Turns a ChordBuilder into a CustomGroup row plus ordered notes, saves or deletes groups on a
 * background AsyncTask, and exposes the saved groups as LiveData. loadGroups must run before
 * getGroups returns anything but null. It builds a query that joins each group to its count of
 * perfect results and asks the DAO from getUserProgressDao to observe it.
 */
package com.calrovik.pianochords.screens.database;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.chords.model.ChordVoicing;
import com.calrovik.pianochords.screens.main_detail.custom.ChordBuilder;
import com.calrovik.pianochords.screens.main_detail.custom.NoteEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class CustomGroupViewModel extends AndroidViewModel {
    private final AppDatabase database;
    /**
     * Null until loadGroups assigns it; each call replaces it with a new LiveData that earlier
     * callers of getGroups do not hold.
     */
    private LiveData<List<CustomGroupSummary>> groups;

    public CustomGroupViewModel(Application application) {
        super(application);
        this.database = AppDatabase.getInstance(application);
    }

    /**
     * The id stays 0, which the insert binds as NULL; the id returned by insertGroup is the one
     * used afterwards.
     */
    private CustomGroup toCustomGroup(ChordBuilder builder) {
        CustomGroup group = new CustomGroup();
        group.setCustomGroupName(builder.getLabel());
        group.setOctaveRange(Double.valueOf(builder.getOctaveSpan()));
        group.setChangeValue(0);
        group.setCategory(ChordVoicing.ChordCategory.CUSTOM.name());
        group.setVoicingType(ChordVoicing.Voicing.ROOT.toString());
        group.setNoteLabel(builder.describe());
        return group;
    }

    /**
     * Pops every entry off the builder's stack and prepends it, so the list runs bottom to top
     * with noteOrder counting up from 1; entries C, E, G with G on top give C=1, E=2, G=3.
     */
    private ArrayList<CustomGroupNote> toNotes(ChordBuilder builder) {
        ArrayList<CustomGroupNote> ret = new ArrayList<>();
        Stack<NoteEntry> stack = builder.getEntries();
        int order = stack.size();
        while (!stack.isEmpty()) {
            CustomGroupNote note = new CustomGroupNote();
            note.setNoteOrder(order);
            note.setNote(stack.pop().getTone().toString());
            ret.add(0, note);
            order--;
        }
        return ret;
    }

    public void deleteGroup(long id) {
        new GroupWriteTask(database, GroupWriteTask.Operation.DELETE, id).execute();
    }

    /**
     * Both conversions run on the calling thread; only the database writes go to the background
     * task.
     */
    public void saveGroup(ChordBuilder builder) {
        CustomGroup group = toCustomGroup(builder);
        ArrayList<CustomGroupNote> notes = toNotes(builder);
        new GroupWriteTask(database, GroupWriteTask.Operation.INSERT, group, notes).execute();
    }

    public void loadGroups() {
        // Counts, per group, the custom_results rows with score and accuracy both at 100; the LEFT
        // JOIN keeps groups with no such rows, whose count_perfect is NULL.
        String query = "SELECT c.* , (s.count_perfect) as count_perfect " +
                "FROM custom_group c " +
                "LEFT JOIN" +
                "(" +
                "SELECT group_id, count(score_percent) as count_perfect " +
                "FROM custom_results " +
                "WHERE score_percent = 100 and accuracy_percent = 100 " +
                "group by group_id" +
                ") s on c.custom_group_id = s.group_id";
        SimpleSQLiteQuery sql = new SimpleSQLiteQuery(query);
        groups = database.getUserProgressDao().observeGroups(sql);
    }

    public LiveData<List<CustomGroupSummary>> getGroups() {
        return groups;
    }

    /**
     * Runs one delete or one insert off the main thread; the constructor used decides which fields
     * are set.
     */
    private static class GroupWriteTask extends AsyncTask<String, Void, Void> {
        private final Operation operation;
        private final AppDatabase database;
        private CustomGroup group = null;
        private ArrayList<CustomGroupNote> notes = null;
        private long groupId;

        GroupWriteTask(AppDatabase database, Operation operation, long id) {
            this.database = database;
            this.operation = operation;
            this.groupId = id;
        }

        GroupWriteTask(AppDatabase database, Operation operation, CustomGroup group, ArrayList<CustomGroupNote> notes) {
            this.database = database;
            this.operation = operation;
            this.group = group;
            this.notes = notes;
        }

        @Override
        protected Void doInBackground(String... args) {
            if (operation.equals(Operation.DELETE)) {
                database.getUserProgressDao().deleteGroup(groupId);
            } else if (operation.equals(Operation.INSERT)) {
                // The group is written first because each note needs its new row id as groupId.
                long id = database.getUserProgressDao().insertGroup(group);
                for (CustomGroupNote note : notes) {
                    note.setGroupId(id);
                    database.getUserProgressDao().insertNote(note);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        private enum Operation {DELETE, INSERT}
    }
}
