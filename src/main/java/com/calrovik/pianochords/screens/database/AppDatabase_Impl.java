/*
 * Sets up the SQLite database for drill results, progress records and custom chord groups.
 * createOpenHelper wires a RoomOpenHelper delegate that creates the seven tables on a fresh file
 * and drops them when Room falls back to a destructive migration. The delegate also turns on
 * foreign keys at every open and, after a migration, checks each table's columns, keys and indices
 * against the expected schema. createInvalidationTracker names the same seven tables so Room can
 * notify observing queries, and clearAllTables empties them in one transaction. Each of the three
 * DAO getters builds its DAO on first call and then returns that same instance, which shares this
 * database object.
 */
package com.calrovik.pianochords.screens.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * AppDatabase declares the getters this class overrides; this class supplies the schema, the
 * migration check and the DAO instances through the Room hooks below.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Built by getCustomGroupDao and null until its first call. It is volatile so a thread reading
     * it without the lock sees a fully constructed object.
     */
    private volatile ResultDao resultDao;

    /**
     * Built by getChordResultDao, with the same lazy, volatile pattern as resultDao.
     */
    private volatile UserProgressDao progressDao;

    /**
     * Built by getUserProgressDao, with the same lazy, volatile pattern.
     */
    private volatile CustomGroupDao customGroupDao;

    /**
     * Room calls this when the database is built. The identity hash string passed after the
     * delegate must equal the one written into room_master_table in createAllTables, or opening an
     * existing file fails Room's integrity check.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(6) declares schema version 6. Room compares it with the version stored in the
        // file to choose between onCreate, running migrations followed by validateMigration, or
        // only onOpen.
        RoomOpenHelper helper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT keys keep SQLite from reusing the ids of deleted rows. NOT NULL
                // marks the columns that may never hold null; the TEXT columns and the date
                // columns accept null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `results` (`chord_type` TEXT, `voicing_type` TEXT, `change_value` INTEGER NOT NULL, `correct_count` INTEGER NOT NULL, `incorrect_count` INTEGER NOT NULL, `score_percent` INTEGER NOT NULL, `accuracy_percent` INTEGER NOT NULL, `avg_reaction` REAL NOT NULL, `time_taken` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_progress` (`chord_type` TEXT, `voicing_type` TEXT, `change_value` INTEGER NOT NULL, `category` TEXT, `last_drill_date` INTEGER, `last_study_date` INTEGER, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // custom_group is created before the three tables whose group_id references its
                // custom_group_id. Once foreign keys are on (see onOpen), deleting a group row
                // cascades to its notes, results and chord results.
                db.execSQL("CREATE TABLE IF NOT EXISTS `custom_group` (`octave_range` REAL, `custom_group_name` TEXT, `last_drill_date` INTEGER, `last_study_date` INTEGER, `custom_group_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `voicing_type` TEXT, `change_value` INTEGER NOT NULL, `category` TEXT, `note_label` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `custom_group_notes` (`note` TEXT, `note_order` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`group_id`) REFERENCES `custom_group`(`custom_group_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Indexes the foreign-key column so cascades and lookups by group_id need not scan
                // the whole table; validateMigration expects this exact index name.
                db.execSQL("CREATE  INDEX `index_custom_group_notes_group_id` ON `custom_group_notes` (`group_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `custom_results` (`group_id` INTEGER NOT NULL, `correct_count` INTEGER NOT NULL, `incorrect_count` INTEGER NOT NULL, `score_percent` INTEGER NOT NULL, `accuracy_percent` INTEGER NOT NULL, `avg_reaction` REAL NOT NULL, `time_taken` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`group_id`) REFERENCES `custom_group`(`custom_group_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE  INDEX `index_custom_results_group_id` ON `custom_results` (`group_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `custom_chord_results` (`group_id` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `root_pitch_number` INTEGER NOT NULL, `count_correct` INTEGER NOT NULL, `count_incorrect` INTEGER NOT NULL, `time_taken` INTEGER NOT NULL, `count_timer_expired` INTEGER NOT NULL, `accuracy` INTEGER NOT NULL, `streak_count` INTEGER NOT NULL, FOREIGN KEY(`group_id`) REFERENCES `custom_group`(`custom_group_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE  INDEX `index_custom_chord_results_group_id` ON `custom_chord_results` (`group_id`)");
                // chord_results, like results and user_progress, has no foreign key, so deleting a
                // group never touches it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chord_results` (`chord_type` TEXT, `voicing_type` TEXT, `change_value` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `root_pitch_number` INTEGER NOT NULL, `count_correct` INTEGER NOT NULL, `count_incorrect` INTEGER NOT NULL, `time_taken` INTEGER NOT NULL, `count_timer_expired` INTEGER NOT NULL, `accuracy` INTEGER NOT NULL, `streak_count` INTEGER NOT NULL)");
                // room_master_table holds one row whose identity_hash Room reads on each later
                // open to confirm the file matches this schema. INSERT OR REPLACE keeps that row
                // single.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here is the same string passed to RoomOpenHelper below, and
                // changing one without the other breaks the check on open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d957a9ca9e7ec28c2af2ad2d9a5a7f02\")");
            }

            // Drops the seven data tables but leaves room_master_table. Room then rebuilds through
            // createAllTables, whose INSERT OR REPLACE rewrites the hash row.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `results`");
                db.execSQL("DROP TABLE IF EXISTS `user_progress`");
                db.execSQL("DROP TABLE IF EXISTS `custom_group`");
                db.execSQL("DROP TABLE IF EXISTS `custom_group_notes`");
                db.execSQL("DROP TABLE IF EXISTS `custom_results`");
                db.execSQL("DROP TABLE IF EXISTS `custom_chord_results`");
                db.execSQL("DROP TABLE IF EXISTS `chord_results`");
            }

            // Runs only when the file was just created, after createAllTables. It passes the
            // database to each registered callback in list order, and the null check covers a
            // database built with no callbacks.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            // Runs on every open, whether the file is fresh or existing.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Hands the open connection to the inherited state that the database's other
                // methods use.
                AppDatabase_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking for the tables named in createInvalidationTracker before
                // any user callback runs.
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                // User callbacks come last, so they see foreign keys on and tracking ready.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // Checks that each table on disk matches the expected schema.
            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Each block builds an expected TableInfo and compares it with what TableInfo.read
                // finds on disk. Columns are keyed by name, and each Column gives its type,
                // whether it is NOT NULL, and its position in the primary key (0 when it is not
                // part of the key).
                HashMap<String, TableInfo.Column> _columnsResults = new HashMap<>(10);
                _columnsResults.put("chord_type", new TableInfo.Column("chord_type", "TEXT", false, 0));
                _columnsResults.put("voicing_type", new TableInfo.Column("voicing_type", "TEXT", false, 0));
                _columnsResults.put("change_value", new TableInfo.Column("change_value", "INTEGER", true, 0));
                _columnsResults.put("correct_count", new TableInfo.Column("correct_count", "INTEGER", true, 0));
                _columnsResults.put("incorrect_count", new TableInfo.Column("incorrect_count", "INTEGER", true, 0));
                _columnsResults.put("score_percent", new TableInfo.Column("score_percent", "INTEGER", true, 0));
                _columnsResults.put("accuracy_percent", new TableInfo.Column("accuracy_percent", "INTEGER", true, 0));
                _columnsResults.put("avg_reaction", new TableInfo.Column("avg_reaction", "REAL", true, 0));
                _columnsResults.put("time_taken", new TableInfo.Column("time_taken", "INTEGER", true, 0));
                // Position 1 makes uid the only primary-key column; a migration that leaves uid
                // out of the key fails the comparison below.
                _columnsResults.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
                // results has no foreign keys or indices, so empty sets are expected and the table
                // on disk must match them.
                HashSet<TableInfo.ForeignKey> _foreignKeysResults = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesResults = new HashSet<TableInfo.Index>(0);
                TableInfo _infoResults = new TableInfo("results", _columnsResults, _foreignKeysResults, _indicesResults);
                TableInfo _existingResults = TableInfo.read(db, "results");
                // A mismatch throws IllegalStateException with both schemas in the message, so the
                // open fails instead of running against the wrong tables.
                if (!_infoResults.equals(_existingResults)) {
                    throw new IllegalStateException("Migration didn't properly handle results(com.calrovik.pianochords.screens.database.Result).\n"
                            + " Expected:\n" + _infoResults + "\n"
                            + " Found:\n" + _existingResults);
                }
                // Capacity hints such as 7 here equal the column count; they size the map and do
                // not limit it.
                HashMap<String, TableInfo.Column> _columnsUserProgress = new HashMap<>(7);
                _columnsUserProgress.put("chord_type", new TableInfo.Column("chord_type", "TEXT", false, 0));
                _columnsUserProgress.put("voicing_type", new TableInfo.Column("voicing_type", "TEXT", false, 0));
                _columnsUserProgress.put("change_value", new TableInfo.Column("change_value", "INTEGER", true, 0));
                _columnsUserProgress.put("category", new TableInfo.Column("category", "TEXT", false, 0));
                // The two date columns are nullable (false), which matches the INTEGER columns
                // written without NOT NULL in createAllTables.
                _columnsUserProgress.put("last_drill_date", new TableInfo.Column("last_drill_date", "INTEGER", false, 0));
                _columnsUserProgress.put("last_study_date", new TableInfo.Column("last_study_date", "INTEGER", false, 0));
                _columnsUserProgress.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysUserProgress = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesUserProgress = new HashSet<TableInfo.Index>(0);
                TableInfo _infoUserProgress = new TableInfo("user_progress", _columnsUserProgress, _foreignKeysUserProgress, _indicesUserProgress);
                TableInfo _existingUserProgress = TableInfo.read(db, "user_progress");
                if (!_infoUserProgress.equals(_existingUserProgress)) {
                    throw new IllegalStateException("Migration didn't properly handle user_progress(com.calrovik.pianochords.screens.database.UserProgress).\n"
                            + " Expected:\n" + _infoUserProgress + "\n"
                            + " Found:\n" + _existingUserProgress);
                }
                // custom_group's key is custom_group_id rather than uid, and it is the column that
                // the three child tables reference.
                HashMap<String, TableInfo.Column> _columnsCustomGroup = new HashMap<>(9);
                _columnsCustomGroup.put("octave_range", new TableInfo.Column("octave_range", "REAL", false, 0));
                _columnsCustomGroup.put("custom_group_name", new TableInfo.Column("custom_group_name", "TEXT", false, 0));
                _columnsCustomGroup.put("last_drill_date", new TableInfo.Column("last_drill_date", "INTEGER", false, 0));
                _columnsCustomGroup.put("last_study_date", new TableInfo.Column("last_study_date", "INTEGER", false, 0));
                _columnsCustomGroup.put("custom_group_id", new TableInfo.Column("custom_group_id", "INTEGER", true, 1));
                _columnsCustomGroup.put("voicing_type", new TableInfo.Column("voicing_type", "TEXT", false, 0));
                _columnsCustomGroup.put("change_value", new TableInfo.Column("change_value", "INTEGER", true, 0));
                _columnsCustomGroup.put("category", new TableInfo.Column("category", "TEXT", false, 0));
                _columnsCustomGroup.put("note_label", new TableInfo.Column("note_label", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysCustomGroup = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesCustomGroup = new HashSet<TableInfo.Index>(0);
                TableInfo _infoCustomGroup = new TableInfo("custom_group", _columnsCustomGroup, _foreignKeysCustomGroup, _indicesCustomGroup);
                TableInfo _existingCustomGroup = TableInfo.read(db, "custom_group");
                if (!_infoCustomGroup.equals(_existingCustomGroup)) {
                    throw new IllegalStateException("Migration didn't properly handle custom_group(com.calrovik.pianochords.screens.database.CustomGroup).\n"
                            + " Expected:\n" + _infoCustomGroup + "\n"
                            + " Found:\n" + _existingCustomGroup);
                }
                HashMap<String, TableInfo.Column> _columnsCustomGroupNotes = new HashMap<>(4);
                _columnsCustomGroupNotes.put("note", new TableInfo.Column("note", "TEXT", false, 0));
                _columnsCustomGroupNotes.put("note_order", new TableInfo.Column("note_order", "INTEGER", true, 0));
                _columnsCustomGroupNotes.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0));
                _columnsCustomGroupNotes.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCustomGroupNotes = new HashSet<TableInfo.ForeignKey>(1);
                // ForeignKey takes the referenced table, the on-delete action, the on-update
                // action, then the local and referenced columns. These must mirror the FOREIGN KEY
                // clause in createAllTables exactly.
                _foreignKeysCustomGroupNotes.add(new TableInfo.ForeignKey("custom_group", "CASCADE", "NO ACTION",Arrays.asList("group_id"), Arrays.asList("custom_group_id")));
                HashSet<TableInfo.Index> _indicesCustomGroupNotes = new HashSet<TableInfo.Index>(1);
                // false marks the index as non-unique, so many notes can share one group_id.
                _indicesCustomGroupNotes.add(new TableInfo.Index("index_custom_group_notes_group_id", false, Arrays.asList("group_id")));
                TableInfo _infoCustomGroupNotes = new TableInfo("custom_group_notes", _columnsCustomGroupNotes, _foreignKeysCustomGroupNotes, _indicesCustomGroupNotes);
                TableInfo _existingCustomGroupNotes = TableInfo.read(db, "custom_group_notes");
                if (!_infoCustomGroupNotes.equals(_existingCustomGroupNotes)) {
                    throw new IllegalStateException("Migration didn't properly handle custom_group_notes(com.calrovik.pianochords.screens.database.CustomGroupNotes).\n"
                            + " Expected:\n" + _infoCustomGroupNotes + "\n"
                            + " Found:\n" + _existingCustomGroupNotes);
                }
                HashMap<String, TableInfo.Column> _columnsCustomResults = new HashMap<>(8);
                _columnsCustomResults.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0));
                _columnsCustomResults.put("correct_count", new TableInfo.Column("correct_count", "INTEGER", true, 0));
                _columnsCustomResults.put("incorrect_count", new TableInfo.Column("incorrect_count", "INTEGER", true, 0));
                _columnsCustomResults.put("score_percent", new TableInfo.Column("score_percent", "INTEGER", true, 0));
                _columnsCustomResults.put("accuracy_percent", new TableInfo.Column("accuracy_percent", "INTEGER", true, 0));
                _columnsCustomResults.put("avg_reaction", new TableInfo.Column("avg_reaction", "REAL", true, 0));
                _columnsCustomResults.put("time_taken", new TableInfo.Column("time_taken", "INTEGER", true, 0));
                _columnsCustomResults.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCustomResults = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysCustomResults.add(new TableInfo.ForeignKey("custom_group", "CASCADE", "NO ACTION",Arrays.asList("group_id"), Arrays.asList("custom_group_id")));
                HashSet<TableInfo.Index> _indicesCustomResults = new HashSet<TableInfo.Index>(1);
                _indicesCustomResults.add(new TableInfo.Index("index_custom_results_group_id", false, Arrays.asList("group_id")));
                TableInfo _infoCustomResults = new TableInfo("custom_results", _columnsCustomResults, _foreignKeysCustomResults, _indicesCustomResults);
                TableInfo _existingCustomResults = TableInfo.read(db, "custom_results");
                if (!_infoCustomResults.equals(_existingCustomResults)) {
                    throw new IllegalStateException("Migration didn't properly handle custom_results(com.calrovik.pianochords.screens.database.CustomResult).\n"
                            + " Expected:\n" + _infoCustomResults + "\n"
                            + " Found:\n" + _existingCustomResults);
                }
                // custom_chord_results carries the same cascade key and group_id index as
                // custom_group_notes and custom_results.
                HashMap<String, TableInfo.Column> _columnsCustomChordResults = new HashMap<>(9);
                _columnsCustomChordResults.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0));
                _columnsCustomChordResults.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
                _columnsCustomChordResults.put("root_pitch_number", new TableInfo.Column("root_pitch_number", "INTEGER", true, 0));
                _columnsCustomChordResults.put("count_correct", new TableInfo.Column("count_correct", "INTEGER", true, 0));
                _columnsCustomChordResults.put("count_incorrect", new TableInfo.Column("count_incorrect", "INTEGER", true, 0));
                _columnsCustomChordResults.put("time_taken", new TableInfo.Column("time_taken", "INTEGER", true, 0));
                _columnsCustomChordResults.put("count_timer_expired", new TableInfo.Column("count_timer_expired", "INTEGER", true, 0));
                _columnsCustomChordResults.put("accuracy", new TableInfo.Column("accuracy", "INTEGER", true, 0));
                _columnsCustomChordResults.put("streak_count", new TableInfo.Column("streak_count", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysCustomChordResults = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysCustomChordResults.add(new TableInfo.ForeignKey("custom_group", "CASCADE", "NO ACTION",Arrays.asList("group_id"), Arrays.asList("custom_group_id")));
                HashSet<TableInfo.Index> _indicesCustomChordResults = new HashSet<TableInfo.Index>(1);
                _indicesCustomChordResults.add(new TableInfo.Index("index_custom_chord_results_group_id", false, Arrays.asList("group_id")));
                TableInfo _infoCustomChordResults = new TableInfo("custom_chord_results", _columnsCustomChordResults, _foreignKeysCustomChordResults, _indicesCustomChordResults);
                TableInfo _existingCustomChordResults = TableInfo.read(db, "custom_chord_results");
                if (!_infoCustomChordResults.equals(_existingCustomChordResults)) {
                    throw new IllegalStateException("Migration didn't properly handle custom_chord_results(com.calrovik.pianochords.screens.database.CustomChordResult).\n"
                            + " Expected:\n" + _infoCustomChordResults + "\n"
                            + " Found:\n" + _existingCustomChordResults);
                }
                // chord_results is checked last, with eleven columns, no foreign keys and no
                // indices.
                HashMap<String, TableInfo.Column> _columnsChordResults = new HashMap<>(11);
                _columnsChordResults.put("chord_type", new TableInfo.Column("chord_type", "TEXT", false, 0));
                _columnsChordResults.put("voicing_type", new TableInfo.Column("voicing_type", "TEXT", false, 0));
                _columnsChordResults.put("change_value", new TableInfo.Column("change_value", "INTEGER", true, 0));
                _columnsChordResults.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
                _columnsChordResults.put("root_pitch_number", new TableInfo.Column("root_pitch_number", "INTEGER", true, 0));
                _columnsChordResults.put("count_correct", new TableInfo.Column("count_correct", "INTEGER", true, 0));
                _columnsChordResults.put("count_incorrect", new TableInfo.Column("count_incorrect", "INTEGER", true, 0));
                _columnsChordResults.put("time_taken", new TableInfo.Column("time_taken", "INTEGER", true, 0));
                _columnsChordResults.put("count_timer_expired", new TableInfo.Column("count_timer_expired", "INTEGER", true, 0));
                _columnsChordResults.put("accuracy", new TableInfo.Column("accuracy", "INTEGER", true, 0));
                _columnsChordResults.put("streak_count", new TableInfo.Column("streak_count", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysChordResults = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesChordResults = new HashSet<TableInfo.Index>(0);
                TableInfo _infoChordResults = new TableInfo("chord_results", _columnsChordResults, _foreignKeysChordResults, _indicesChordResults);
                TableInfo _existingChordResults = TableInfo.read(db, "chord_results");
                if (!_infoChordResults.equals(_existingChordResults)) {
                    throw new IllegalStateException("Migration didn't properly handle chord_results(com.calrovik.pianochords.screens.database.ChordResult).\n"
                            + " Expected:\n" + _infoChordResults + "\n"
                            + " Found:\n" + _existingChordResults);
                }
            }
        }, "d957a9ca9e7ec28c2af2ad2d9a5a7f02", "22162d06e9013e8904c90a1254216281");
        // Registers the RoomOpenHelper as the open callback under the configured name, so create,
        // upgrade and open events from the SQLite helper reach the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqliteConfigBuilder.name(config.name);
        _sqliteConfigBuilder.callback(helper);
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The factory held in the configuration decides which SQLite helper implementation opens
        // the file.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Writes to each table named here are tracked. The list has to follow the tables in
     * createAllTables, because a table left out would not notify observing queries when it
     * changes.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "results", "user_progress", "custom_group", "custom_group_notes", "custom_results", "custom_chord_results", "chord_results");
    }

    /**
     * Must run off the main thread, since assertNotMainThread throws there.
     */
    @Override
    public void clearAllTables() {
        // Empties every table in one transaction; the foreign keys are switched off meanwhile so
        // the order does not matter.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through the database object, so Room's own bookkeeping sees it.
            // The finally block ends it even if a DELETE throws, and it rolls back when
            // setTransactionSuccessful was never reached.
            super.beginTransaction();
            // defer_foreign_keys postpones constraint checks until commit, so rows can be removed
            // in any order as long as nothing dangles at the end.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            db.execSQL("DELETE FROM `results`");
            db.execSQL("DELETE FROM `user_progress`");
            // Child tables are emptied before custom_group, so the cascade from the group delete
            // finds nothing left to remove.
            db.execSQL("DELETE FROM `custom_group_notes`");
            db.execSQL("DELETE FROM `custom_results`");
            db.execSQL("DELETE FROM `custom_chord_results`");
            db.execSQL("DELETE FROM `custom_group`");
            db.execSQL("DELETE FROM `chord_results`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint writes logged changes back to the main file; the cursor is
            // closed at once because only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller holds one
            // around this call; otherwise it shrinks the file after the deletes.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Uses double-checked lazy creation. The unlocked read returns an existing DAO without
     * locking, and the second check under the lock, which all three getters share, stops two
     * threads from each building one. Returns the instance held in customGroupDao, built as
     * CustomGroupDaoImpl.
     */
    @Override
    public CustomGroupDao getUserProgressDao() {
        if (customGroupDao != null) {
            return customGroupDao;
        } else {
            synchronized(this) {
                if(customGroupDao == null) {
                    customGroupDao = new CustomGroupDaoImpl(this);
                }
                return customGroupDao;
            }
        }
    }

    /**
     * Same pattern, caching a ChordStatsDao_Impl in resultDao and returning it as a ResultDao.
     */
    @Override
    public ResultDao getCustomGroupDao() {
        if (resultDao != null) {
            return resultDao;
        } else {
            synchronized(this) {
                if(resultDao == null) {
                    resultDao = new ChordStatsDao_Impl(this);
                }
                return resultDao;
            }
        }
    }

    /**
     * Same pattern, caching a UserProgressDaoImpl in progressDao and returning it.
     */
    @Override
    public UserProgressDao getChordResultDao() {
        if (progressDao != null) {
            return progressDao;
        } else {
            synchronized(this) {
                if(progressDao == null) {
                    progressDao = new UserProgressDaoImpl(this);
                }
                return progressDao;
            }
        }
    }
}
