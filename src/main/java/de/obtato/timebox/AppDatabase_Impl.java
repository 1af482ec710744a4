/*
 * Room database implementation for three tables, shortcut, alert and timer_history, at schema
 * version 9. The open delegate creates the tables on a fresh database and checks the live schema
 * column by column on open. Its only migration takes version 8 to 9. The invalidation tracker and
 * clearAllTables name the same three tables, and one AlarmDao is created lazily and shared by all
 * callers of dao().
 */
package de.obtato.timebox;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import app.res.AlarmDao;
import app.res.BaseEntryDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile, so the unlocked read in dao() sees a DAO published by another thread only once it
     * is fully constructed.
     */
    private volatile BaseEntryDao dao;

    @Override
    protected Map getRequiredTypeConverters() {
        // Tells Room which type converters the DAO type needs; the list itself comes from
        // AlarmDao.
        HashMap map = new HashMap();
        map.put(BaseEntryDao.class, AlarmDao.getRequiredConverters());
        return map;
    }

    @Override
    public BaseEntryDao dao() {
        BaseEntryDao alarmDao;
        // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
        // null check inside the lock stops two threads that both saw null from each building an
        // instance.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new AlarmDao(this);
            }
            alarmDao = this.dao;
        }
        return alarmDao;
    }

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // Version 9 must equal the target of the 8 to 9 migration below. The first hash string is
        // the same one that createAllTables stores in room_master_table, so the two must change
        // together.
        return new RoomOpenDelegate(9, "d875681f95644a9494560a0d85283b93", "f41ecb006fa056114d2968a6732e9740") {
            @Override // RoomOpenDelegate
            public void createAllTables(SQLiteConnection connection) {
                // These column definitions must agree exactly with the checks in onValidateSchema, or
                // opening the database fails validation.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `shortcut` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `seconds` INTEGER NOT NULL, `sort_key` INTEGER NOT NULL, `style` INTEGER NOT NULL, `fullscreen` INTEGER NOT NULL, `lockscreen` INTEGER NOT NULL DEFAULT 0, `next_id` INTEGER DEFAULT NULL, `ringtone` TEXT DEFAULT NULL, `use_ringtone` INTEGER NOT NULL)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `alert` (`interval` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `is_tts` INTEGER NOT NULL, `is_sound` INTEGER NOT NULL, `is_vibrate` INTEGER NOT NULL, `is_color` INTEGER NOT NULL, `tts_text` TEXT, `sound` TEXT, `sound_type` INTEGER NOT NULL, `color` INTEGER NOT NULL, `color_type` INTEGER NOT NULL, `vibrate` TEXT NOT NULL)");
                // Unique index: SQLite rejects a second alert row with the same interval unless
                // the statement asks for another conflict resolution.
                SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_alert_interval` ON `alert` (`interval`)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `timer_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `epoch_day` INTEGER NOT NULL, `name` TEXT, `style_id` INTEGER NOT NULL)");
                // Plain index on start_time, not unique, so several history rows may share a start
                // time.
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_timer_history_start_time` ON `timer_history` (`start_time`)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row with id 42 and overwrites its hash if
                // the row already exists.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd875681f95644a9494560a0d85283b93')");
            }

            @Override // RoomOpenDelegate
            public void dropAllTables(SQLiteConnection connection) {
                // Only the three entity tables are dropped; room_master_table stays in place.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `shortcut`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `alert`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `timer_history`");
            }

            @Override // RoomOpenDelegate
            public void onCreate(SQLiteConnection connection) {
            }

            @Override // RoomOpenDelegate
            public void onOpen(SQLiteConnection connection) {
                // Each open hands the connection to the invalidation tracker built by
                // createInvalidationTracker.
                AppDatabase_Impl.this.internalInitInvalidationTracker(connection);
            }

            @Override // RoomOpenDelegate
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override // RoomOpenDelegate
            public void onPreMigrate(SQLiteConnection connection) {
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override // RoomOpenDelegate
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Each Column gives the name, type, not-null flag, primary-key position (1 for
                // _id, 0 otherwise), default value as SQL text, and a final argument of 1. For
                // example, lockscreen is not null with default "0", and next_id has the text
                // "NULL"; these match DEFAULT 0 and DEFAULT NULL in the CREATE statement.
                HashMap shortcutColumns = new HashMap(10);
                shortcutColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                shortcutColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                shortcutColumns.put("seconds", new TableInfo.Column("seconds", "INTEGER", true, 0, null, 1));
                shortcutColumns.put("sort_key", new TableInfo.Column("sort_key", "INTEGER", true, 0, null, 1));
                shortcutColumns.put("style", new TableInfo.Column("style", "INTEGER", true, 0, null, 1));
                shortcutColumns.put("fullscreen", new TableInfo.Column("fullscreen", "INTEGER", true, 0, null, 1));
                shortcutColumns.put("lockscreen", new TableInfo.Column("lockscreen", "INTEGER", true, 0, "0", 1));
                shortcutColumns.put("next_id", new TableInfo.Column("next_id", "INTEGER", false, 0, "NULL", 1));
                shortcutColumns.put("ringtone", new TableInfo.Column("ringtone", "TEXT", false, 0, "NULL", 1));
                shortcutColumns.put("use_ringtone", new TableInfo.Column("use_ringtone", "INTEGER", true, 0, null, 1));
                // shortcut declares no foreign keys and no indices, so both expected sets are
                // empty.
                TableInfo shortcutExpected = new TableInfo("shortcut", shortcutColumns, new HashSet(0), new HashSet(0));
                TableInfo shortcutFound = TableInfo.read(connection, "shortcut");
                // Validation stops at the first table that differs and reports its expected and
                // found schemas; the tables after it are not checked.
                if (!shortcutExpected.equals(shortcutFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "shortcut(de.obtato.timebox.shortcuts.Shortcut).\n Expected:\n" + shortcutExpected + "\n Found:\n" + shortcutFound);
                }
                HashMap alertColumns = new HashMap(13);
                alertColumns.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
                alertColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                alertColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                alertColumns.put("is_tts", new TableInfo.Column("is_tts", "INTEGER", true, 0, null, 1));
                alertColumns.put("is_sound", new TableInfo.Column("is_sound", "INTEGER", true, 0, null, 1));
                alertColumns.put("is_vibrate", new TableInfo.Column("is_vibrate", "INTEGER", true, 0, null, 1));
                alertColumns.put("is_color", new TableInfo.Column("is_color", "INTEGER", true, 0, null, 1));
                alertColumns.put("tts_text", new TableInfo.Column("tts_text", "TEXT", false, 0, null, 1));
                alertColumns.put("sound", new TableInfo.Column("sound", "TEXT", false, 0, null, 1));
                alertColumns.put("sound_type", new TableInfo.Column("sound_type", "INTEGER", true, 0, null, 1));
                alertColumns.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
                alertColumns.put("color_type", new TableInfo.Column("color_type", "INTEGER", true, 0, null, 1));
                alertColumns.put("vibrate", new TableInfo.Column("vibrate", "TEXT", true, 0, null, 1));
                HashSet alertForeignKeys = new HashSet(0);
                HashSet alertIndices = new HashSet(1);
                // Expected unique ascending index on interval, matching the CREATE UNIQUE INDEX in
                // createAllTables.
                alertIndices.add(new TableInfo.Index("index_alert_interval", true, Arrays.asList("interval"), Arrays.asList("ASC")));
                TableInfo alertExpected = new TableInfo("alert", alertColumns, alertForeignKeys, alertIndices);
                TableInfo alertFound = TableInfo.read(connection, "alert");
                if (!alertExpected.equals(alertFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "alert(de.obtato.timebox.alerts.Alert).\n Expected:\n" + alertExpected + "\n Found:\n" + alertFound);
                }
                HashMap historyColumns = new HashMap(7);
                historyColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                historyColumns.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
                historyColumns.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
                historyColumns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                historyColumns.put("epoch_day", new TableInfo.Column("epoch_day", "INTEGER", true, 0, null, 1));
                historyColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                historyColumns.put("style_id", new TableInfo.Column("style_id", "INTEGER", true, 0, null, 1));
                HashSet historyForeignKeys = new HashSet(0);
                HashSet historyIndices = new HashSet(1);
                // Expected non-unique ascending index on start_time. Setting this flag to true
                // without changing the DDL would fail validation on every open.
                historyIndices.add(new TableInfo.Index("index_timer_history_start_time", false, Arrays.asList("start_time"), Arrays.asList("ASC")));
                TableInfo historyExpected = new TableInfo("timer_history", historyColumns, historyForeignKeys, historyIndices);
                TableInfo historyFound = TableInfo.read(connection, "timer_history");
                if (!historyExpected.equals(historyFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "timer_history(de.obtato.timebox.history.HistoryRecord).\n Expected:\n" + historyExpected + "\n Found:\n" + historyFound);
                }
                // Reached only when all three tables matched.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows of the three entity tables, listed in the order they are created.
        super.performClear(false, "shortcut", "alert", "timer_history");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These table names must match the tables created in createAllTables.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "shortcut", "alert", "timer_history");
    }

    @Override
    public List getAutoMigrations(Map map) {
        ArrayList autoMigrations = new ArrayList();
        autoMigrations.add(new ShortcutLockscreenMigration());
        return autoMigrations;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }
}
