/*
 * Implements ResultDao over a Room database, writing and reading four score tables plus one lookup
 * in custom_group. results and custom_results receive whole result rows, while chord_results and
 * custom_chord_results hold counters that the UPDATE statements add to or reset. Fixed statements
 * are built once in the constructor and reused: each write acquires its statement, binds
 * arguments, runs inside a transaction and closes that transaction in finally. Parameterised reads
 * acquire a pooled RoomSQLiteQuery, map each cursor row onto an entity through setters, then
 * release the query. The observe methods instead wrap the query in ComputableLiveData, which
 * re-runs it whenever Room reports a change to the watched table.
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
import java.util.List;
import java.util.Set;

/**
 * Each public method opens its own transaction or cursor, so none needs a call made before it. The
 * only state kept between calls is the database handle and the statement holders below. For
 * updates, rows in chord_results are chosen by chord_type, voicing_type, change_value and
 * root_pitch_number, and rows in custom_chord_results by group_id and root_pitch_number. An UPDATE
 * that matches no row changes nothing, so a counter row has to be written by an insert method
 * before the additive and streak methods can affect it.
 */
public final class ChordStatsDao_Impl implements ResultDao {
  /**
   * Database that every adapter, statement and query in this class runs against. It also supplies
   * the query executor and the invalidation tracker used by the observe methods.
   */
  private final RoomDatabase __db;

  /**
   * Adapter behind insertExerciseResult. Its bind() fills the ten placeholders of an INSERT OR
   * REPLACE into results.
   */
  private final EntityInsertionAdapter<ExerciseResult> __insertionAdapterOfExerciseResult;

  /**
   * Adapter behind insertCustomResult. It writes eight columns into custom_results.
   */
  private final EntityInsertionAdapter<CustomResult> __insertionAdapterOfCustomResult;

  /**
   * Adapter behind insertCustomChord. It writes eleven columns into chord_results, including the
   * starting streak_count.
   */
  private final EntityInsertionAdapter<ChordStats> __insertionAdapterOfChordStats;

  /**
   * Adapter behind insertNoteRecord. It writes nine columns into custom_chord_results.
   */
  private final EntityInsertionAdapter<DatedStats> __insertionAdapterOfDatedStats;

  /**
   * Holds the additive UPDATE on chord_results that insertResultDetail uses. Every acquire() on it
   * is matched by a release() in a finally block.
   */
  private final SharedSQLiteStatement __updateAdapterOfChordStats;

  /**
   * Holds the additive UPDATE on custom_chord_results that insertResult uses. It matches rows by
   * group_id and root_pitch_number only.
   */
  private final SharedSQLiteStatement __updateAdapterOfDatedStats;

