/*
 * Room database for the app, kept as a lazily created singleton, together with the migrations that
 * carry a stored schema from version 1 to 6. getInstance builds it once from the application
 * context, permits main-thread queries and registers the five migrations. With these, Room can
 * step an older file through each version in turn. The 5-to-6 migration adds a note_label column.
 * It then fills that column for existing groups by reading each group's notes in order and turning
 * them into one label string through buildNoteLabel.
 */
package com.calrovik.pianochords.screens.database;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calrovik.pianochords.screens.main_detail.custom.ChordBuilder;
import com.calrovik.pianochords.screens.main_detail.custom.CustomGroupViewModel;

public abstract class AppDatabase extends RoomDatabase {
    public abstract UserProgressDao getChordResultDao();

    public abstract ResultDao getCustomGroupDao();

    public abstract CustomGroupDao getUserProgressDao();

    /*MIGRATION_1_2 adds the column 'change_value' to 'results'*/
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite only accepts a new NOT NULL column with a non-null default, so existing rows
            // get change_value 0.
            database.execSQL("ALTER TABLE results  ADD COLUMN change_value INTEGER NOT NULL DEFAULT 0");
        }
    };

    /*MIGRATION_2_3 we added a new table 'user_progress'*/
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Every column except change_value and uid is nullable, and uid is the sole primary
            // key. IF NOT EXISTS leaves an already present table as it is.
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS `");
            sql.append("user_progress");
            sql.append("` (");
            sql.append("'chord_type' TEXT, ");
            sql.append("'voicing_type' TEXT, ");
            sql.append("'change_value' INTEGER NOT NULL DEFAULT 0, ");
            sql.append("'category' TEXT, ");
            sql.append("'last_drill_date' INTEGER, ");
            sql.append("'last_study_date' INTEGER,");
            sql.append("`uid`").append(" INTEGER NOT NULL,  ");
            sql.append(" PRIMARY KEY(`");
            sql.append("uid").append("`) )");
            database.execSQL(sql.toString());
        }
    };

    /*MIGRATION_3_4 we added the tables 'custom_group', 'custom_group_notes' and 'custom_results'*/
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Both child tables reference custom_group with ON DELETE CASCADE, so where
            // foreign-key enforcement is on, deleting a group also removes its notes and results.
            String[] sqls = new String[]{
                    "CREATE TABLE IF NOT EXISTS `custom_group` " +
                            "(" +
                            "'octave_range' REAL, " +
                            "'custom_group_name' TEXT, " +
                            "'last_drill_date' INTEGER, " +
                            "'last_study_date' INTEGER, " +
                            "'custom_group_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "'voicing_type' TEXT, " +
                            "'change_value' INTEGER NOT NULL, " +
                            "'category' TEXT" +
                            ")",
                    "CREATE TABLE IF NOT EXISTS `custom_group_notes` " +
                            "(" +
                            "'note' TEXT, " +
                            "'note_order' INTEGER NOT NULL, " +
                            "'group_id' INTEGER NOT NULL, " +
                            "'uid' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "FOREIGN KEY('group_id') REFERENCES 'custom_group'('custom_group_id') ON UPDATE NO ACTION ON DELETE CASCADE" +
                            ")",
                    "CREATE TABLE IF NOT EXISTS `custom_results` " +
                            "(" +
                            "'group_id' INTEGER NOT NULL, " +
                            "'correct_count' INTEGER NOT NULL, " +
                            "'incorrect_count' INTEGER NOT NULL, " +
                            "'score_percent' INTEGER NOT NULL, " +
                            "'accuracy_percent' INTEGER NOT NULL, " +
                            "'avg_reaction' REAL NOT NULL, " +
                            "'time_taken' INTEGER NOT NULL, " +
                            "'uid' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "FOREIGN KEY('group_id') REFERENCES 'custom_group'('custom_group_id') ON UPDATE NO ACTION ON DELETE CASCADE " +
                            ")",
                    "CREATE INDEX IF NOT EXISTS `index_custom_group_notes_group_id` ON `custom_group_notes` (`group_id`)",
                    "CREATE INDEX IF NOT EXISTS `index_custom_results_group_id` ON `custom_results` (`group_id`)"
            };
            // Runs the statements in array order, so each index is created after the table it
            // covers.
            for (String sql : sqls) {
                database.execSQL(sql);
            }
        }
    };

    /*MIGRATION_4_5 we added a new table 'chord_results' and 'custom_chord_results'*/
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // chord_results stands alone, while custom_chord_results is tied to custom_group by a
            // cascading foreign key and gets its own group_id index.
            String[] sqls = new String[]{
                    "CREATE TABLE IF NOT EXISTS 'chord_results' ("
                            + "`chord_type` TEXT, "
                            + "`voicing_type` TEXT, "
                            + "`change_value` INTEGER NOT NULL, "
                            + "`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                            + "`root_pitch_number` INTEGER NOT NULL, "
                            + "`count_correct` INTEGER NOT NULL, "
                            + "`count_incorrect` INTEGER NOT NULL, "
                            + "`time_taken` INTEGER NOT NULL, "
                            + "`count_timer_expired` INTEGER NOT NULL, "
                            + "'accuracy' INTEGER NOT NULL, "
                            + "'streak_count' INTEGER NOT NULL"
                            + ")",
                    "CREATE TABLE IF NOT EXISTS 'custom_chord_results' (" +
                            "`group_id` INTEGER NOT NULL, "
                            + "`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                            + "`root_pitch_number` INTEGER NOT NULL, "
                            + "`count_correct` INTEGER NOT NULL, "
                            + "`count_incorrect` INTEGER NOT NULL, "
                            + "`time_taken` INTEGER NOT NULL, "
                            + "`count_timer_expired` INTEGER NOT NULL, "
                            + "'accuracy' INTEGER NOT NULL, "
                            + "'streak_count' INTEGER NOT NULL, "
                            + "FOREIGN KEY(`group_id`)" +
                            " REFERENCES `custom_group`(`custom_group_id`)" +
                            " ON UPDATE NO ACTION" +
                            " ON DELETE CASCADE " +
                            ")",
                    "CREATE INDEX IF NOT EXISTS 'index_custom_chord_results_group_id' ON 'custom_chord_results' ('group_id')"
            };
            for (String sql : sqls) {
                // Empty entries are skipped instead of being sent to execSQL.
                if (!sql.isEmpty()) {
                    database.execSQL(sql);
                }
            }
        }
    };

    /*MIGRATION_5_6 - add note names to the group*/
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The column has no default, so existing groups hold NULL until the update below fills
            // them.
            String addColumn = "ALTER TABLE custom_group  ADD COLUMN note_label TEXT";
            database.execSQL(addColumn);

            String selectGroups = "SELECT custom_group_id FROM custom_group";
            Cursor groupIds = database.query(selectGroups);
            // The column index is resolved once before the loop, since it is the same for every
            // row.
            int idColumn = groupIds.getColumnIndex("custom_group_id");
            // The finally block closes the group cursor even if a nested query or update throws
            // partway through.
            try {
                while (groupIds.moveToNext()) {
                    long groupId = groupIds.getLong(idColumn);
                    if (groupId >= 0) {
                        // Notes are read in ascending note_order, so the label lists them in the
                        // group's stored sequence.
                        String query = "SELECT * FROM custom_group_notes" +
                                " WHERE group_id = " + groupId +
                                " order by note_order asc";
                        Cursor notes = database.query(query);
                        String noteNames = buildNoteLabel(notes);
                        // A group with no non-empty notes keeps NULL in note_label rather than an
                        // empty string.
                        if (!noteNames.isEmpty()) {
                            String update = "UPDATE custom_group SET note_label" +
                                    "='" + noteNames + "' WHERE custom_group_id=" + groupId;
                            database.execSQL(update);
                        }
                    }
                }
            } finally {
                groupIds.close();
            }
        }
    };

    /**
     * Turns each non-empty note name in the cursor into a label via ChordBuilder.toneByName and
     * CustomGroupViewModel.getNoteLabel, then joins the labels with " - ". Example: three notes
     * labelled X, empty, Z produce "X - Z", because the empty one is skipped without adding a
     * separator. The cursor is closed here, so the caller must not use it afterwards.
     */
    private static String buildNoteLabel(Cursor notes) {
        StringBuilder result = new StringBuilder();
        try {
            while (notes.moveToNext()) {
                String note = notes.getString(notes.getColumnIndex("note"));
                if (!note.isEmpty()) {
                    String noteLabel = CustomGroupViewModel.getNoteLabel(ChordBuilder.toneByName(note));
                    // The separator is added only before the second and later labels, so the
                    // result never starts with " - ".
                    result.append(result.length() > 0 ? " - " : "");
                    result.append(noteLabel);
                }
            }
        } finally {
            notes.close();
        }
        return result.toString();
    }

    /**
     * Cached instance shared by every caller in the process.
     */
    private static AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        // Only the first call builds the database; later calls return the cached instance and
        // ignore their context argument.
        if (instance == null) {
            // The application context keeps the cached database from holding on to whichever
            // activity first asked for it.
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "AppDatabase");
            // Without this, Room throws when a query runs on the main thread.
            builder.allowMainThreadQueries();
            // Room chains these by their start and end versions to move an existing file up to the
            // current version, so each step from 1 onward must be present.
            builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6);
            instance = builder.build();
        }
        return instance;
    }
}
