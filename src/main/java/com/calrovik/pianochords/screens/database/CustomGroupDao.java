/*
 * Write and observe operations for custom groups and their notes; insertGroup returns the new row
 * id, which the notes then carry as their group id.
 */
package com.calrovik.pianochords.screens.database;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

public interface CustomGroupDao {
    long insertGroup(CustomGroup group);

    LiveData<List<CustomGroupSummary>> observeGroups(SupportSQLiteQuery query);

    void deleteGroup(long id);

    void insertNote(CustomGroupNote note);
}
