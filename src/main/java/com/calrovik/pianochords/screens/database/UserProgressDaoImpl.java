/*
 * Implements UserProgressDao on a RoomDatabase with hand-bound SQLite statements. Every write runs
 * inside a transaction: a statement is acquired, its arguments are bound by position, it executes,
 * and the transaction is marked successful. A finally block then ends the transaction and releases
 * the statement for reuse. Dates pass through DateConverter as Long timestamps, and any null
 * String or timestamp is bound as SQL NULL. Both reads map each cursor row into a new UserProgress
 * the same way, and the category read wraps that mapping in LiveData that recomputes when
 * user_progress changes.
 */
package com.calrovik.pianochords.screens.database;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class UserProgressDaoImpl implements UserProgressDao {
  /**
   * Every statement, transaction and query goes through this one database.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserProgress;

  /**
   * Each SharedSQLiteStatement field holds one fixed SQL string and hands out a compiled statement
   * on acquire. Every caller gives it back with release inside a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDrillDate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStudyDate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCustomDrillDate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCustomStudyDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserProgressDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the seven columns by position, in the order listed in createQuery. Changing one order
    // without the other would put values into the wrong columns.
    this.__insertionAdapterOfUserProgress = new EntityInsertionAdapter<UserProgress>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that conflicts on a uniqueness constraint is replaced
        // rather than failing the insert. nullif(?, 0) turns a uid of 0, as left by
        // UserProgress.create, into NULL, and any other uid is stored as given.
        return "INSERT OR REPLACE INTO `user_progress`(`chord_type`,`voicing_type`,`change_value`,`category`,`last_drill_date`,`last_study_date`,`uid`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProgress value) {
        // Null strings go through bindNull, because bindString rejects a null value.
        if (value.getChordType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChordType());
        }
        if (value.getVoicingType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVoicingType());
        }
        stmt.bindLong(3, value.getChangeValue());
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        // The Long is checked before bindLong, because unboxing a null Long would throw a
        // NullPointerException.
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getLastDrillDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.getLastStudyDate());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        // The uid is bound as it is; the 0 check happens in SQL through nullif, not here.
        stmt.bindLong(7, value.getUid());
      }
    };
    // Matches on all three key columns. SQL equality never matches NULL, so a null chord type or
    // voicing type updates no rows.
    this.__preparedStmtOfUpdateDrillDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_progress SET last_drill_date = ?"
                + "  WHERE chord_type = ? and voicing_type = ? and change_value = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStudyDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_progress SET last_study_date = ?"
                + "  WHERE chord_type = ? and voicing_type = ? and change_value = ?";
        return _query;
      }
    };
    // These two statements write to custom_group rather than user_progress, keyed only by
    // custom_group_id.
    this.__preparedStmtOfUpdateCustomDrillDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE custom_group SET last_drill_date = ?"
                + "  WHERE custom_group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCustomStudyDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE custom_group SET last_study_date = ?"
                + "  WHERE custom_group_id = ?";
        return _query;
      }
    };
    // Removes every user_progress row and leaves custom_group untouched.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_progress";
        return _query;
      }
    };
  }

  @Override
  public void insert(UserProgress userProgress) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls back the
    // insert.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserProgress.insert(userProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDrillDate(String chordTypeName, String voicingTypeName, int changeValue, Date date) {
    // The statement is released in the finally block after the transaction ends, so a bind or
    // execute failure still returns it to the pool.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDrillDate.acquire();
    __db.beginTransaction();
    try {
      final Long _tmp;
      // Parameter 1 is the new date, and parameters 2 to 4 are the WHERE keys, matching the
      // placeholder order in the SQL.
      _tmp = DateConverter.toTimestamp(date);
      if (_tmp == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, _tmp);
      }
      if (chordTypeName == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, chordTypeName);
      }
      if (voicingTypeName == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, voicingTypeName);
      }
      _stmt.bindLong(4, changeValue);
      // The count of changed rows is not used, so a call that matches no row still completes
      // normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDrillDate.release(_stmt);
    }
  }

  @Override
  public void updateStudyDate(String chordTypeName, String voicingTypeName, int changeValue, Date date) {
    // Same steps as updateDrillDate, with last_study_date as the column being set.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStudyDate.acquire();
    __db.beginTransaction();
    try {
      final Long _tmp;
      _tmp = DateConverter.toTimestamp(date);
      if (_tmp == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, _tmp);
      }
      if (chordTypeName == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, chordTypeName);
      }
      if (voicingTypeName == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, voicingTypeName);
      }
      _stmt.bindLong(4, changeValue);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStudyDate.release(_stmt);
    }
  }

  @Override
  public void updateCustomDrillDate(long customGroupId, Date date) {
    // Binds the date and then the group id, in the order of the two placeholders. A group id with
    // no custom_group row changes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCustomDrillDate.acquire();
    __db.beginTransaction();
    try {
      final Long _tmp;
      _tmp = DateConverter.toTimestamp(date);
      if (_tmp == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, _tmp);
      }
      _stmt.bindLong(2, customGroupId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCustomDrillDate.release(_stmt);
    }
  }

  @Override
  public void updateCustomStudyDate(long customGroupId, Date date) {
    // Study-date counterpart of updateCustomDrillDate, with the same binding order.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCustomStudyDate.acquire();
    __db.beginTransaction();
    try {
      final Long _tmp;
      _tmp = DateConverter.toTimestamp(date);
      if (_tmp == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, _tmp);
      }
      _stmt.bindLong(2, customGroupId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCustomStudyDate.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Nothing to bind; the whole table is cleared inside one transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<UserProgress>> getProgressByCategory(String categoryName) {
    // Rows with both dates NULL are left out. Example: a row with last_drill_date set and
    // last_study_date NULL is returned, while a row with both NULL is not.
    final String _sql = "SELECT * from user_progress where category =? and (last_drill_date IS NOT NULL or last_study_date IS NOT NULL)";
    final int _argCount = 1;
    // The query is bound once here and reused by every recompute, so it is released in finalize
    // rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (categoryName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryName);
    }
    // compute runs on the database's query executor, not on the caller's thread. getLiveData
    // returns the observable the caller keeps.
    return new ComputableLiveData<List<UserProgress>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<UserProgress> compute() {
        // The invalidation observer is created on the first compute only and reused afterwards. It
        // watches user_progress and calls invalidate, which makes the LiveData run compute again
        // for fresh rows.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("user_progress") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // Registered as a weak observer, so the tracker alone does not keep this LiveData alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once per query, and getColumnIndexOrThrow throws if a
          // column is missing from the result.
          final int _cursorIndexOfChordType = _cursor.getColumnIndexOrThrow("chord_type");
          final int _cursorIndexOfVoicingType = _cursor.getColumnIndexOrThrow("voicing_type");
          final int _cursorIndexOfChangeValue = _cursor.getColumnIndexOrThrow("change_value");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfLastDrillDate = _cursor.getColumnIndexOrThrow("last_drill_date");
          final int _cursorIndexOfLastStudyDate = _cursor.getColumnIndexOrThrow("last_study_date");
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          // Sized from the row count. An empty result gives an empty list, never null.
          final List<UserProgress> _result = new ArrayList<UserProgress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserProgress _item;
            _item = new UserProgress();
            final String _tmpChordType;
            _tmpChordType = _cursor.getString(_cursorIndexOfChordType);
            _item.setChordType(_tmpChordType);
            final String _tmpVoicingType;
            _tmpVoicingType = _cursor.getString(_cursorIndexOfVoicingType);
            _item.setVoicingType(_tmpVoicingType);
            final int _tmpChangeValue;
            _tmpChangeValue = _cursor.getInt(_cursorIndexOfChangeValue);
            _item.setChangeValue(_tmpChangeValue);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final Date _tmpLastDrillDate;
            final Long _tmp;
            // getLong cannot return null, so a NULL column is checked first and passed to
            // DateConverter as a null Long.
            if (_cursor.isNull(_cursorIndexOfLastDrillDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastDrillDate);
            }
            _tmpLastDrillDate = DateConverter.toDate(_tmp);
            _item.setLastDrillDate(_tmpLastDrillDate);
            final Date _tmpLastStudyDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastStudyDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastStudyDate);
            }
            _tmpLastStudyDate = DateConverter.toDate(_tmp_1);
            _item.setLastStudyDate(_tmpLastStudyDate);
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs only when the garbage collector reclaims this object, so the bound query is held
      // until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<UserProgress> getProgress(String chordTypeName, String voicingType, int changeValue) {
    // A direct, non-observable read on the caller's thread. Each call binds and releases its own
    // statement.
    final String _sql = "SELECT * from user_progress WHERE chord_type = ? and voicing_type = ? and change_value = ?";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null chord type is bound as NULL, and chord_type = NULL matches no row, so the result is
    // then an empty list.
    if (chordTypeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chordTypeName);
    }
    _argIndex = 2;
    if (voicingType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, voicingType);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, changeValue);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfChordType = _cursor.getColumnIndexOrThrow("chord_type");
      final int _cursorIndexOfVoicingType = _cursor.getColumnIndexOrThrow("voicing_type");
      final int _cursorIndexOfChangeValue = _cursor.getColumnIndexOrThrow("change_value");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfLastDrillDate = _cursor.getColumnIndexOrThrow("last_drill_date");
      final int _cursorIndexOfLastStudyDate = _cursor.getColumnIndexOrThrow("last_study_date");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final List<UserProgress> _result = new ArrayList<UserProgress>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserProgress _item;
        _item = new UserProgress();
        final String _tmpChordType;
        _tmpChordType = _cursor.getString(_cursorIndexOfChordType);
        _item.setChordType(_tmpChordType);
        final String _tmpVoicingType;
        _tmpVoicingType = _cursor.getString(_cursorIndexOfVoicingType);
        _item.setVoicingType(_tmpVoicingType);
        final int _tmpChangeValue;
        _tmpChangeValue = _cursor.getInt(_cursorIndexOfChangeValue);
        _item.setChangeValue(_tmpChangeValue);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final Date _tmpLastDrillDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastDrillDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastDrillDate);
        }
        _tmpLastDrillDate = DateConverter.toDate(_tmp);
        _item.setLastDrillDate(_tmpLastDrillDate);
        final Date _tmpLastStudyDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastStudyDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastStudyDate);
        }
        _tmpLastStudyDate = DateConverter.toDate(_tmp_1);
        _item.setLastStudyDate(_tmpLastStudyDate);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        _result.add(_item);
      }
      // Uses the same row mapping as getProgressByCategory. No matches give an empty list, which
      // DrillDateTask takes as the signal to insert.
      return _result;
    } finally {
      // The cursor and the pooled query are both released in finally, so a mapping failure still
      // frees them.
      _cursor.close();
      _statement.release();
    }
  }
}
