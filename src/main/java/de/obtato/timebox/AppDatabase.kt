/*
 * Room database over three entities at schema version 9, reached through a process-wide singleton
 * that is built on first use. Databases at versions 1 to 3 jump straight to 4 through
 * InitialMigration, which creates new shortcut and alert tables, copies rows from the old
 * shortcuts table and drops it. From version 4 the hand-written migrations move one version at a
 * time up to 8, and Room's generated auto-migration takes 8 to 9. dao() is the only access point
 * to the data.
 */
package de.obtato.timebox

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.alerts.ui.Alert
import app.history.TimerHistory
import app.log.Logger
import app.res.BaseEntryDao
import app.shortcuts.ShortcutSpec

/**
 * The version must equal the highest migration target. Room generates the 8 to 9 step from the
 * exported schemas of both versions.
 */
@Database(
    entities = [
        ShortcutSpec::class,
        Alert::class,
        TimerHistory::class
    ], version = 9, autoMigrations = [AutoMigration(from = 8, to = 9, spec = AppDatabase.DefaultCallback::class)]
)
abstract class AppDatabase : RoomDatabase() {

    companion object {

        /**
         * Double-checked locking: getInstance reads this without a lock, and the second check
         * inside synchronized ensures that only one database is built.
         */
        @Volatile private var instance: AppDatabase? = null

        /** The process-wide database, built on first use. */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) { instance ?: buildDatabase(context.applicationContext).also { instance = it } }

