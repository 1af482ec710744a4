package de.obtato.timebox;

import A0.A_2;

import app.res.AlarmDao;
import app.res.BaseEntryDao;

import I0.o_2;

import L0.a_2;
import L0.b_2;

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
    protected Map C() {
        HashMap map = new HashMap();
        map.put(BaseEntryDao.class, AlarmDao.emptyList());
        return map;
    }

    /**
     * Double-checked lazy creation. The volatile field lets the unlocked first check see a fully
     * built DAO.
     */
    @Override
    public BaseEntryDao baseEntryDao() {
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
    protected A_2 o() {
        // The version must match the migration target of ShortcutLockscreenMigration. The first
        // hash must equal the one written into room_master_table below.
        return new A_2(9, "d875681f95644a9494560a0d85283b93", "f46d18eee2d8f7f369997549ad0a1c79") {
            @Override // A0.A_2
            public void a(b_2 sqliteSession) {
                // These column definitions must agree exactly with the checks in j, or opening the
                // database fails validation.
                a_2.a(sqliteSession, "CREATE TABLE IF NOT EXISTS `shortcut` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `seconds` INTEGER NOT NULL, `sort_key` INTEGER NOT NULL, `style` INTEGER NOT NULL, `fullscreen` INTEGER NOT NULL, `lockscreen` INTEGER NOT NULL DEFAULT 0, `next_id` INTEGER DEFAULT NULL, `ringtone` TEXT DEFAULT NULL, `use_ringtone` INTEGER NOT NULL)");
                a_2.a(sqliteSession, "CREATE TABLE IF NOT EXISTS `alert` (`interval` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `is_tts` INTEGER NOT NULL, `is_sound` INTEGER NOT NULL, `is_vibrate` INTEGER NOT NULL, `is_color` INTEGER NOT NULL, `tts_text` TEXT, `sound` TEXT, `sound_type` INTEGER NOT NULL, `color` INTEGER NOT NULL, `color_type` INTEGER NOT NULL, `vibrate` TEXT NOT NULL)");
                a_2.a(sqliteSession, "CREATE UNIQUE INDEX IF NOT EXISTS `index_alert_interval` ON `alert` (`interval`)");
                a_2.a(sqliteSession, "CREATE TABLE IF NOT EXISTS `timer_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `epoch_day` INTEGER NOT NULL, `name` TEXT, `style_id` INTEGER NOT NULL)");
                a_2.a(sqliteSession, "CREATE INDEX IF NOT EXISTS `index_timer_history_start_time` ON `timer_history` (`start_time`)");
                a_2.a(sqliteSession, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single identity row.
                a_2.a(sqliteSession, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd875681f95644a9494560a0d85283b93')");
            }

            @Override // A0.A_2
            public void b(b_2 sqliteSession) {
                // Dropping a table in SQLite also drops its indexes, so no separate index drops
                // are needed.
                a_2.a(sqliteSession, "DROP TABLE IF EXISTS `shortcut`");
                a_2.a(sqliteSession, "DROP TABLE IF EXISTS `alert`");
                a_2.a(sqliteSession, "DROP TABLE IF EXISTS `timer_history`");
            }

            @Override // A0.A_2
            public void f(b_2 sqliteSession) {
            }

            @Override // A0.A_2
            public void g(b_2 sqliteSession) {
                AppDatabase_Impl.this.K(sqliteSession);
            }

            @Override // A0.A_2
            public void h(b_2 sqliteSession) {
            }

            @Override // A0.A_2
            public void i(b_2 sqliteSession) {
                I0.b_2.a(sqliteSession);
            }

            @Override // A0.A_2
            public A_2.a_2 j(b_2 sqliteSession) {
                // Checks each table against the live schema in order and returns at the first
                // mismatch with the expected and found layouts. Each map capacity equals the
                // table's column count.
                HashMap map = new HashMap(10);
                map.put("_id", new o_2.a_2("_id", "INTEGER", true, 1, null, 1));
                map.put("name", new o_2.a_2("name", "TEXT", false, 0, null, 1));
                map.put("seconds", new o_2.a_2("seconds", "INTEGER", true, 0, null, 1));
                map.put("sort_key", new o_2.a_2("sort_key", "INTEGER", true, 0, null, 1));
                map.put("style", new o_2.a_2("style", "INTEGER", true, 0, null, 1));
                map.put("fullscreen", new o_2.a_2("fullscreen", "INTEGER", true, 0, null, 1));
                // Defaults are compared as SQL text, so "0" and "NULL" must match the DEFAULT
                // clauses in the CREATE statement.
                map.put("lockscreen", new o_2.a_2("lockscreen", "INTEGER", true, 0, "0", 1));
                map.put("next_id", new o_2.a_2("next_id", "INTEGER", false, 0, "NULL", 1));
                map.put("ringtone", new o_2.a_2("ringtone", "TEXT", false, 0, "NULL", 1));
                map.put("use_ringtone", new o_2.a_2("use_ringtone", "INTEGER", true, 0, null, 1));
                o_2 o_2Var = new o_2("shortcut", map, new HashSet(0), new HashSet(0));
                o_2 o_2VarA = o_2.a(sqliteSession, "shortcut");
                if (!o_2Var.equals(o_2VarA)) {
                    return new A_2.a_2(false, "shortcut(de.obtato.timebox.shortcuts.Shortcut).\n Expected:\n" + o_2Var + "\n Found:\n" + o_2VarA);
                }
                HashMap map2 = new HashMap(13);
                map2.put("interval", new o_2.a_2("interval", "INTEGER", true, 0, null, 1));
                map2.put("_id", new o_2.a_2("_id", "INTEGER", true, 1, null, 1));
                map2.put("name", new o_2.a_2("name", "TEXT", false, 0, null, 1));
                map2.put("is_tts", new o_2.a_2("is_tts", "INTEGER", true, 0, null, 1));
                map2.put("is_sound", new o_2.a_2("is_sound", "INTEGER", true, 0, null, 1));
                map2.put("is_vibrate", new o_2.a_2("is_vibrate", "INTEGER", true, 0, null, 1));
                map2.put("is_color", new o_2.a_2("is_color", "INTEGER", true, 0, null, 1));
                map2.put("tts_text", new o_2.a_2("tts_text", "TEXT", false, 0, null, 1));
                map2.put("sound", new o_2.a_2("sound", "TEXT", false, 0, null, 1));
                map2.put("sound_type", new o_2.a_2("sound_type", "INTEGER", true, 0, null, 1));
                map2.put("color", new o_2.a_2("color", "INTEGER", true, 0, null, 1));
                map2.put("color_type", new o_2.a_2("color_type", "INTEGER", true, 0, null, 1));
                map2.put("vibrate", new o_2.a_2("vibrate", "TEXT", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                // The true flag marks this index unique, matching CREATE UNIQUE INDEX. The
                // timer_history index below passes false.
                hashSet2.add(new o_2.d_2("index_alert_interval", true, Arrays.asList("interval"), Arrays.asList("ASC")));
                o_2 o_2Var2 = new o_2("alert", map2, hashSet, hashSet2);
                o_2 o_2VarA2 = o_2.a(sqliteSession, "alert");
                if (!o_2Var2.equals(o_2VarA2)) {
                    return new A_2.a_2(false, "alert(de.obtato.timebox.alerts.Alert).\n Expected:\n" + o_2Var2 + "\n Found:\n" + o_2VarA2);
                }
                HashMap map3 = new HashMap(7);
                map3.put("id", new o_2.a_2("id", "INTEGER", true, 1, null, 1));
                map3.put("start_time", new o_2.a_2("start_time", "INTEGER", true, 0, null, 1));
                map3.put("end_time", new o_2.a_2("end_time", "INTEGER", true, 0, null, 1));
                map3.put("duration", new o_2.a_2("duration", "INTEGER", true, 0, null, 1));
                map3.put("epoch_day", new o_2.a_2("epoch_day", "INTEGER", true, 0, null, 1));
                map3.put("name", new o_2.a_2("name", "TEXT", false, 0, null, 1));
                map3.put("style_id", new o_2.a_2("style_id", "INTEGER", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(1);
                hashSet4.add(new o_2.d_2("index_timer_history_start_time", false, Arrays.asList("start_time"), Arrays.asList("ASC")));
                o_2 o_2Var3 = new o_2("timer_history", map3, hashSet3, hashSet4);
                o_2 o_2VarA3 = o_2.a(sqliteSession, "timer_history");
                if (!o_2Var3.equals(o_2VarA3)) {
                    return new A_2.a_2(false, "timer_history(de.obtato.timebox.history.HistoryRecord).\n Expected:\n" + o_2Var3 + "\n Found:\n" + o_2VarA3);
                }
                return new A_2.a_2(true, null);
            }
        };
    }

    @Override
    protected androidx.room.c_2 n() {
        // These table names must match the tables created in a.
        return new androidx.room.c_2(this, new HashMap(0), new HashMap(0), "shortcut", "alert", "timer_history");
    }

    @Override
    public List s(Map map) {
        ArrayList arrayList = new ArrayList();
        // Only the 8 to 9 step is registered.
        arrayList.add(new ShortcutLockscreenMigration());
        return arrayList;
    }

    @Override
    public Set z() {
        return new HashSet();
    }
}