  /**
   * Builds one adapter per fixed statement, each returning its SQL from createQuery(). All later methods
   * reach the SQL only through these fields, and every final field below must be assigned exactly
   * once here.
   */
  public ChordStatsDao_Impl(RoomDatabase __db) {
    // Every adapter and statement built below is given this same database, which is why the
    // beginTransaction and endTransaction calls on __db in the write methods cover their
    // statements.
    this.__db = __db;
    this.__insertionAdapterOfExerciseResult = new EntityInsertionAdapter<ExerciseResult>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind(): chord_type is 1 and
        // uid is 10. nullif(?, 0) stores a uid of 0 as NULL and leaves any other uid as given.
        // Because of OR REPLACE, a new row that clashes on a key with an existing row replaces it,
        // so inserting again with the same nonzero uid overwrites the earlier row.
        return "INSERT OR REPLACE INTO `results`(`chord_type`,`voicing_type`,`change_value`,`correct_count`,`incorrect_count`,`score_percent`,`accuracy_percent`,`avg_reaction`,`time_taken`,`uid`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseResult value) {
        // A null chord type is bound through bindNull, so the column holds SQL NULL instead of a
        // string. The voicing type below follows the same pattern.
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
        // Numeric getters are bound directly with bindLong, so positions 3 to 9 have no null case.
        // avg_reaction at position 8 is the only double.
        stmt.bindLong(3, value.getChangeValue());
        stmt.bindLong(4, value.getCorrectCount());
        stmt.bindLong(5, value.getIncorrectCount());
        stmt.bindLong(6, value.getScorePercent());
        stmt.bindLong(7, value.getAccuracyPercent());
        stmt.bindDouble(8, value.getAvgReaction());
        stmt.bindLong(9, value.getTimeTaken());
        // uid goes last to fill the tenth placeholder, the one wrapped in nullif. An object whose
        // uid is 0 is therefore stored with NULL in uid.
        stmt.bindLong(10, value.getUid());
      }
    };
    this.__insertionAdapterOfCustomResult = new EntityInsertionAdapter<CustomResult>(__db) {
      @Override
      public String createQuery() {
        // Same pattern as results, but rows carry a group_id instead of chord and voicing type.
        // uid again sits last, at placeholder 8, behind nullif.
        return "INSERT OR REPLACE INTO `custom_results`(`group_id`,`correct_count`,`incorrect_count`,`score_percent`,`accuracy_percent`,`avg_reaction`,`time_taken`,`uid`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomResult value) {
        // group_id is bound as a long, which matches the long groupId taken by the custom_results
        // queries further down.
        stmt.bindLong(1, value.getGroupId());
        stmt.bindLong(2, value.getCorrectCount());
        stmt.bindLong(3, value.getIncorrectCount());
        stmt.bindLong(4, value.getScorePercent());
        stmt.bindLong(5, value.getAccuracyPercent());
        stmt.bindDouble(6, value.getAvgReaction());
        stmt.bindLong(7, value.getTimeTaken());
        stmt.bindLong(8, value.getUid());
      }
    };
    this.__insertionAdapterOfChordStats = new EntityInsertionAdapter<ChordStats>(__db) {
      @Override
      public String createQuery() {
        // Here uid is the fourth column, so bind() puts getUid() at position 4 and the counters
        // follow from 5 to 11. If the column list is reordered without reordering bind(), values
        // land in the wrong columns.
        return "INSERT OR REPLACE INTO `chord_results`(`chord_type`,`voicing_type`,`change_value`,`uid`,`root_pitch_number`,`count_correct`,`count_incorrect`,`time_taken`,`count_timer_expired`,`accuracy`,`streak_count`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChordStats value) {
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
        stmt.bindLong(4, value.getUid());
        stmt.bindLong(5, value.getRootPitchNumber());
        stmt.bindLong(6, value.getCorrectCount());
        stmt.bindLong(7, value.getIncorrectCount());
        // The time_taken column is filled from getTotalTime() and, at position 10, the accuracy
        // column from getSumAccuracy(). The read methods map them back the same way, through
        // setTotalTime and setSumAccuracy.
        stmt.bindLong(8, value.getTotalTime());
        stmt.bindLong(9, value.getCountTimerExpired());
        stmt.bindLong(10, value.getSumAccuracy());
        // streak_count is taken from the object only at insert time. Afterwards only the streak
        // statements change it, by adding 1 or by setting it to 0.
        stmt.bindLong(11, value.getStreakCount());
      }
    };
    this.__insertionAdapterOfDatedStats = new EntityInsertionAdapter<DatedStats>(__db) {
      @Override
      public String createQuery() {
        // uid is the second column here, right after group_id, so nullif wraps placeholder 2.
        return "INSERT OR REPLACE INTO `custom_chord_results`(`group_id`,`uid`,`root_pitch_number`,`count_correct`,`count_incorrect`,`time_taken`,`count_timer_expired`,`accuracy`,`streak_count`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatedStats value) {
        // Positions follow the column list above: group_id is 1, uid is 2, root_pitch_number is 3,
        // then the counters, with streak_count at 9.
        stmt.bindLong(1, value.getGroupId());
        stmt.bindLong(2, value.getUid());
        stmt.bindLong(3, value.getRootPitchNumber());
        stmt.bindLong(4, value.getCorrectCount());
        stmt.bindLong(5, value.getIncorrectCount());
        stmt.bindLong(6, value.getTotalTime());
        stmt.bindLong(7, value.getCountTimerExpired());
        stmt.bindLong(8, value.getSumAccuracy());
        stmt.bindLong(9, value.getStreakCount());
      }
    };
    this.__updateAdapterOfChordStats = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each counter is increased by its argument, so callers pass the amounts for one round,
        // not totals. For example, count_correct 4 with correctCount 2 bound at position 1 becomes
        // 6. Placeholders 1 to 5 are the increments and 6 to 9 select the row. If no row matches,
        // nothing changes and no row is created.
        return "UPDATE chord_results SET count_correct = count_correct + ?  ,count_incorrect = count_incorrect + ?  ,time_taken = time_taken + ?  ,count_timer_expired = count_timer_expired + ?  ,accuracy = accuracy + ?  WHERE chord_type = ? and voicing_type = ? and change_value = ? and root_pitch_number =?";
      }
    };
    this.__updateAdapterOfDatedStats = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same additions as the chord_results update, but the row is chosen by group_id at
        // placeholder 6 and root_pitch_number at 7.
        return "UPDATE custom_chord_results SET count_correct = count_correct + ?  ,count_incorrect = count_incorrect + ?  ,time_taken = time_taken + ?  ,count_timer_expired = count_timer_expired + ?  ,accuracy = accuracy + ?  WHERE group_id = ? and root_pitch_number =?";
      }
    };
    // Sets streak_count to 0 in custom_chord_results for one group_id and root_pitch_number.
    // updateGroupRating acquires it.
    this.resetDatedStreakStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE custom_chord_results SET streak_count = 0  WHERE group_id = ? and root_pitch_number =?";
        return _query;
      }
    };
    // Adds 1 to streak_count in custom_chord_results for one group_id and root_pitch_number.
    // updateResultStatus acquires it.
    this.updateAdapterOfDatedStats = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE custom_chord_results SET streak_count = streak_count + 1 WHERE group_id = ? and root_pitch_number =?";
        return _query;
      }
    };
    // Sets streak_count to 0 in chord_results for one chord type, voicing type, change value and
    // root pitch. resetChordStreak acquires it.
    this.resetChordStreakStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE chord_results SET streak_count = 0  WHERE chord_type = ? and voicing_type = ? and change_value = ? and root_pitch_number =?";
        return _query;
      }
    };
    // Adds 1 to streak_count in chord_results for the same four keys, so a row at streak 3 moves
    // to 4. deleteResults acquires it.
    this.updateAdapterOfChordStats = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE chord_results SET streak_count = streak_count + 1  WHERE chord_type = ? and voicing_type = ? and change_value = ? and root_pitch_number =?";
        return _query;
      }
    };
    // This statement and the next three each empty a whole table. They have no WHERE clause and
    // take no arguments.
    this.clearResultsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM results";
        return _query;
      }
    };
    this.clearCustomResultsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM custom_results";
        return _query;
      }
    };
    this.clearChordResultsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM chord_results";
        return _query;
      }
    };
    this.clearCustomChordResultsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM custom_chord_results";
        return _query;
      }
    };
  }

  /**
   * Stores one results row through its adapter. The work runs on the calling thread because no
   * executor is involved in writes.
   */
  @Override
  public void insertExerciseResult(ExerciseResult result) {
    // Every write follows the same order. beginTransaction() runs first, then the insert, then
    // setTransactionSuccessful(). endTransaction() sits in finally, so it runs whether or not the
    // insert throws. setTransactionSuccessful() is reached only when the insert
    // returns normally.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExerciseResult.insert(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction wrapping as insertExerciseResult, here for one custom_results row.
   */
  @Override
  public void insertCustomResult(CustomResult result) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomResult.insert(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one chord_results counter row. insertResultDetail, resetChordStreak and deleteResults
   * only UPDATE, so they can change a row only after it has been written here.
   */
  @Override
  public void insertCustomChord(ChordStats stat) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfChordStats.insert(stat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one custom_chord_results row. insertResult, updateGroupRating and updateResultStatus
   * can later update it by group_id and root_pitch_number.
   */
  @Override
  public void insertNoteRecord(DatedStats note) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDatedStats.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Adds one round's counts to the chord_results row that matches all four keys. Parameter order
   * in the signature differs from placeholder order: the five amounts bind to 1 to 5 and the keys
   * to 6 to 9.
   */
  @Override
  public void insertResultDetail(String chordType, String voicingType, int changeValue,
      int rootPitch, int correctCount, int incorrectCount, int timeTaken, int timerExpired,
      int accuracy) {
    // The statement is obtained before the try so the finally block can always hand it back
    // through release(_stmt), even when a bind or executeUpdateDelete() throws.
    final SupportSQLiteStatement _stmt = __updateAdapterOfChordStats.acquire();
    __db.beginTransaction();
    try {
      // The increments are bound before the keys because the SET clause comes before the WHERE
      // clause in the SQL.
      _stmt.bindLong(1, correctCount);
      _stmt.bindLong(2, incorrectCount);
      _stmt.bindLong(3, timeTaken);
      _stmt.bindLong(4, timerExpired);
      _stmt.bindLong(5, accuracy);
      // A null chordType binds NULL, and in SQL chord_type = NULL is never true, so the update
      // then changes no row. The same holds for a null voicingType.
      if (chordType == null) {
        _stmt.bindNull(6);
      } else {
        _stmt.bindString(6, chordType);
      }
      if (voicingType == null) {
        _stmt.bindNull(7);
      } else {
        _stmt.bindString(7, voicingType);
      }
      _stmt.bindLong(8, changeValue);
      _stmt.bindLong(9, rootPitch);
      // setTransactionSuccessful() follows executeUpdateDelete() and is skipped if that throws.
      // The finally block still runs endTransaction() on the
      // database.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // __db.endTransaction() runs before the statement is handed back. Both run on every path out of the try.
      __db.endTransaction();
      __updateAdapterOfChordStats.release(_stmt);
    }
  }

  /**
   * Sets streak_count to 0 for one custom_chord_results row. rate is bound at placeholder 2, which
   * the SQL compares with root_pitch_number, so it must hold the root pitch of the row to reset.
   */
  @Override
  public void updateGroupRating(long groupId, int rate) {
    final SupportSQLiteStatement _stmt = resetDatedStreakStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, groupId);
      _stmt.bindLong(2, rate);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      resetDatedStreakStatement.release(_stmt);
    }
  }

  /**
   * Adds amounts to the counters of one custom_chord_results row. groupId is bound at placeholder
   * 6 and rate at 7, which the SQL compares with root_pitch_number. For example, time_taken 1200
   * with timeTaken 300 becomes 1500.
   */
  @Override
  public void insertResult(long groupId, int rate, int correctCount, int incorrectCount,
      int timeTaken, int timerExpired, int accuracy) {
    final SupportSQLiteStatement _stmt = __updateAdapterOfDatedStats.acquire();
    __db.beginTransaction();
    try {
      // The five increments follow the SET order: correct, incorrect, time taken, timers expired,
      // accuracy.
      _stmt.bindLong(1, correctCount);
      _stmt.bindLong(2, incorrectCount);
      _stmt.bindLong(3, timeTaken);
      _stmt.bindLong(4, timerExpired);
      _stmt.bindLong(5, accuracy);
      _stmt.bindLong(6, groupId);
      _stmt.bindLong(7, rate);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateAdapterOfDatedStats.release(_stmt);
    }
  }

  /**
   * Returns LiveData over results rows for one chord type, voicing type and change value, best
   * first. The query object is built and bound once here and reused on every recompute, so it is
   * released only in finalize() and not after each read.
   */
  @Override
  public LiveData<List<ExerciseResult>> observeResults(String type, String label,
      int totalCount) {
    // Rows are ranked by score_percent, then accuracy_percent, both highest first, and remaining
    // ties go to the lower avg_reaction. For example, 90/100/0.8 comes before 90/95/0.5, and
    // 90/95/0.5 comes before 90/95/0.7.
    final String _sql = "SELECT uid, chord_type,voicing_type,change_value,correct_count, incorrect_count,score_percent,accuracy_percent,avg_reaction,time_taken FROM results WHERE chord_type = ? and voicing_type = ? and change_value = ? order by score_percent desc, accuracy_percent desc, avg_reaction asc";
    // The 3 is the number of placeholders and must match the binds that follow. totalCount is the
    // value compared with change_value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    if (label == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, label);
    }
    _statement.bindLong(3, totalCount);
    // ComputableLiveData runs compute() on the database's query executor, not on the calling
    // thread. This method therefore returns the LiveData at once, and its value is computed once
    // the LiveData becomes active.
    return new ComputableLiveData<List<ExerciseResult>>(__db.getQueryExecutor()) {
      // Kept in a field because addWeakObserver holds the observer only weakly. This reference
      // keeps it reachable for as long as the wrapper object lives.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ExerciseResult> compute() {
        // The observer is registered on the first compute only. Later recomputes find the field
        // already set and skip this block.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("results") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // A write to results marks the data stale, and ComputableLiveData then runs
              // compute() again, so inserts and deletes on results reach active observers as a
              // fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is read in full and closed in finally on every compute, while _statement
        // stays bound for the next one.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfChordType = _cursor.getColumnIndexOrThrow("chord_type");
          final int _cursorIndexOfVoicingType = _cursor.getColumnIndexOrThrow("voicing_type");
          final int _cursorIndexOfChangeValue = _cursor.getColumnIndexOrThrow("change_value");
          final int _cursorIndexOfCorrectCount = _cursor.getColumnIndexOrThrow("correct_count");
          final int _cursorIndexOfIncorrectCount = _cursor.getColumnIndexOrThrow("incorrect_count");
          final int _cursorIndexOfScorePercent = _cursor.getColumnIndexOrThrow("score_percent");
          final int _cursorIndexOfAccuracyPercent = _cursor.getColumnIndexOrThrow("accuracy_percent");
          final int _cursorIndexOfAvgReaction = _cursor.getColumnIndexOrThrow("avg_reaction");
          final int _cursorIndexOfTimeTaken = _cursor.getColumnIndexOrThrow("time_taken");
          // getCount() sizes the list up front. When no row matches, the result is an empty list,
          // never null.
          final List<ExerciseResult> _result = new ArrayList<ExerciseResult>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ExerciseResult _item;
            _item = new ExerciseResult();
            _item.setUid(_cursor.getInt(_cursorIndexOfUid));
            _item.setChordType(_cursor.getString(_cursorIndexOfChordType));
            _item.setVoicingType(_cursor.getString(_cursorIndexOfVoicingType));
            _item.setChangeValue(_cursor.getInt(_cursorIndexOfChangeValue));
            _item.setCorrectCount(_cursor.getInt(_cursorIndexOfCorrectCount));
            _item.setIncorrectCount(_cursor.getInt(_cursorIndexOfIncorrectCount));
            _item.setScorePercent(_cursor.getInt(_cursorIndexOfScorePercent));
            _item.setAccuracyPercent(_cursor.getInt(_cursorIndexOfAccuracyPercent));
            // avg_reaction is read as a double. The other columns here are read as int or string.
            _item.setAvgReaction(_cursor.getDouble(_cursorIndexOfAvgReaction));
            _item.setTimeTaken(_cursor.getInt(_cursorIndexOfTimeTaken));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs when the wrapper object is garbage collected, and only then hands the shared query
        // back to its pool.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same LiveData pattern as observeResults, over the custom_results rows of one group, watching
   * the table custom_results.
   */
  @Override
  public LiveData<List<CustomResult>> observeCustomResults(long groupId) {
    final String _sql = "SELECT uid, group_id,correct_count, incorrect_count,score_percent,accuracy_percent,avg_reaction,time_taken FROM custom_results WHERE group_id = ? order by score_percent desc, accuracy_percent desc, avg_reaction asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, groupId);
    return new ComputableLiveData<List<CustomResult>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CustomResult> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("custom_results") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
          final int _cursorIndexOfCorrectCount = _cursor.getColumnIndexOrThrow("correct_count");
          final int _cursorIndexOfIncorrectCount = _cursor.getColumnIndexOrThrow("incorrect_count");
          final int _cursorIndexOfScorePercent = _cursor.getColumnIndexOrThrow("score_percent");
          final int _cursorIndexOfAccuracyPercent = _cursor.getColumnIndexOrThrow("accuracy_percent");
          final int _cursorIndexOfAvgReaction = _cursor.getColumnIndexOrThrow("avg_reaction");
          final int _cursorIndexOfTimeTaken = _cursor.getColumnIndexOrThrow("time_taken");
          final List<CustomResult> _result = new ArrayList<CustomResult>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomResult _item;
            _item = new CustomResult();
            _item.setUid(_cursor.getInt(_cursorIndexOfUid));
            // group_id is read with getLong, matching the long groupId used to bind the query.
            _item.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
            _item.setCorrectCount(_cursor.getInt(_cursorIndexOfCorrectCount));
            _item.setIncorrectCount(_cursor.getInt(_cursorIndexOfIncorrectCount));
            _item.setScorePercent(_cursor.getInt(_cursorIndexOfScorePercent));
            _item.setAccuracyPercent(_cursor.getInt(_cursorIndexOfAccuracyPercent));
            _item.setAvgReaction(_cursor.getDouble(_cursorIndexOfAvgReaction));
            _item.setTimeTaken(_cursor.getInt(_cursorIndexOfTimeTaken));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Blocking counterpart of observeCustomResults with the same SQL and ordering. It runs on the
   * caller's thread and returns the list directly, with no observer and no transaction.
   */
  @Override
  public List<CustomResult> getCustomResults(long groupId) {
    final String _sql = "SELECT uid, group_id,correct_count, incorrect_count,score_percent,accuracy_percent,avg_reaction,time_taken FROM custom_results WHERE group_id = ? order by score_percent desc, accuracy_percent desc, avg_reaction asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, groupId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfCorrectCount = _cursor.getColumnIndexOrThrow("correct_count");
      final int _cursorIndexOfIncorrectCount = _cursor.getColumnIndexOrThrow("incorrect_count");
      final int _cursorIndexOfScorePercent = _cursor.getColumnIndexOrThrow("score_percent");
      final int _cursorIndexOfAccuracyPercent = _cursor.getColumnIndexOrThrow("accuracy_percent");
      final int _cursorIndexOfAvgReaction = _cursor.getColumnIndexOrThrow("avg_reaction");
      final int _cursorIndexOfTimeTaken = _cursor.getColumnIndexOrThrow("time_taken");
      final List<CustomResult> _result = new ArrayList<CustomResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomResult _item;
        _item = new CustomResult();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
        _item.setCorrectCount(_cursor.getInt(_cursorIndexOfCorrectCount));
        _item.setIncorrectCount(_cursor.getInt(_cursorIndexOfIncorrectCount));
        _item.setScorePercent(_cursor.getInt(_cursorIndexOfScorePercent));
        _item.setAccuracyPercent(_cursor.getInt(_cursorIndexOfAccuracyPercent));
        _item.setAvgReaction(_cursor.getDouble(_cursorIndexOfAvgReaction));
        _item.setTimeTaken(_cursor.getInt(_cursorIndexOfTimeTaken));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the statement belongs to this call alone, so release() runs right after the cursor closes,
      // including when reading throws.
      _statement.release();
    }
  }

  /**
   * Returns LiveData with one entry per chord type, voicing type and change value that has at
   * least one perfect result. Only rows with both score_percent and accuracy_percent at 100 are
   * counted, so combinations without such a row are absent from the list.
   */
  @Override
  public LiveData<List<ChordInfo>> observeSummaries() {
    // The column aliases are the names read back below. For example, three rows for one
    // combination with score/accuracy of 100/100, 100/100 and 100/90 give a single row with
    // countOfPerfectScore 2.
    final String _sql = "SELECT chord_type as chordType,voicing_type as voicingType, change_value as changeValue, count(score_percent) as countOfPerfectScore FROM results WHERE score_percent = 100 and accuracy_percent = 100 group by chord_type,voicing_type,change_value";
    // There are zero placeholders, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ChordInfo>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ChordInfo> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("results") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfChordType = _cursor.getColumnIndexOrThrow("chordType");
          final int _cursorIndexOfVoicingType = _cursor.getColumnIndexOrThrow("voicingType");
          final int _cursorIndexOfChangeValue = _cursor.getColumnIndexOrThrow("changeValue");
          final int _cursorIndexOfCountOfPerfectScore = _cursor.getColumnIndexOrThrow("countOfPerfectScore");
          final List<ChordInfo> _result = new ArrayList<ChordInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChordInfo _item;
            _item = new ChordInfo();
            // chordType is stored with setName, voicingType with setDescription, changeValue with
            // setLevelHint, and the perfect count with setLevel.
            _item.setName(_cursor.getString(_cursorIndexOfChordType));
            _item.setDescription(_cursor.getString(_cursorIndexOfVoicingType));
            _item.setLevelHint(_cursor.getInt(_cursorIndexOfChangeValue));
            _item.setLevel(_cursor.getInt(_cursorIndexOfCountOfPerfectScore));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same SQL, binding and LiveData wrapping as observeResults, so both return equal lists for
   * equal arguments.
   */
  @Override
  public LiveData<List<ExerciseResult>> observeResultsByType(String type, String label,
      int totalCount) {
    final String _sql = "SELECT uid, chord_type,voicing_type,change_value,correct_count, incorrect_count,score_percent,accuracy_percent,avg_reaction,time_taken FROM results WHERE chord_type = ? and voicing_type = ? and change_value = ? order by score_percent desc, accuracy_percent desc, avg_reaction asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    if (label == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, label);
    }
    _statement.bindLong(3, totalCount);
    return new ComputableLiveData<List<ExerciseResult>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ExerciseResult> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("results") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfChordType = _cursor.getColumnIndexOrThrow("chord_type");
          final int _cursorIndexOfVoicingType = _cursor.getColumnIndexOrThrow("voicing_type");
          final int _cursorIndexOfChangeValue = _cursor.getColumnIndexOrThrow("change_value");
          final int _cursorIndexOfCorrectCount = _cursor.getColumnIndexOrThrow("correct_count");
          final int _cursorIndexOfIncorrectCount = _cursor.getColumnIndexOrThrow("incorrect_count");
          final int _cursorIndexOfScorePercent = _cursor.getColumnIndexOrThrow("score_percent");
          final int _cursorIndexOfAccuracyPercent = _cursor.getColumnIndexOrThrow("accuracy_percent");
          final int _cursorIndexOfAvgReaction = _cursor.getColumnIndexOrThrow("avg_reaction");
          final int _cursorIndexOfTimeTaken = _cursor.getColumnIndexOrThrow("time_taken");
          final List<ExerciseResult> _result = new ArrayList<ExerciseResult>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ExerciseResult _item;
            _item = new ExerciseResult();
            _item.setUid(_cursor.getInt(_cursorIndexOfUid));
            _item.setChordType(_cursor.getString(_cursorIndexOfChordType));
            _item.setVoicingType(_cursor.getString(_cursorIndexOfVoicingType));
            _item.setChangeValue(_cursor.getInt(_cursorIndexOfChangeValue));
            _item.setCorrectCount(_cursor.getInt(_cursorIndexOfCorrectCount));
            _item.setIncorrectCount(_cursor.getInt(_cursorIndexOfIncorrectCount));
            _item.setScorePercent(_cursor.getInt(_cursorIndexOfScorePercent));
            _item.setAccuracyPercent(_cursor.getInt(_cursorIndexOfAccuracyPercent));
            _item.setAvgReaction(_cursor.getDouble(_cursorIndexOfAvgReaction));
            _item.setTimeTaken(_cursor.getInt(_cursorIndexOfTimeTaken));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Synchronous read of the same rows in the same order as observeResultsByType. The query is
   * released in finally once the cursor is closed.
   */
  @Override
  public List<ExerciseResult> getResultsByType(String type, String label, int totalCount) {
    final String _sql = "SELECT uid, chord_type,voicing_type,change_value,correct_count, incorrect_count,score_percent,accuracy_percent,avg_reaction,time_taken FROM results WHERE chord_type = ? and voicing_type = ? and change_value = ? order by score_percent desc, accuracy_percent desc, avg_reaction asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    if (label == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, label);
    }
    _statement.bindLong(3, totalCount);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfChordType = _cursor.getColumnIndexOrThrow("chord_type");
      final int _cursorIndexOfVoicingType = _cursor.getColumnIndexOrThrow("voicing_type");
      final int _cursorIndexOfChangeValue = _cursor.getColumnIndexOrThrow("change_value");
      final int _cursorIndexOfCorrectCount = _cursor.getColumnIndexOrThrow("correct_count");
      final int _cursorIndexOfIncorrectCount = _cursor.getColumnIndexOrThrow("incorrect_count");
      final int _cursorIndexOfScorePercent = _cursor.getColumnIndexOrThrow("score_percent");
      final int _cursorIndexOfAccuracyPercent = _cursor.getColumnIndexOrThrow("accuracy_percent");
      final int _cursorIndexOfAvgReaction = _cursor.getColumnIndexOrThrow("avg_reaction");
      final int _cursorIndexOfTimeTaken = _cursor.getColumnIndexOrThrow("time_taken");
      final List<ExerciseResult> _result = new ArrayList<ExerciseResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExerciseResult _item;
        _item = new ExerciseResult();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setChordType(_cursor.getString(_cursorIndexOfChordType));
        _item.setVoicingType(_cursor.getString(_cursorIndexOfVoicingType));
        _item.setChangeValue(_cursor.getInt(_cursorIndexOfChangeValue));
        _item.setCorrectCount(_cursor.getInt(_cursorIndexOfCorrectCount));
        _item.setIncorrectCount(_cursor.getInt(_cursorIndexOfIncorrectCount));
        _item.setScorePercent(_cursor.getInt(_cursorIndexOfScorePercent));
        _item.setAccuracyPercent(_cursor.getInt(_cursorIndexOfAccuracyPercent));
        _item.setAvgReaction(_cursor.getDouble(_cursorIndexOfAvgReaction));
        _item.setTimeTaken(_cursor.getInt(_cursorIndexOfTimeTaken));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the chord_results rows for one chord type, voicing type and change value, ordered with
   * the lowest streak first.
   */
  @Override
  public List<ChordStats> getChordsByType(String type, String label, int totalCount) {
    // Rows are ordered by streak_count ascending, count_incorrect descending, count_correct
    // ascending, accuracy ascending, then average time per answer descending. The cast to float
    // makes time_taken 900 over 2 correct plus 1 incorrect give 300.0 instead of an integer
    // quotient. When both counts are 0, SQLite returns NULL for the division, and NULL sorts after
    // every number in a descending order.
    final String _sql = "SELECT uid, chord_type,voicing_type,change_value,count_correct, count_incorrect,count_timer_expired,root_pitch_number,time_taken, accuracy, streak_count FROM chord_results WHERE chord_type = ? and voicing_type = ? and change_value = ? order by streak_count asc, count_incorrect desc, count_correct asc, accuracy asc, (cast(time_taken as float)/(count_correct+count_incorrect)) desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    if (label == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, label);
    }
    // totalCount is compared with change_value. Rows for every root pitch of that combination are
    // returned.
    _statement.bindLong(3, totalCount);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfChordType = _cursor.getColumnIndexOrThrow("chord_type");
      final int _cursorIndexOfVoicingType = _cursor.getColumnIndexOrThrow("voicing_type");
      final int _cursorIndexOfChangeValue = _cursor.getColumnIndexOrThrow("change_value");
      final int _cursorIndexOfCorrectCount = _cursor.getColumnIndexOrThrow("count_correct");
      final int _cursorIndexOfIncorrectCount = _cursor.getColumnIndexOrThrow("count_incorrect");
      final int _cursorIndexOfTimersExpired = _cursor.getColumnIndexOrThrow("count_timer_expired");
      final int _cursorIndexOfRootPitchNumber = _cursor.getColumnIndexOrThrow("root_pitch_number");
      final int _cursorIndexOfTimeTaken = _cursor.getColumnIndexOrThrow("time_taken");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfStreak = _cursor.getColumnIndexOrThrow("streak_count");
      final List<ChordStats> _result = new ArrayList<ChordStats>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChordStats _item;
        _item = new ChordStats();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setChordType(_cursor.getString(_cursorIndexOfChordType));
        _item.setVoicingType(_cursor.getString(_cursorIndexOfVoicingType));
        _item.setChangeValue(_cursor.getInt(_cursorIndexOfChangeValue));
        _item.setCorrectCount(_cursor.getInt(_cursorIndexOfCorrectCount));
        _item.setIncorrectCount(_cursor.getInt(_cursorIndexOfIncorrectCount));
        _item.setCountTimerExpired(_cursor.getInt(_cursorIndexOfTimersExpired));
        _item.setRootPitchNumber(_cursor.getInt(_cursorIndexOfRootPitchNumber));
        _item.setTotalTime(_cursor.getInt(_cursorIndexOfTimeTaken));
        _item.setSumAccuracy(_cursor.getInt(_cursorIndexOfAccuracy));
        _item.setStreakCount(_cursor.getInt(_cursorIndexOfStreak));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up chord_results rows for one root pitch of a chord type, voicing type and change value,
   * the same four keys the update statements use. An empty list means no row exists yet for that
   * key. There is no ORDER BY, so row order is not fixed.
   */
  @Override
  public List<ChordStats> getChordsByTypeLevel(String chordType, String voicingType, int changeValue,
      int rootPitch) {
    // SELECT * returns every column and each index is found by name, so the table's column order
    // does not matter here. A missing column makes getColumnIndexOrThrow throw.
    final String _sql = "SELECT * from chord_results WHERE root_pitch_number = ? and chord_type = ? and voicing_type = ? and change_value = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Placeholder order follows this WHERE clause, which lists root_pitch_number first, unlike the
    // update statements.
    _statement.bindLong(1, rootPitch);
    if (chordType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, chordType);
    }
    if (voicingType == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, voicingType);
    }
    _statement.bindLong(4, changeValue);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfChordType = _cursor.getColumnIndexOrThrow("chord_type");
      final int _cursorIndexOfVoicingType = _cursor.getColumnIndexOrThrow("voicing_type");
      final int _cursorIndexOfChangeValue = _cursor.getColumnIndexOrThrow("change_value");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfRootPitchNumber = _cursor.getColumnIndexOrThrow("root_pitch_number");
      final int _cursorIndexOfCorrectCount = _cursor.getColumnIndexOrThrow("count_correct");
      final int _cursorIndexOfIncorrectCount = _cursor.getColumnIndexOrThrow("count_incorrect");
      final int _cursorIndexOfTimeTaken = _cursor.getColumnIndexOrThrow("time_taken");
      final int _cursorIndexOfTimersExpired = _cursor.getColumnIndexOrThrow("count_timer_expired");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfStreak = _cursor.getColumnIndexOrThrow("streak_count");
      final List<ChordStats> _result = new ArrayList<ChordStats>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChordStats _item;
        _item = new ChordStats();
        _item.setChordType(_cursor.getString(_cursorIndexOfChordType));
        _item.setVoicingType(_cursor.getString(_cursorIndexOfVoicingType));
        _item.setChangeValue(_cursor.getInt(_cursorIndexOfChangeValue));
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setRootPitchNumber(_cursor.getInt(_cursorIndexOfRootPitchNumber));
        _item.setCorrectCount(_cursor.getInt(_cursorIndexOfCorrectCount));
        _item.setIncorrectCount(_cursor.getInt(_cursorIndexOfIncorrectCount));
        _item.setTotalTime(_cursor.getInt(_cursorIndexOfTimeTaken));
        _item.setCountTimerExpired(_cursor.getInt(_cursorIndexOfTimersExpired));
        _item.setSumAccuracy(_cursor.getInt(_cursorIndexOfAccuracy));
        _item.setStreakCount(_cursor.getInt(_cursorIndexOfStreak));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the custom_chord_results rows for one group and root pitch, again with SELECT * and no
   * ordering. rootPitch binds first because root_pitch_number comes first in the WHERE clause.
   */
  @Override
  public List<DatedStats> getNotesByGroupLevel(long groupId, int rootPitch) {
    final String _sql = "SELECT * from custom_chord_results WHERE root_pitch_number = ? and group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, rootPitch);
    _statement.bindLong(2, groupId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfRoot = _cursor.getColumnIndexOrThrow("root_pitch_number");
      final int _cursorIndexOfCorrectCount = _cursor.getColumnIndexOrThrow("count_correct");
      final int _cursorIndexOfIncorrectCount = _cursor.getColumnIndexOrThrow("count_incorrect");
      final int _cursorIndexOfTimeTaken = _cursor.getColumnIndexOrThrow("time_taken");
      final int _cursorIndexOfTimersExpired = _cursor.getColumnIndexOrThrow("count_timer_expired");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfStreak = _cursor.getColumnIndexOrThrow("streak_count");
      final List<DatedStats> _result = new ArrayList<DatedStats>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatedStats _item;
        _item = new DatedStats();
        _item.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setRootPitchNumber(_cursor.getInt(_cursorIndexOfRoot));
        _item.setCorrectCount(_cursor.getInt(_cursorIndexOfCorrectCount));
        _item.setIncorrectCount(_cursor.getInt(_cursorIndexOfIncorrectCount));
        _item.setTotalTime(_cursor.getInt(_cursorIndexOfTimeTaken));
        _item.setCountTimerExpired(_cursor.getInt(_cursorIndexOfTimersExpired));
        _item.setSumAccuracy(_cursor.getInt(_cursorIndexOfAccuracy));
        _item.setStreakCount(_cursor.getInt(_cursorIndexOfStreak));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every custom_chord_results row of one group, with the same five-key ordering as
   * getChordsByType. That includes the NULL average, sorted last, when both counts are 0.
   */
  @Override
  public List<DatedStats> getNotesForGroup(long groupId) {
    final String _sql = "SELECT uid, group_id,count_correct, count_incorrect,count_timer_expired,root_pitch_number,time_taken, accuracy, streak_count FROM custom_chord_results WHERE group_id = ? order by streak_count asc, count_incorrect desc, count_correct asc, accuracy asc, (cast(time_taken as float)/(count_correct+count_incorrect)) desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, groupId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfCorrectCount = _cursor.getColumnIndexOrThrow("count_correct");
      final int _cursorIndexOfIncorrectCount = _cursor.getColumnIndexOrThrow("count_incorrect");
      final int _cursorIndexOfTimersExpired = _cursor.getColumnIndexOrThrow("count_timer_expired");
      final int _cursorIndexOfRootPitchNumber = _cursor.getColumnIndexOrThrow("root_pitch_number");
      final int _cursorIndexOfTimeTaken = _cursor.getColumnIndexOrThrow("time_taken");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfStreak = _cursor.getColumnIndexOrThrow("streak_count");
      final List<DatedStats> _result = new ArrayList<DatedStats>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatedStats _item;
        _item = new DatedStats();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
        _item.setCorrectCount(_cursor.getInt(_cursorIndexOfCorrectCount));
        _item.setIncorrectCount(_cursor.getInt(_cursorIndexOfIncorrectCount));
        _item.setCountTimerExpired(_cursor.getInt(_cursorIndexOfTimersExpired));
        _item.setRootPitchNumber(_cursor.getInt(_cursorIndexOfRootPitchNumber));
        _item.setTotalTime(_cursor.getInt(_cursorIndexOfTimeTaken));
        _item.setSumAccuracy(_cursor.getInt(_cursorIndexOfAccuracy));
        _item.setStreakCount(_cursor.getInt(_cursorIndexOfStreak));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the custom_group row with the given custom_group_id and returns null when none matches.
   */
  @Override
  public CustomGroup loadGroup(long groupId) {
    // Only the listed columns are fetched, and each is located by name below.
    final String _sql = "select octave_range,custom_group_name,last_drill_date,last_study_date,custom_group_id,voicing_type,change_value,category,note_label from custom_group where custom_group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, groupId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOctaveRange = _cursor.getColumnIndexOrThrow("octave_range");
      final int _cursorIndexOfCustomGroupName = _cursor.getColumnIndexOrThrow("custom_group_name");
      final int _cursorIndexOfLastDrillDate = _cursor.getColumnIndexOrThrow("last_drill_date");
      final int _cursorIndexOfLastStudyDate = _cursor.getColumnIndexOrThrow("last_study_date");
      final int _cursorIndexOfCustomGroupId = _cursor.getColumnIndexOrThrow("custom_group_id");
      final int _cursorIndexOfVoicingType = _cursor.getColumnIndexOrThrow("voicing_type");
      final int _cursorIndexOfChangeValue = _cursor.getColumnIndexOrThrow("change_value");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfNoteLabel = _cursor.getColumnIndexOrThrow("note_label");
      final CustomGroup _result;
      // moveToFirst() reads only the first matching row. Any further rows with the same id are not
      // read.
      if(_cursor.moveToFirst()) {
        _result = new CustomGroup();
        // octave_range is checked with isNull first, so a NULL column becomes a null Double
        // instead of a number from getDouble.
        _result.setOctaveRange(_cursor.isNull(_cursorIndexOfOctaveRange) ? null : _cursor.getDouble(_cursorIndexOfOctaveRange));
        _result.setCustomGroupName(_cursor.getString(_cursorIndexOfCustomGroupName));
        // Each date column is read as a Long, or null when the column is NULL, and passed through
        // DateConverter.toDate before being set on the group.
        _result.setLastDrillDate(DateConverter.toDate(_cursor.isNull(_cursorIndexOfLastDrillDate) ? null : _cursor.getLong(_cursorIndexOfLastDrillDate)));
        _result.setLastStudyDate(DateConverter.toDate(_cursor.isNull(_cursorIndexOfLastStudyDate) ? null : _cursor.getLong(_cursorIndexOfLastStudyDate)));
        _result.setCustomGroupId(_cursor.getLong(_cursorIndexOfCustomGroupId));
        _result.setVoicingType(_cursor.getString(_cursorIndexOfVoicingType));
        _result.setChangeValue(_cursor.getInt(_cursorIndexOfChangeValue));
        _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
        _result.setNoteLabel(_cursor.getString(_cursorIndexOfNoteLabel));
      } else {
        // With no matching row the method returns null, so callers have to check before using the
        // group.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData over every results row, with no filter and no ordering, recomputed whenever results
   * changes.
   */
  @Override
  public LiveData<List<ExerciseResult>> observeAllResults() {
    // With SELECT * the column positions come from the table, so each index is looked up by name
    // below.
    final String _sql = "SELECT * FROM results";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ExerciseResult>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ExerciseResult> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("results") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfChordType = _cursor.getColumnIndexOrThrow("chord_type");
          final int _cursorIndexOfVoicingType = _cursor.getColumnIndexOrThrow("voicing_type");
          final int _cursorIndexOfChangeValue = _cursor.getColumnIndexOrThrow("change_value");
          final int _cursorIndexOfCorrectCount = _cursor.getColumnIndexOrThrow("correct_count");
          final int _cursorIndexOfIncorrectCount = _cursor.getColumnIndexOrThrow("incorrect_count");
          final int _cursorIndexOfScorePercent = _cursor.getColumnIndexOrThrow("score_percent");
          final int _cursorIndexOfAccuracyPercent = _cursor.getColumnIndexOrThrow("accuracy_percent");
          final int _cursorIndexOfAvgReaction = _cursor.getColumnIndexOrThrow("avg_reaction");
          final int _cursorIndexOfTimeTaken = _cursor.getColumnIndexOrThrow("time_taken");
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final List<ExerciseResult> _result = new ArrayList<ExerciseResult>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ExerciseResult _item;
            _item = new ExerciseResult();
            _item.setChordType(_cursor.getString(_cursorIndexOfChordType));
            _item.setVoicingType(_cursor.getString(_cursorIndexOfVoicingType));
            _item.setChangeValue(_cursor.getInt(_cursorIndexOfChangeValue));
            _item.setCorrectCount(_cursor.getInt(_cursorIndexOfCorrectCount));
            _item.setIncorrectCount(_cursor.getInt(_cursorIndexOfIncorrectCount));
            _item.setScorePercent(_cursor.getInt(_cursorIndexOfScorePercent));
            _item.setAccuracyPercent(_cursor.getInt(_cursorIndexOfAccuracyPercent));
            _item.setAvgReaction(_cursor.getDouble(_cursorIndexOfAvgReaction));
            _item.setTimeTaken(_cursor.getInt(_cursorIndexOfTimeTaken));
            _item.setUid(_cursor.getInt(_cursorIndexOfUid));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Empties the results table inside a transaction. LiveData from observeResults, observeSummaries
   * and observeAllResults watches results, so its observers receive recomputed lists after this.
   */
  @Override
  public void deleteAllResults() {
    // The statement takes no parameters, so nothing is bound before executeUpdateDelete(). It removes every row in
    // results.
    final SupportSQLiteStatement _stmt = clearResultsStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      clearResultsStatement.release(_stmt);
    }
  }

  /**
   * Empties custom_results, the table that observeCustomResults watches.
   */
  @Override
  public void clearCustomResults() {
    final SupportSQLiteStatement _stmt = clearCustomResultsStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      clearCustomResultsStatement.release(_stmt);
    }
  }

  /**
   * Empties chord_results. Until rows are inserted again, the additive and streak updates on that
   * table change nothing.
   */
  @Override
  public void deleteAllChords() {
    final SupportSQLiteStatement _stmt = clearChordResultsStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      clearChordResultsStatement.release(_stmt);
    }
  }

  /**
   * Empties custom_chord_results, the table behind the group counter and streak methods.
   */
  @Override
  public void clearCustomChordResults() {
    final SupportSQLiteStatement _stmt = clearCustomChordResultsStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      clearCustomChordResultsStatement.release(_stmt);
    }
  }

  /**
   * The four clear statements are declared here, after the code that uses them. As final fields
   * they are still assigned once in the constructor, before any method can run.
   */
  private final SharedSQLiteStatement clearResultsStatement;

  private final SharedSQLiteStatement clearCustomResultsStatement;

  private final SharedSQLiteStatement clearChordResultsStatement;

  private final SharedSQLiteStatement clearCustomChordResultsStatement;

  /**
   * Adds 1 to streak_count of the chord_results row matching type, label, totalCount and
   * rootPitch, through updateAdapterOfChordStats. No row is deleted: a row at streak 3 becomes 4.
   */
  @Override
  public void deleteResults(String type, String label, int totalCount, int rootPitch) {
    final SupportSQLiteStatement _stmt = updateAdapterOfChordStats.acquire();
    __db.beginTransaction();
    try {
      if (type == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, type);
      }
      if (label == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, label);
      }
      _stmt.bindLong(3, totalCount);
      _stmt.bindLong(4, rootPitch);
      // When no row matches, the call completes without error and changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      updateAdapterOfChordStats.release(_stmt);
    }
  }

  /**
   * Sets streak_count back to 0 for one chord_results row. Every other counter in that row keeps
   * its value.
   */
  @Override
  public void resetChordStreak(String chordType, String voicingType, int changeValue,
      int rootPitch) {
    final SupportSQLiteStatement _stmt = resetChordStreakStatement.acquire();
    __db.beginTransaction();
    try {
      if (chordType == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, chordType);
      }
      if (voicingType == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, voicingType);
      }
      _stmt.bindLong(3, changeValue);
      _stmt.bindLong(4, rootPitch);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      resetChordStreakStatement.release(_stmt);
    }
  }

  /**
   * Adds 1 to chord_results.streak_count. deleteResults acquires it.
   */
  private final SharedSQLiteStatement updateAdapterOfChordStats;

  /**
   * Adds 1 to custom_chord_results.streak_count and is acquired by updateResultStatus. It is a
   * separate field from __updateAdapterOfDatedStats, which adds the round counters.
   */
  private final SharedSQLiteStatement updateAdapterOfDatedStats;

  /**
   * Sets chord_results.streak_count to 0. resetChordStreak acquires it.
   */
  private final SharedSQLiteStatement resetChordStreakStatement;

  /**
   * Sets custom_chord_results.streak_count to 0. updateGroupRating acquires it.
   */
  private final SharedSQLiteStatement resetDatedStreakStatement;

  /**
   * Adds 1 to streak_count of the custom_chord_results row for groupId and rootPitch.
   * updateGroupRating sets the same column to 0 for the same two keys.
   */
  @Override
  public void updateResultStatus(long groupId, int rootPitch) {
    final SupportSQLiteStatement _stmt = updateAdapterOfDatedStats.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, groupId);
      _stmt.bindLong(2, rootPitch);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      updateAdapterOfDatedStats.release(_stmt);
    }
  }
}
