/*
 * Runs the custom group SQL over a RoomDatabase. Groups and notes are inserted through insertion
 * adapters, and groups are deleted through one shared prepared statement. A LiveData query
 * rebuilds group summaries: observeGroups reads each cursor row into a CustomGroupSummary and
 * gives every row with a group id a notes list keyed by that id. It then calls loadNotes once to
 * fill all those lists with a single IN query, or with several when there are more than 999 ids.
 * Each write runs in its own transaction, and the observed query reruns whenever custom_group,
 * custom_group_notes or custom_results change.
 */
package com.calrovik.pianochords.screens.database;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class CustomGroupDaoImpl implements CustomGroupDao {
    /**
     * Database that every statement, transaction and invalidation observer here runs against.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfCustomGroup;

    private final EntityInsertionAdapter __insertionAdapterOfCustomGroupNote;

    /**
     * Reused delete statement; deleteGroup must acquire it before binding and release it after the
     * transaction ends.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

    public CustomGroupDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCustomGroup = new EntityInsertionAdapter<CustomGroup>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row whose key already exists, and nullif(?, 0)
                // turns an id of 0 into NULL; the nine placeholders follow the column list, so
                // bind below must fill indexes 1 to 9 in that order.
                return "INSERT OR REPLACE INTO `custom_group`(`octave_range`,`custom_group_name`,`last_drill_date`,`last_study_date`,`custom_group_id`,`voicing_type`,`change_value`,`category`,`note_label`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CustomGroup value) {
                if (value.getOctaveRange() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindDouble(1, value.getOctaveRange());
                }
                if (value.getCustomGroupName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCustomGroupName());
                }
                // Dates are stored as epoch-millisecond longs via DateConverter, and a null date
                // is bound as SQL NULL.
                final Long _tmp = DateConverter.toTimestamp(value.getLastDrillDate());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                final Long _tmp_1 = DateConverter.toTimestamp(value.getLastStudyDate());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }
                // Primitive id, so a value is always bound; 0 becomes NULL through the query's
                // nullif.
                stmt.bindLong(5, value.getCustomGroupId());
                if (value.getVoicingType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getVoicingType());
                }
                stmt.bindLong(7, value.getChangeValue());
                if (value.getCategory() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCategory());
                }
                if (value.getNoteLabel() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getNoteLabel());
                }
            }
        };
        this.__insertionAdapterOfCustomGroupNote = new EntityInsertionAdapter<CustomGroupNote>(__db) {
            @Override
            public String createQuery() {
                // Same pattern for notes: a uid of 0 is turned into NULL, and an existing uid
                // replaces the stored note.
                return "INSERT OR REPLACE INTO `custom_group_notes`(`note`,`note_order`,`group_id`,`uid`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CustomGroupNote value) {
                if (value.getNote() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getNote());
                }
                stmt.bindLong(2, value.getNoteOrder());
                // groupId links the note to its custom_group row; loadNotes later sorts notes into
                // lists by this value.
                stmt.bindLong(3, value.getGroupId());
                stmt.bindLong(4, value.getUid());
            }
        };
        this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM custom_group WHERE custom_group_id = ?";
                return _query;
            }
        };
    }

    /**
     * Inserts inside a transaction and returns the row id reported by insertAndReturnId; the
     * transaction commits only if setTransactionSuccessful runs before endTransaction.
     */
    @Override
    public long insertGroup(CustomGroup group) {
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfCustomGroup.insertAndReturnId(group);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<CustomGroupSummary>> observeGroups(final SupportSQLiteQuery _internalQuery) {
        // ComputableLiveData runs compute on the database's query executor rather than on the
        // caller's thread, and runs it again after invalidate.
        return new ComputableLiveData<List<CustomGroupSummary>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<CustomGroupSummary> compute() {
                // The observer is created on the first compute only, so later recomputes do not
                // register it again.
                if (_observer == null) {
                    // Watches three fixed tables; a change in any of them marks the data stale,
                    // whatever query was passed in.
                    _observer = new InvalidationTracker.Observer("custom_group_notes", "custom_group", "custom_results") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Registered weakly, so the tracker holds no strong reference that would keep
                    // this LiveData alive.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The transaction makes the group rows and the later note query in loadNotes read
                // the same database state.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_internalQuery);
                    try {
                        // Maps each group id to the one notes list shared by every row with that
                        // id; loadNotes fills these lists in place.
                        final ArrayMap<Long, ArrayList<CustomGroupNote>> _collectionNotes = new ArrayMap<Long, ArrayList<CustomGroupNote>>();
                        // getColumnIndex returns -1 for a column the query does not select, and
                        // the matching field below is then left at its default.
                        final int _cursorIndexOfCountPerfect = _cursor.getColumnIndex("count_perfect");
                        final int _cursorIndexOfOctaveRange = _cursor.getColumnIndex("octave_range");
                        final int _cursorIndexOfCustomGroupName = _cursor.getColumnIndex("custom_group_name");
                        final int _cursorIndexOfLastDrillDate = _cursor.getColumnIndex("last_drill_date");
                        final int _cursorIndexOfLastStudyDate = _cursor.getColumnIndex("last_study_date");
                        final int _cursorIndexOfCustomGroupId = _cursor.getColumnIndex("custom_group_id");
                        final int _cursorIndexOfVoicingType = _cursor.getColumnIndex("voicing_type");
                        final int _cursorIndexOfChangeValue = _cursor.getColumnIndex("change_value");
                        final int _cursorIndexOfCategory = _cursor.getColumnIndex("category");
                        final int _cursorIndexOfNoteLabel = _cursor.getColumnIndex("note_label");
                        // Sized to the cursor's row count, since exactly one summary is added per
                        // row.
                        final List<CustomGroupSummary> _result = new ArrayList<CustomGroupSummary>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final CustomGroupSummary _item;
                            final CustomGroup _tmpCustomGroup;
                            // The group is only built when at least one of its columns holds a value
                            if ((_cursorIndexOfOctaveRange != -1 && !_cursor.isNull(_cursorIndexOfOctaveRange)) || (_cursorIndexOfCustomGroupName != -1 && !_cursor.isNull(_cursorIndexOfCustomGroupName)) || (_cursorIndexOfLastDrillDate != -1 && !_cursor.isNull(_cursorIndexOfLastDrillDate)) || (_cursorIndexOfLastStudyDate != -1 && !_cursor.isNull(_cursorIndexOfLastStudyDate)) || (_cursorIndexOfCustomGroupId != -1 && !_cursor.isNull(_cursorIndexOfCustomGroupId)) || (_cursorIndexOfVoicingType != -1 && !_cursor.isNull(_cursorIndexOfVoicingType)) || (_cursorIndexOfChangeValue != -1 && !_cursor.isNull(_cursorIndexOfChangeValue)) || (_cursorIndexOfCategory != -1 && !_cursor.isNull(_cursorIndexOfCategory)) || (_cursorIndexOfNoteLabel != -1 && !_cursor.isNull(_cursorIndexOfNoteLabel))) {
                                _tmpCustomGroup = new CustomGroup();
                                if (_cursorIndexOfOctaveRange != -1) {
                                    // A NULL octave_range stays null rather than becoming 0.0.
                                    _tmpCustomGroup.setOctaveRange(_cursor.isNull(_cursorIndexOfOctaveRange) ? null : _cursor.getDouble(_cursorIndexOfOctaveRange));
                                }
                                if (_cursorIndexOfCustomGroupName != -1) {
                                    _tmpCustomGroup.setCustomGroupName(_cursor.getString(_cursorIndexOfCustomGroupName));
                                }
                                if (_cursorIndexOfLastDrillDate != -1) {
                                    final Long _tmp;
                                    _tmp = _cursor.isNull(_cursorIndexOfLastDrillDate) ? null : _cursor.getLong(_cursorIndexOfLastDrillDate);
                                    _tmpCustomGroup.setLastDrillDate(DateConverter.toDate(_tmp));
                                }
                                if (_cursorIndexOfLastStudyDate != -1) {
                                    final Long _tmp_1;
                                    _tmp_1 = _cursor.isNull(_cursorIndexOfLastStudyDate) ? null : _cursor.getLong(_cursorIndexOfLastStudyDate);
                                    _tmpCustomGroup.setLastStudyDate(DateConverter.toDate(_tmp_1));
                                }
                                if (_cursorIndexOfCustomGroupId != -1) {
                                    _tmpCustomGroup.setCustomGroupId(_cursor.getLong(_cursorIndexOfCustomGroupId));
                                }
                                if (_cursorIndexOfVoicingType != -1) {
                                    _tmpCustomGroup.setVoicingType(_cursor.getString(_cursorIndexOfVoicingType));
                                }
                                if (_cursorIndexOfChangeValue != -1) {
                                    _tmpCustomGroup.setChangeValue(_cursor.getInt(_cursorIndexOfChangeValue));
                                }
                                if (_cursorIndexOfCategory != -1) {
                                    _tmpCustomGroup.setCategory(_cursor.getString(_cursorIndexOfCategory));
                                }
                                if (_cursorIndexOfNoteLabel != -1) {
                                    _tmpCustomGroup.setNoteLabel(_cursor.getString(_cursorIndexOfNoteLabel));
                                }
                            } else {
                                _tmpCustomGroup = null;
                            }
                            // A summary is made for every row, even when its group part is null.
                            _item = new CustomGroupSummary();
                            // With the query built in CustomGroupViewModel, a group with no
                            // perfect results has NULL in this column because of the LEFT JOIN.
                            if (_cursorIndexOfCountPerfect != -1) {
                                _item.setCountPerfect(_cursor.getInt(_cursorIndexOfCountPerfect));
                            }
                            // Rows without a group id keep notes as null instead of an empty list.
                            if (!(_cursor.isNull(_cursorIndexOfCustomGroupId))) {
                                final Long _tmpKey = _cursor.getLong(_cursorIndexOfCustomGroupId);
                                // Two rows with the same id get the same list object, so both
                                // summaries see the same notes.
                                ArrayList<CustomGroupNote> _tmpNotesCollection = _collectionNotes.get(_tmpKey);
                                if (_tmpNotesCollection == null) {
                                    _tmpNotesCollection = new ArrayList<CustomGroupNote>();
                                    _collectionNotes.put(_tmpKey, _tmpNotesCollection);
                                }
                                _item.notes = _tmpNotesCollection;
                            }
                            _item.customGroup = _tmpCustomGroup;
                            _result.add(_item);
                        }
                        // Runs after the loop, once every list is in the map, so a single pass
                        // fills the notes of all rows.
                        loadNotes(_collectionNotes);
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    // Ends the transaction after the cursor is closed; if anything threw before
                    // setTransactionSuccessful, the read transaction is rolled back.
                    __db.endTransaction();
                }
            }
        }.getLiveData();
    }

    @Override
    public void deleteGroup(long id) {
        // The statement is taken before the transaction and released in finally, after
        // endTransaction, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, id);
            // Deleting a group id that does not exist changes no rows and is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteGroup.release(_stmt);
        }
    }

    @Override
    public void insertNote(CustomGroupNote note) {
        __db.beginTransaction();
        try {
            // Each note is inserted in its own transaction, so saving many notes takes one call
            // per note.
            __insertionAdapterOfCustomGroupNote.insert(note);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Fills the lists in _map with every custom_group_notes row whose group_id is one of its keys;
     * an empty map returns without querying.
     */
    private void loadNotes(ArrayMap<Long, ArrayList<CustomGroupNote>> _map) {
        final Set<Long> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound arguments, so large maps are loaded in chunks of 999
        if (_map.size() > 999) {
            // Copies keys and their existing lists into batches and recurses on each, so the lists
            // held in _map are still the ones filled; for 2,500 keys the calls cover 999, 999 and
            // 502 keys.
            ArrayMap<Long, ArrayList<CustomGroupNote>> _tmpInnerMap = new ArrayMap<Long, ArrayList<CustomGroupNote>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadNotes(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<Long, ArrayList<CustomGroupNote>>(999);
                    _tmpIndex = 0;
                }
            }
            // Flushes the last partial batch, which is skipped when the size is an exact multiple
            // of 999.
            if (_tmpIndex > 0) {
                loadNotes(_tmpInnerMap);
            }
            return;
        }
        // Builds one placeholder per key, so three keys give WHERE `group_id` IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `note`,`note_order`,`group_id`,`uid` FROM `custom_group_notes` WHERE `group_id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        // Binds keys in key set iteration order, starting at index 1.
        for (Long _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = __db.query(_stmt);
        try {
            final int _itemKeyIndex = _cursor.getColumnIndex("group_id");
            // Without a group_id column no note could be matched to a list, so nothing is filled.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
            final int _cursorIndexOfNoteOrder = _cursor.getColumnIndexOrThrow("note_order");
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            // The query has no ORDER BY, so notes are added to each list in the order SQLite
            // returns them rather than by note_order.
            while (_cursor.moveToNext()) {
                if (!(_cursor.isNull(_itemKeyIndex))) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Rows whose group id is not a key in the map are skipped.
                    final ArrayList<CustomGroupNote> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final CustomGroupNote _item_1 = new CustomGroupNote();
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfNote);
                        _item_1.setNote(_tmp);
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfNoteOrder);
                        _item_1.setNoteOrder(_tmp_1);
                        final long _tmp_2;
                        _tmp_2 = _cursor.getLong(_cursorIndexOfGroupId);
                        _item_1.setGroupId(_tmp_2);
                        final long _tmp_3;
                        _tmp_3 = _cursor.getLong(_cursorIndexOfUid);
                        _item_1.setUid(_tmp_3);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
