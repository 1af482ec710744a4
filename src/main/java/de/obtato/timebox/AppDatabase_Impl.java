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

/**
 * Schema version 9 with the tables shortcut, alert and timer_history.
 */
public final class AppDatabase_Impl extends AppDatabase {

    private volatile BaseEntryDao dao;

    @Override
    protected Map getRequiredTypeConverters() {
        HashMap map = new HashMap();
        map.put(BaseEntryDao.class, AlarmDao.getRequiredConverters());
        return map;
    }

    /**
     * Double-checked lazy creation. The volatile field lets the unlocked first check see a fully
     * built DAO.
     */
    @Override
    public BaseEntryDao dao() {
        BaseEntryDao alarmDao;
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
        // The version must match the migration target of ShortcutLockscreenMigration. The first
        // hash must equal the one written into room_master_table below.
        return new RoomOpenDelegate(9, "d875681f95644a9494560a0d85283b93", "f46d18eee2d8f7f369997549ad0a1c79") {
            @Override // RoomOpenDelegate
            public void createAllTables(SQLiteConnection sqliteSession) {
                // These column definitions must agree exactly with the checks in j, or opening the
                // database fails validation.
                SQLite.execSQL(sqliteSession, "CREATE TABLE IF NOT EXISTS `shortcut` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `seconds` INTEGER NOT NULL, `sort_key` INTEGER NOT NULL, `style` INTEGER NOT NULL, `fullscreen` INTEGER NOT NULL, `lockscreen` INTEGER NOT NULL DEFAULT 0, `next_id` INTEGER DEFAULT NULL, `ringtone` TEXT DEFAULT NULL, `use_ringtone` INTEGER NOT NULL)");
                SQLite.execSQL(sqliteSession, "CREATE TABLE IF NOT EXISTS `alert` (`interval` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `is_tts` INTEGER NOT NULL, `is_sound` INTEGER NOT NULL, `is_vibrate` INTEGER NOT NULL, `is_color` INTEGER NOT NULL, `tts_text` TEXT, `sound` TEXT, `sound_type` INTEGER NOT NULL, `color` INTEGER NOT NULL, `color_type` INTEGER NOT NULL, `vibrate` TEXT NOT NULL)");
                SQLite.execSQL(sqliteSession, "CREATE UNIQUE INDEX IF NOT EXISTS `index_alert_interval` ON `alert` (`interval`)");
                SQLite.execSQL(sqliteSession, "CREATE TABLE IF NOT EXISTS `timer_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `epoch_day` INTEGER NOT NULL, `name` TEXT, `style_id` INTEGER NOT NULL)");
                SQLite.execSQL(sqliteSession, "CREATE INDEX IF NOT EXISTS `index_timer_history_start_time` ON `timer_history` (`start_time`)");
                SQLite.execSQL(sqliteSession, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single identity row.
                SQLite.execSQL(sqliteSession, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd875681f95644a9494560a0d85283b93')");
            }

            @Override // RoomOpenDelegate
            public void dropAllTables(SQLiteConnection sqliteSession) {
                // Dropping a table in SQLite also drops its indexes, so no separate index drops
                // are needed.
                SQLite.execSQL(sqliteSession, "DROP TABLE IF EXISTS `shortcut`");
                SQLite.execSQL(sqliteSession, "DROP TABLE IF EXISTS `alert`");
                SQLite.execSQL(sqliteSession, "DROP TABLE IF EXISTS `timer_history`");
            }

            @Override // RoomOpenDelegate
            public void onCreate(SQLiteConnection sqliteSession) {
            }

            @Override // RoomOpenDelegate
            public void onOpen(SQLiteConnection sqliteSession) {
                AppDatabase_Impl.this.internalInitInvalidationTracker(sqliteSession);
            }

            @Override // RoomOpenDelegate
            public void onPostMigrate(SQLiteConnection sqliteSession) {
            }

            @Override // RoomOpenDelegate
            public void onPreMigrate(SQLiteConnection sqliteSession) {
                DBUtil.dropFtsSyncTriggers(sqliteSession);
            }

            @Override // RoomOpenDelegate
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection sqliteSession) {
                // Checks each table against the live schema in order and returns at the first
                // mismatch with the expected and found layouts. Each map capacity equals the
                // table's column count.
                HashMap map = new HashMap(10);
                map.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                map.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                map.put("seconds", new TableInfo.Column("seconds", "INTEGER", true, 0, null, 1));
                map.put("sort_key", new TableInfo.Column("sort_key", "INTEGER", true, 0, null, 1));
                map.put("style", new TableInfo.Column("style", "INTEGER", true, 0, null, 1));
                map.put("fullscreen", new TableInfo.Column("fullscreen", "INTEGER", true, 0, null, 1));
                // Defaults are compared as SQL text, so "0" and "NULL" must match the DEFAULT
                // clauses in the CREATE statement.
                map.put("lockscreen", new TableInfo.Column("lockscreen", "INTEGER", true, 0, "0", 1));
                map.put("next_id", new TableInfo.Column("next_id", "INTEGER", false, 0, "NULL", 1));
                map.put("ringtone", new TableInfo.Column("ringtone", "TEXT", false, 0, "NULL", 1));
                map.put("use_ringtone", new TableInfo.Column("use_ringtone", "INTEGER", true, 0, null, 1));
                TableInfo o_2Var = new TableInfo("shortcut", map, new HashSet(0), new HashSet(0));
                TableInfo o_2VarA = TableInfo.read(sqliteSession, "shortcut");
                if (!o_2Var.equals(o_2VarA)) {
                    return new RoomOpenDelegate.ValidationResult(false, "shortcut(de.obtato.timebox.shortcuts.Shortcut).\n Expected:\n" + o_2Var + "\n Found:\n" + o_2VarA);
                }
                HashMap map2 = new HashMap(13);
                map2.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
                map2.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                map2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                map2.put("is_tts", new TableInfo.Column("is_tts", "INTEGER", true, 0, null, 1));
                map2.put("is_sound", new TableInfo.Column("is_sound", "INTEGER", true, 0, null, 1));
                map2.put("is_vibrate", new TableInfo.Column("is_vibrate", "INTEGER", true, 0, null, 1));
                map2.put("is_color", new TableInfo.Column("is_color", "INTEGER", true, 0, null, 1));
                map2.put("tts_text", new TableInfo.Column("tts_text", "TEXT", false, 0, null, 1));
                map2.put("sound", new TableInfo.Column("sound", "TEXT", false, 0, null, 1));
                map2.put("sound_type", new TableInfo.Column("sound_type", "INTEGER", true, 0, null, 1));
                map2.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
                map2.put("color_type", new TableInfo.Column("color_type", "INTEGER", true, 0, null, 1));
                map2.put("vibrate", new TableInfo.Column("vibrate", "TEXT", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                // The true flag marks this index unique, matching CREATE UNIQUE INDEX. The
                // timer_history index below passes false.
                hashSet2.add(new TableInfo.Index("index_alert_interval", true, Arrays.asList("interval"), Arrays.asList("ASC")));
                TableInfo o_2Var2 = new TableInfo("alert", map2, hashSet, hashSet2);
                TableInfo o_2VarA2 = TableInfo.read(sqliteSession, "alert");
                if (!o_2Var2.equals(o_2VarA2)) {
                    return new RoomOpenDelegate.ValidationResult(false, "alert(de.obtato.timebox.alerts.Alert).\n Expected:\n" + o_2Var2 + "\n Found:\n" + o_2VarA2);
                }
                HashMap map3 = new HashMap(7);
                map3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map3.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
                map3.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
                map3.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                map3.put("epoch_day", new TableInfo.Column("epoch_day", "INTEGER", true, 0, null, 1));
                map3.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                map3.put("style_id", new TableInfo.Column("style_id", "INTEGER", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(1);
                hashSet4.add(new TableInfo.Index("index_timer_history_start_time", false, Arrays.asList("start_time"), Arrays.asList("ASC")));
                TableInfo o_2Var3 = new TableInfo("timer_history", map3, hashSet3, hashSet4);
                TableInfo o_2VarA3 = TableInfo.read(sqliteSession, "timer_history");
                if (!o_2Var3.equals(o_2VarA3)) {
                    return new RoomOpenDelegate.ValidationResult(false, "timer_history(de.obtato.timebox.history.HistoryRecord).\n Expected:\n" + o_2Var3 + "\n Found:\n" + o_2VarA3);
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    public void clearAllTables() {
        super.performClear(false, "shortcut", "alert", "timer_history");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These table names must match the tables created in a.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "shortcut", "alert", "timer_history");
    }

    @Override
    public List getAutoMigrations(Map map) {
        ArrayList arrayList = new ArrayList();
        // Only the 8 to 9 step is registered.
        arrayList.add(new ShortcutLockscreenMigration());
        return arrayList;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }
}
