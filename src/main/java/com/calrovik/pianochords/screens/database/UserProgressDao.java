/*
 * Declares the user_progress access used by the drill date code: a LiveData read by category, a
 * direct read by the three key columns, date updates by key or by custom group id, an insert, and
 * a delete.
 */
package com.calrovik.pianochords.screens.database;

import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;

/**
 * A DAO interface for {@link UserProgress}
 */
public interface UserProgressDao {
    LiveData<List<UserProgress>> getProgressByCategory(String categoryName);

    List<UserProgress> getProgress(String chordTypeName, String voicingType, int changeValue);

    void deleteAll();

    void updateCustomStudyDate(long customGroupId, Date date);

    void insert(UserProgress userProgress);

    void updateDrillDate(String chordTypeName, String voicingTypeName, int changeValue, Date date);

    void updateCustomDrillDate(long customGroupId, Date date);

    void updateStudyDate(String chordTypeName, String voicingTypeName, int changeValue, Date date);
}