        /**
         * Each call builds a new database; callers share one through getInstance. A database at
         * version 2, for example, runs 2 to 4, then 4 to 5, 5 to 6, 6 to 7 and 7 to 8, then the
         * auto-migration to 9. No destructive fallback is set, so a version with no path fails
         * when the database is opened.
         */
        fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java, "shortcuts_db"
            ).addMigrations(MIGRATION_1_4,
                MIGRATION_2_4,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
                MIGRATION_6_7,
                MIGRATION_7_8
            ).build()
        }

        /**
         * Migration from version 3 to version 4: Copies the old table including the `fullscreen` column.
         */
        private val MIGRATION_3_4: Migration = object : InitialMigration(3, 4) {
            // The INSERT has no column list, so the SELECT order must match the column order of
            // the shortcut table that InitialMigration creates.
            override fun copyData(db: SupportSQLiteDatabase) {
                db.execSQL("INSERT INTO shortcut SELECT _id, name, seconds, sort_key, style, start_mode, fullscreen FROM shortcuts")
            }
        }

        /**
         * Migration from version 2 to version 4: Copies the old table, setting `fullscreen` to 0.
         */
        private val MIGRATION_2_4: Migration = object : InitialMigration(2, 4) {
            override fun copyData(db: SupportSQLiteDatabase) {
                // The constant 0 fills the fullscreen column, which version 2 lacks.
                db.execSQL("INSERT INTO shortcut SELECT _id, name, seconds, sort_key, style, start_mode, 0 FROM shortcuts")
            }
        }

        /**
         * Migration from version 1 to version 4: Copies the old table, setting `style` to -1 and `fullscreen` to 0.
         */
        private val MIGRATION_1_4: Migration = object : InitialMigration(1, 4) {
            override fun copyData(db: SupportSQLiteDatabase) {
                // Version 1 lacks both style and fullscreen, so -1 and 0 fill those slots.
                db.execSQL("INSERT INTO shortcut SELECT _id, name, seconds, sort_key, -1, start_mode, 0 FROM shortcuts")
            }
        }

        /**
         * Migration from version 4 to version 5: The new table `usage` is added.
         */
        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                Logger.tree.debug(
                    "Database migration %d to %d: Creating new database table 'usage'",
                    startVersion,
                    endVersion
                )

                val TABLE_NAME = "usage"
                val TIME = "time"
                val COUNT = "count"
                val LAST_ACCESS = "last_access"

                // time is the primary key, so the table holds at most one row per time value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `$TABLE_NAME` (`$TIME` INTEGER NOT NULL, `$COUNT` INTEGER NOT NULL, `$LAST_ACCESS` INTEGER NOT NULL, PRIMARY KEY(`$TIME`))")
            }
        }

        /**
         * Migration from version 5 to version 6: The new column `next_id` is added to the table `shortcut`.
         */
        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                Logger.tree.debug(
                    "Database migration %d to %d: Altering database table 'shortcut'",
                    startVersion,
                    endVersion
                )

                // Rows that already exist get NULL, since the column is nullable with no other
                // default.
                db.execSQL("ALTER TABLE `shortcut` ADD COLUMN `next_id` INTEGER DEFAULT NULL")
            }
        }

        /**
         * Migration from version 6 to version 7: The new table `timer_history` is added and the table `usage` is dropped.
         */
        private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                Logger.tree.debug(
                    "Database migration %d to %d: Creating table 'timer_history' and index",
                    startVersion,
                    endVersion
                )

                // The columns and index must match what Room expects for TimerHistory, because
                // Room checks the schema after migrating and rejects a mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS `timer_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `epoch_day` INTEGER NOT NULL, `name` TEXT, `style_id` INTEGER NOT NULL)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_timer_history_start_time` ON `timer_history` (`start_time`)")

                Logger.tree.debug(
                    "Database migration %d to %d: Dropping table 'usage'",
                    startVersion,
                    endVersion
                )

                db.execSQL("DROP TABLE IF EXISTS `usage`")
            }
        }

        /**
         * Migration from version 7 to version 8: adds the ringtone columns. SQLite needs a
         * non-null default to add a NOT NULL column to existing rows, hence DEFAULT 0 for
         * use_ringtone.
         */
        private val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                Logger.tree.debug(
                    "Database migration %d to %d: Altering database table 'shortcut'",
                    startVersion,
                    endVersion
                )

                db.execSQL("ALTER TABLE `shortcut` ADD COLUMN `ringtone` TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE `shortcut` ADD COLUMN `use_ringtone` INTEGER NOT NULL DEFAULT 0")
            }
        }
    }

    abstract fun dao(): BaseEntryDao

    /**
     * Fixes the order of steps for the jumps to version 4: create the new tables, let the subclass
     * copy its rows, then drop the old table. Dropping first would lose the rows.
     */
    abstract class InitialMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

        override fun migrate(db: SupportSQLiteDatabase) {
            Logger.tree.debug("Database migration %d to %d: Creating new database tables", startVersion, endVersion)

            // Create new empty tables
            db.execSQL("CREATE TABLE IF NOT EXISTS `shortcut` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `seconds` INTEGER NOT NULL, `sort_key` INTEGER NOT NULL, `style` INTEGER NOT NULL, `start_mode` INTEGER, `fullscreen` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `alert` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `is_tts` INTEGER NOT NULL, `is_sound` INTEGER NOT NULL, `is_vibrate` INTEGER NOT NULL, `is_color` INTEGER NOT NULL, `tts_text` TEXT, `sound` TEXT, `sound_type` INTEGER NOT NULL, `color` INTEGER NOT NULL, `color_type` INTEGER NOT NULL, `vibrate` TEXT NOT NULL, `interval` INTEGER NOT NULL)")
            db.execSQL("CREATE UNIQUE INDEX `index_alert_interval` ON `alert` (`interval`)")

            // Copy the old values to the new tables
            Logger.tree.debug("Database migration %d to %d: Copying old table", startVersion, endVersion)
            copyData(db)

            // Remove the old table.
            Logger.tree.debug("Database migration %d to %d: Dropping old table", startVersion, endVersion)
            // The old shortcuts table is dropped only after copyData has moved its rows.
            db.execSQL("DROP TABLE shortcuts")
        }

        protected abstract fun copyData(db: SupportSQLiteDatabase)
    }

    /**
     * Empty spec: the 8 to 9 auto-migration needs no rename or delete hints.
     */
    class DefaultCallback : AutoMigrationSpec
}
