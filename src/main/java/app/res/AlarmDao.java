package app.res;

import A0.F_2;
import A0.v_2;

import L0.e_2;

import androidx.lifecycle.LiveData;

import app.alerts.ui.Alert;
import app.history.TimerHistory;
import app.shortcut.Shortcut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style data access for the alert, shortcut and timer_history tables. Entity fields map to
 * differently named columns: Alert position is `interval` and timestamp is `_id`; Shortcut groupId
 * is `next_id`, subtitle is `ringtone` and enabled is `use_ringtone`. Keep every bind and read in
 * step with those pairs.
 */
public final class AlarmDao extends BaseEntryDao {
    /**
     * Returns an immutable list, so callers that add to it get UnsupportedOperationException.
     */
    public static final List emptyList() {
        return Collections.emptyList();
    }

    private final v_2 database;

    private final A0.g_2 alertInsertAdapter;

    private final A0.g_2 shortcutInsertAdapter;

    private final A0.f_2 shortcutDeleteAdapter;

    private final A0.f_2 shortcutUpdateAdapter;

    private final A0.f_2 alertDeleteAdapter;

    private final A0.g_2 timerHistoryInsertAdapter;

    private final A0.f_2 alertUpdateAdapter;

    public AlarmDao(v_2 database) {
        this.database = database;
        // Insert binding for Alert. Each bind index must match the position of its column in the
        // SQL column list, not the order of the entity's getters.
        this.alertInsertAdapter = new A0.g_2() {
            @Override
            protected String b() {
                // nullif(?, 0) stores NULL instead of 0 in `_id`. If `_id` is the integer primary
                // key, an alert whose timestamp is still 0 gets a new key from SQLite. OR ABORT
                // makes a duplicate key fail the statement and leave the table unchanged.
                return "INSERT OR ABORT INTO `alert` (`interval`,`_id`,`name`,`is_tts`,`is_sound`,`is_vibrate`,`is_color`,`tts_text`,`sound`,`sound_type`,`color`,`color_type`,`vibrate`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void a(e_2 statement, Object value) {
                bindEntity(statement, (Alert) value);
            }

            protected void bindEntity(e_2 statement, Alert entity) {
                // Parameter 1 is `interval`, which comes from getPosition. Parameter 2 is `_id`,
                // which comes from getTimestamp.
                statement.i(1, (long) entity.getPosition());
                statement.i(2, entity.getTimestamp());
                if (entity.getLabel() == null) {
                    statement.g(3);
                } else {
                    statement.W(3, entity.getLabel());
                }
                // Booleans are stored as 1 or 0. The readers below treat any nonzero value as
                // true.
                statement.i(4, (long) (entity.isTts() ? 1 : 0));
                statement.i(5, (long) (entity.isSoundEnabled() ? 1 : 0));
                statement.i(6, (long) (entity.isVibrate() ? 1 : 0));
                statement.i(7, (long) (entity.isColorEnabled() ? 1 : 0));
                if (entity.getDescription() == null) {
                    statement.g(8);
                } else {
                    statement.W(8, entity.getDescription());
                }
                if (entity.getSoundUri() == null) {
                    statement.g(9);
                } else {
                    statement.W(9, entity.getSoundUri());
                }
                // Sound type, color and color type are stored as plain integers with no range
                // check here.
                statement.i(10, (long) entity.getSoundType());
                statement.i(11, (long) entity.getColor());
                statement.i(12, (long) entity.getColorType());
                if (entity.getVibrationPattern() == null) {
                    statement.g(13);
                } else {
                    statement.W(13, entity.getVibrationPattern());
                }
            }
        };
        // Insert binding for Shortcut. It uses the same column order as the update adapter below,
        // so a column change must be made in both.
        this.shortcutInsertAdapter = new A0.g_2() {
            @Override
            protected String b() {
                // A shortcut id of 0 becomes NULL through nullif. If `_id` is the integer primary
                // key, SQLite then assigns a fresh id; any nonzero id is inserted as given.
                return "INSERT OR ABORT INTO `shortcut` (`_id`,`name`,`seconds`,`sort_key`,`style`,`fullscreen`,`lockscreen`,`next_id`,`ringtone`,`use_ringtone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void a(e_2 statement, Object value) {
                bindEntity(statement, (Shortcut) value);
            }

            protected void bindEntity(e_2 statement, Shortcut entity) {
                statement.i(1, (long) entity.getShortcutId());
                if (entity.getLabel() == null) {
                    statement.g(2);
                } else {
                    statement.W(2, entity.getLabel());
                }
                statement.i(3, (long) entity.getAutoStartSeconds());
                statement.i(4, (long) entity.getSortOrder());
                statement.i(5, (long) entity.getStyleId());
                statement.i(6, (long) (entity.isFullscreen() ? 1 : 0));
                statement.i(7, (long) (entity.isLockscreen() ? 1 : 0));
                // A null groupId leaves `next_id` empty, meaning no following shortcut. A non-null
                // value is narrowed to int before binding.
                if (entity.getGroupId() == null) {
                    statement.g(8);
                } else {
                    statement.i(8, (long) entity.getGroupId().intValue());
                }
                // Subtitle is persisted in the `ringtone` column.
                if (entity.getSubtitle() == null) {
                    statement.g(9);
                } else {
                    statement.W(9, entity.getSubtitle());
                }
                // isEnabled is persisted in the `use_ringtone` column.
                statement.i(10, (long) (entity.isEnabled() ? 1 : 0));
            }
        };
        // Deletion matches on `_id` only. The other fields of the passed shortcut are ignored, so
        // a stale copy still deletes the row.
        this.shortcutDeleteAdapter = new A0.f_2() {
            @Override
            protected String b() {
                return "DELETE FROM `shortcut` WHERE `_id` = ?";
            }

            @Override
            protected void a(e_2 statement, Object value) {
                bindEntity(statement, (Shortcut) value);
            }

            protected void bindEntity(e_2 statement, Shortcut entity) {
                statement.i(1, (long) entity.getShortcutId());
            }
        };
        this.shortcutUpdateAdapter = new A0.f_2() {
            @Override
            protected String b() {
                // `_id` is both set and matched, and both are bound from the same getShortcutId
                // value. This update therefore cannot move a row to a new id; it only rewrites the
                // other columns of an existing row.
                return "UPDATE OR ABORT `shortcut` SET `_id` = ?,`name` = ?,`seconds` = ?,`sort_key` = ?,`style` = ?,`fullscreen` = ?,`lockscreen` = ?,`next_id` = ?,`ringtone` = ?,`use_ringtone` = ? WHERE `_id` = ?";
            }

            @Override
            protected void a(e_2 statement, Object value) {
                bindEntity(statement, (Shortcut) value);
            }

            protected void bindEntity(e_2 statement, Shortcut entity) {
                statement.i(1, (long) entity.getShortcutId());
                if (entity.getLabel() == null) {
                    statement.g(2);
                } else {
                    statement.W(2, entity.getLabel());
                }
                statement.i(3, (long) entity.getAutoStartSeconds());
                statement.i(4, (long) entity.getSortOrder());
                statement.i(5, (long) entity.getStyleId());
                statement.i(6, (long) (entity.isFullscreen() ? 1 : 0));
                statement.i(7, (long) (entity.isLockscreen() ? 1 : 0));
                if (entity.getGroupId() == null) {
                    statement.g(8);
                } else {
                    statement.i(8, (long) entity.getGroupId().intValue());
                }
                if (entity.getSubtitle() == null) {
                    statement.g(9);
                } else {
                    statement.W(9, entity.getSubtitle());
                }
                statement.i(10, (long) (entity.isEnabled() ? 1 : 0));
                // Parameter 11 feeds the WHERE clause. If no row has this id, nothing changes.
                statement.i(11, (long) entity.getShortcutId());
            }
        };
        this.alertUpdateAdapter = new A0.f_2() {
            @Override
            protected String b() {
                // Alerts are matched by `_id`, which holds the alert's timestamp. An alert is
                // found only if its timestamp equals the stored key.
                return "UPDATE OR ABORT `alert` SET `interval` = ?,`_id` = ?,`name` = ?,`is_tts` = ?,`is_sound` = ?,`is_vibrate` = ?,`is_color` = ?,`tts_text` = ?,`sound` = ?,`sound_type` = ?,`color` = ?,`color_type` = ?,`vibrate` = ? WHERE `_id` = ?";
            }

            @Override
            protected void a(e_2 statement, Object value) {
                bindEntity(statement, (Alert) value);
            }

            protected void bindEntity(e_2 statement, Alert entity) {
                statement.i(1, (long) entity.getPosition());
                statement.i(2, entity.getTimestamp());
                if (entity.getLabel() == null) {
                    statement.g(3);
                } else {
                    statement.W(3, entity.getLabel());
                }
                statement.i(4, (long) (entity.isTts() ? 1 : 0));
                statement.i(5, (long) (entity.isSoundEnabled() ? 1 : 0));
                statement.i(6, (long) (entity.isVibrate() ? 1 : 0));
                statement.i(7, (long) (entity.isColorEnabled() ? 1 : 0));
                if (entity.getDescription() == null) {
                    statement.g(8);
                } else {
                    statement.W(8, entity.getDescription());
                }
                if (entity.getSoundUri() == null) {
                    statement.g(9);
                } else {
                    statement.W(9, entity.getSoundUri());
                }
                statement.i(10, (long) entity.getSoundType());
                statement.i(11, (long) entity.getColor());
                statement.i(12, (long) entity.getColorType());
                if (entity.getVibrationPattern() == null) {
                    statement.g(13);
                } else {
                    statement.W(13, entity.getVibrationPattern());
                }
                // Parameter 14 feeds the WHERE clause. It repeats the timestamp bound to `_id` in
                // parameter 2, so the key is never changed by this update.
                statement.i(14, entity.getTimestamp());
            }
        };
        // Alert rows are keyed by timestamp, so deletion binds getTimestamp, not the
        // position/interval.
        this.alertDeleteAdapter = new A0.f_2() {
            @Override
            protected String b() {
                return "DELETE FROM `alert` WHERE `_id` = ?";
            }

            @Override
            protected void a(e_2 statement, Object value) {
                bindEntity(statement, (Alert) value);
            }

            protected void bindEntity(e_2 statement, Alert entity) {
                statement.i(1, entity.getTimestamp());
            }
        };
        this.timerHistoryInsertAdapter = new A0.g_2() {
            @Override
            protected String b() {
                // As with the other inserts, an id of 0 is turned into NULL so the table can
                // assign one. OR ABORT rejects a duplicate nonzero id.
                return "INSERT OR ABORT INTO `timer_history` (`id`,`start_time`,`end_time`,`duration`,`epoch_day`,`name`,`style_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void a(e_2 statement, Object value) {
                bindEntity(statement, (TimerHistory) value);
            }

            protected void bindEntity(e_2 statement, TimerHistory entity) {
                statement.i(1, (long) entity.getId());
                statement.i(2, entity.getStartTime());
                statement.i(3, entity.getEndTime());
                statement.i(4, (long) entity.getDuration());
                // The `epoch_day` column is what deleteTimerHistoryByDay matches, so the value
                // stored here and the value passed there must use the same unit.
                statement.i(5, entity.getEpochDay());
                if (entity.getName() == null) {
                    statement.g(6);
                } else {
                    statement.W(6, entity.getName());
                }
                statement.i(7, (long) entity.getStyleId());
            }
        };
    }

    @Override
    public int deleteAlert(final Alert alert) {
        return (Integer) I0.b_2.d(this.database, false, true, (db) -> {
            return runDeleteAlert(alert, (L0.b_2) db);
        });
    }

    @Override
    public int insert(final Shortcut shortcut) {
        return (Integer) I0.b_2.d(this.database, false, true, (db) -> {
            return runInsert(shortcut, (L0.b_2) db);
        });
    }

    @Override
    public void deleteTimerHistoryByDay(long dayTimestamp) {
        I0.b_2.d(this.database, false, true, (db) -> {
            return runDeleteTimerHistoryByDay(dayTimestamp, (L0.b_2) db);
        });
    }

    @Override
    protected void clearNextIds(int groupId) {
        I0.b_2.d(this.database, false, true, (db) -> {
            return runClearNextIds(groupId, (L0.b_2) db);
        });
    }

    @Override
    public void deleteAllTimerHistory() {
        I0.b_2.d(this.database, false, true, (db) -> {
            return runDeleteAllTimerHistory((L0.b_2) db);
        });
    }

    @Override
    public Object findAlertByInterval(int seconds, Y3.e_2 continuation) {
        return I0.b_2.e(this.database, true, false, (db) -> {
            return queryAlertByInterval(seconds, (L0.b_2) db);
        }, continuation
        );
    }

    @Override
    public LiveData observeAlertById(long alertId) {
        return this.database.v().m(
                new String[]{"alert"}, false, (db) -> {
                    return queryAlertById(alertId, (L0.b_2) db);
                }
        );
    }

    @Override
    public LiveData observeAlerts() {
        return this.database.v().m(new String[]{"alert"}, false, (db) -> {
            return queryAlerts((L0.b_2) db);
        });
    }

    @Override
    public int getMaxSortKey() {
        return (Integer) I0.b_2.d(this.database, true, false, (db) -> {
            return queryMaxSortKey((L0.b_2) db);
        });
    }

    @Override
    public Shortcut findShortcutAfter(long shortcutId) {
        return (Shortcut) I0.b_2.d(this.database, true, false, (db) -> {
            return queryShortcutAfter(shortcutId, (L0.b_2) db);
        });
    }

    @Override
    public Shortcut findShortcutById(long shortcutId) {
        return (Shortcut) I0.b_2.d(this.database, true, false, (db) -> {
            return queryShortcutById(shortcutId, (L0.b_2) db);
        });
    }

    @Override
    public int countShortcuts() {
        return (Integer) I0.b_2.d(this.database, true, false, (db) -> {
            return queryShortcutCount((L0.b_2) db);
        });
    }

    @Override
    public LiveData observeShortcuts() {
        return this.database.v().m(
                new String[]{"shortcut"}, false, (db) -> {
                    return queryShortcuts((L0.b_2) db);
                }
        );
    }

    @Override
    public s0.S_2 observeTimerHistory() {
        // Newest runs come first, because rows are ordered by start_time descending.
        final F_2 sqlQuery = new F_2("SELECT * FROM timer_history ORDER BY start_time DESC");
        return new F0.c_2(sqlQuery, this.database, "timer_history") {
            // Maps each timer_history row to a TimerHistory. Columns are found by name, so the
            // column order of SELECT * does not matter.
            private List queryTimerHistoryRows(F_2 query, L0.b_2 _connection) {
                e_2 _stmt = _connection.u0(query.f());
                query.e().k(_stmt);
                try {
                    int _cursorIndexOfId = I0.j_2.c(_stmt, "id");
                    int _cursorIndexOfStartTime = I0.j_2.c(_stmt, "start_time");
                    int _cursorIndexOfEndTime = I0.j_2.c(_stmt, "end_time");
                    int _cursorIndexOfDuration = I0.j_2.c(_stmt, "duration");
                    int _cursorIndexOfEpochDay = I0.j_2.c(_stmt, "epoch_day");
                    int _cursorIndexOfName = I0.j_2.c(_stmt, "name");
                    int _cursorIndexOfStyleId = I0.j_2.c(_stmt, "style_id");
                    List _result = new ArrayList();
                    while (_stmt.n0()) {
                        TimerHistory _item = new TimerHistory();
                        // id and duration are narrowed from long to int. Values outside the int
                        // range wrap.
                        _item.setId((int) _stmt.getLong(_cursorIndexOfId));
                        _item.setStartTime(_stmt.getLong(_cursorIndexOfStartTime));
                        _item.setEndTime(_stmt.getLong(_cursorIndexOfEndTime));
                        _item.setDuration((int) _stmt.getLong(_cursorIndexOfDuration));
                        _item.setEpochDay(_stmt.getLong(_cursorIndexOfEpochDay));
                        // `name` may be NULL, and that null is kept rather than replaced with an
                        // empty string.
                        String _tmpName = _stmt.isNull(_cursorIndexOfName) ? null : _stmt.v(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        _item.setStyleId((int) _stmt.getLong(_cursorIndexOfStyleId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The statement is closed in finally, so it is released even when reading a
                    // row throws.
                    _stmt.close();
                }
            }

            @Override
            protected Object i(F_2 query2, int limit, Y3.e_2 continuation) {
                return I0.b_2.e(AlarmDao.this.database, true, false, (db) ->
                        queryTimerHistoryRows(query2, (L0.b_2) db), continuation);
            }
        };
    }

    @Override
    public LiveData observeTimerHistoryCount() {
        return this.database.v().m(new String[]{"timer_history"}, false, (db) -> {
            return queryTimerHistoryCount((L0.b_2) db);
        });
    }

    /**
     * Delegates to the BaseEntryDao upsert inside the same write wrapper used by the other
     * mutations.
     */
    @Override
    public long upsert(final Shortcut shortcut) {
        return (Long) I0.b_2.d(this.database, false, true, (db) -> {
            return runUpsert(shortcut, (L0.b_2) db);
        });
    }

    @Override
    public void insertAlert(final Alert alert) {
        I0.b_2.d(this.database, false, true, (db) -> {
            return runInsertAlert(alert, (L0.b_2) db);
        });
    }

    @Override
    public void insertTimerHistory(final TimerHistory timerHistory) {
        I0.b_2.d(this.database, false, true, (db) -> {
            return runInsertTimerHistory(timerHistory, (L0.b_2) db);
        });
    }

    @Override
    protected int removeShortcut(final Shortcut shortcut) {
        return (Integer) I0.b_2.d(this.database, false, true, (db) -> {
            return runRemoveShortcut(shortcut, (L0.b_2) db);
        });
    }

    @Override
    protected long insertShortcutRow(final Shortcut shortcut) {
        return (Long) I0.b_2.d(this.database, false, true, (db) -> {
            return runInsertShortcutRow(shortcut, (L0.b_2) db);
        });
    }

    @Override
    public LiveData observeShortcutsSorted(int sortOption) {
        return this.database.v().m(
                new String[]{"shortcut"}, false, (db) -> {
                    return queryObservedShortcutsSorted(sortOption, (L0.b_2) db);
                }
        );
    }

    @Override
    public List findShortcutsSorted(int sortOption) {
        return (List) I0.b_2.d(this.database, true, false, (db) -> {
            return queryShortcutsSorted(sortOption, (L0.b_2) db);
        });
    }

    @Override
    public void updateAlert(final Alert alert) {
        I0.b_2.d(this.database, false, true, (db) -> {
            return runUpdateAlert(alert, (L0.b_2) db);
        });
    }

    @Override
    public void updateShortcut(final Shortcut shortcut) {
        I0.b_2.d(this.database, false, true, (db) -> {
            return runUpdateShortcut(shortcut, (L0.b_2) db);
        });
    }

    @Override
    public void updateShortcuts(final List shortcuts) {
        I0.b_2.d(this.database, false, true, (db) -> {
            return runUpdateShortcuts(shortcuts, (L0.b_2) db);
        });
    }

    private Integer runDeleteAlert(Alert alert, L0.b_2 _connection) {
        return alertDeleteAdapter.c(_connection, alert);
    }

    private Integer runInsert(Shortcut shortcut, L0.b_2 _connection) {
        return super.insert(shortcut);
    }

    /**
     * Deletes every history row whose `epoch_day` equals the argument. For example, rows stored
     * with epoch_day 19000 are removed only by an argument of 19000.
     */
    private static final Object runDeleteTimerHistoryByDay(long dayTimestamp, L0.b_2 _connection) {
        String _sql = "DELETE FROM timer_history WHERE epoch_day = ?";
        e_2 _stmt = _connection.u0(_sql);
        try {
            int _argIndex = 1;
            _stmt.i(_argIndex, dayTimestamp);
            // A single step executes the DELETE; no result rows are read.
            _stmt.n0();
        } finally {
            _stmt.close();
        }
        return null;
    }

    private static final Object runClearNextIds(int groupId, L0.b_2 _connection) {
        // Only links pointing at the given id are cleared. Rows with a NULL `next_id` or a
        // different target are untouched.
        String _sql = "UPDATE shortcut SET next_id = null where next_id = ?";
        e_2 _stmt = _connection.u0(_sql);
        try {
            int _argIndex = 1;
            _stmt.i(_argIndex, (long) groupId);
            _stmt.n0();
        } finally {
            _stmt.close();
        }
        return null;
    }

    private static final Object runDeleteAllTimerHistory(L0.b_2 _connection) {
        String _sql = "DELETE FROM timer_history";
        e_2 _stmt = _connection.u0(_sql);
        try {
            _stmt.n0();
        } finally {
            _stmt.close();
        }
        return null;
    }

    /**
     * `interval` is not the key, so several rows can match. Only the first row returned is mapped,
     * and without an ORDER BY which row comes first is unspecified. With no match, the method
     * returns null.
     */
    private static final Alert queryAlertByInterval(int seconds, L0.b_2 _connection) {
        String _sql = "SELECT * FROM alert WHERE interval = ?";
        e_2 _stmt = _connection.u0(_sql);
        try {
            int _argIndex = 1;
            _stmt.i(_argIndex, (long) seconds);
            int _cursorIndexOfInterval = I0.j_2.c(_stmt, "interval");
            // The `_id` column holds the alert's timestamp, which is why it feeds setTimestamp.
            int _cursorIndexOfTimestamp = I0.j_2.c(_stmt, "_id");
            int _cursorIndexOfLabel = I0.j_2.c(_stmt, "name");
            int _cursorIndexOfTts = I0.j_2.c(_stmt, "is_tts");
            int _cursorIndexOfSound = I0.j_2.c(_stmt, "is_sound");
            int _cursorIndexOfVibrate = I0.j_2.c(_stmt, "is_vibrate");
            int _cursorIndexOfColor = I0.j_2.c(_stmt, "is_color");
            int _cursorIndexOfDescription = I0.j_2.c(_stmt, "tts_text");
            int _cursorIndexOfSoundUri = I0.j_2.c(_stmt, "sound");
            int _cursorIndexOfSoundType = I0.j_2.c(_stmt, "sound_type");
            int _cursorIndexOfColor2 = I0.j_2.c(_stmt, "color");
            int _cursorIndexOfColorType = I0.j_2.c(_stmt, "color_type");
            int _cursorIndexOfVibrationPattern = I0.j_2.c(_stmt, "vibrate");
            Alert _result = null;
            if (_stmt.n0()) {
                // Alert takes its interval in the constructor. Every other field is set afterwards
                // from the same row.
                int _tmpInterval = (int) _stmt.getLong(_cursorIndexOfInterval);
                Alert _tmp = new Alert(_tmpInterval);
                _tmp.setTimestamp(_stmt.getLong(_cursorIndexOfTimestamp));
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.v(_cursorIndexOfLabel);
                _tmp.setLabel(_tmpLabel);
                // Any nonzero stored flag reads as true, not just 1.
                _tmp.setTts(((int) _stmt.getLong(_cursorIndexOfTts)) != 0);
                _tmp.setSoundEnabled(((int) _stmt.getLong(_cursorIndexOfSound)) != 0);
                _tmp.setVibrate(((int) _stmt.getLong(_cursorIndexOfVibrate)) != 0);
                _tmp.setColorEnabled(((int) _stmt.getLong(_cursorIndexOfColor)) != 0);
                String _tmpDescription = _stmt.isNull(_cursorIndexOfDescription) ? null :
                        _stmt.v(_cursorIndexOfDescription);
                _tmp.setDescription(_tmpDescription);
                String _tmpSoundUri = _stmt.isNull(_cursorIndexOfSoundUri) ? null :
                        _stmt.v(_cursorIndexOfSoundUri);
                _tmp.setSoundUri(_tmpSoundUri);
                int _tmpSoundType = (int) _stmt.getLong(_cursorIndexOfSoundType);
                _tmp.setSoundType(_tmpSoundType);
                int _tmpColor = (int) _stmt.getLong(_cursorIndexOfColor2);
                _tmp.setColor(_tmpColor);
                int _tmpColorType = (int) _stmt.getLong(_cursorIndexOfColorType);
                _tmp.setColorType(_tmpColorType);
                String _tmpVibrationPattern = _stmt.isNull(_cursorIndexOfVibrationPattern) ? null : _stmt.v(_cursorIndexOfVibrationPattern);
                _tmp.setVibrationPattern(_tmpVibrationPattern);
                _result = _tmp;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Looks up one alert by its `_id` key, which is the alert's timestamp. With no such row, it
     * returns null.
     */
    private static final Alert queryAlertById(long alertId, L0.b_2 _connection) {
        String _sql = "SELECT * FROM alert WHERE _id = ?";
        e_2 _stmt = _connection.u0(_sql);
        try {
            int _argIndex = 1;
            _stmt.i(_argIndex, alertId);
            int _cursorIndexOfInterval = I0.j_2.c(_stmt, "interval");
            int _cursorIndexOfTimestamp = I0.j_2.c(_stmt, "_id");
            int _cursorIndexOfLabel = I0.j_2.c(_stmt, "name");
            int _cursorIndexOfTts = I0.j_2.c(_stmt, "is_tts");
            int _cursorIndexOfSound = I0.j_2.c(_stmt, "is_sound");
            int _cursorIndexOfVibrate = I0.j_2.c(_stmt, "is_vibrate");
            int _cursorIndexOfColor = I0.j_2.c(_stmt, "is_color");
            int _cursorIndexOfDescription = I0.j_2.c(_stmt, "tts_text");
            int _cursorIndexOfSoundUri = I0.j_2.c(_stmt, "sound");
            int _cursorIndexOfSoundType = I0.j_2.c(_stmt, "sound_type");
            int _cursorIndexOfColor2 = I0.j_2.c(_stmt, "color");
            int _cursorIndexOfColorType = I0.j_2.c(_stmt, "color_type");
            int _cursorIndexOfVibrationPattern = I0.j_2.c(_stmt, "vibrate");
            Alert _result = null;
            if (_stmt.n0()) {
                int _tmpInterval = (int) _stmt.getLong(_cursorIndexOfInterval);
                Alert _tmp = new Alert(_tmpInterval);
                _tmp.setTimestamp(_stmt.getLong(_cursorIndexOfTimestamp));
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.v(_cursorIndexOfLabel);
                _tmp.setLabel(_tmpLabel);
                _tmp.setTts(((int) _stmt.getLong(_cursorIndexOfTts)) != 0);
                _tmp.setSoundEnabled(((int) _stmt.getLong(_cursorIndexOfSound)) != 0);
                _tmp.setVibrate(((int) _stmt.getLong(_cursorIndexOfVibrate)) != 0);
                _tmp.setColorEnabled(((int) _stmt.getLong(_cursorIndexOfColor)) != 0);
                String _tmpDescription = _stmt.isNull(_cursorIndexOfDescription) ? null :
                        _stmt.v(_cursorIndexOfDescription);
                _tmp.setDescription(_tmpDescription);
                String _tmpSoundUri = _stmt.isNull(_cursorIndexOfSoundUri) ? null :
                        _stmt.v(_cursorIndexOfSoundUri);
                _tmp.setSoundUri(_tmpSoundUri);
                int _tmpSoundType = (int) _stmt.getLong(_cursorIndexOfSoundType);
                _tmp.setSoundType(_tmpSoundType);
                int _tmpColor = (int) _stmt.getLong(_cursorIndexOfColor2);
                _tmp.setColor(_tmpColor);
                int _tmpColorType = (int) _stmt.getLong(_cursorIndexOfColorType);
                _tmp.setColorType(_tmpColorType);
                String _tmpVibrationPattern = _stmt.isNull(_cursorIndexOfVibrationPattern) ? null : _stmt.v(_cursorIndexOfVibrationPattern);
                _tmp.setVibrationPattern(_tmpVibrationPattern);
                _result = _tmp;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Returns all alerts in ascending interval order. An empty table gives an empty list, not
     * null.
     */
    private static final List queryAlerts(L0.b_2 _connection) {
        String _sql = "SELECT * FROM alert ORDER BY interval ASC";
        e_2 _stmt = _connection.u0(_sql);
        try {
            int _cursorIndexOfInterval = I0.j_2.c(_stmt, "interval");
            int _cursorIndexOfTimestamp = I0.j_2.c(_stmt, "_id");
            int _cursorIndexOfLabel = I0.j_2.c(_stmt, "name");
            int _cursorIndexOfTts = I0.j_2.c(_stmt, "is_tts");
            int _cursorIndexOfSound = I0.j_2.c(_stmt, "is_sound");
            int _cursorIndexOfVibrate = I0.j_2.c(_stmt, "is_vibrate");
            int _cursorIndexOfColor = I0.j_2.c(_stmt, "is_color");
            int _cursorIndexOfDescription = I0.j_2.c(_stmt, "tts_text");
            int _cursorIndexOfSoundUri = I0.j_2.c(_stmt, "sound");
            int _cursorIndexOfSoundType = I0.j_2.c(_stmt, "sound_type");
            int _cursorIndexOfColor2 = I0.j_2.c(_stmt, "color");
            int _cursorIndexOfColorType = I0.j_2.c(_stmt, "color_type");
            int _cursorIndexOfVibrationPattern = I0.j_2.c(_stmt, "vibrate");
            List _result = new ArrayList();
            while (_stmt.n0()) {
                int _tmpInterval = (int) _stmt.getLong(_cursorIndexOfInterval);
                Alert _item = new Alert(_tmpInterval);
                _item.setTimestamp(_stmt.getLong(_cursorIndexOfTimestamp));
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.v(_cursorIndexOfLabel);
                _item.setLabel(_tmpLabel);
                _item.setTts(((int) _stmt.getLong(_cursorIndexOfTts)) != 0);
                _item.setSoundEnabled(((int) _stmt.getLong(_cursorIndexOfSound)) != 0);
                _item.setVibrate(((int) _stmt.getLong(_cursorIndexOfVibrate)) != 0);
                _item.setColorEnabled(((int) _stmt.getLong(_cursorIndexOfColor)) != 0);
                String _tmpDescription = _stmt.isNull(_cursorIndexOfDescription) ? null : _stmt.v(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                String _tmpSoundUri = _stmt.isNull(_cursorIndexOfSoundUri) ? null :
                        _stmt.v(_cursorIndexOfSoundUri);
                _item.setSoundUri(_tmpSoundUri);
                int _tmpSoundType = (int) _stmt.getLong(_cursorIndexOfSoundType);
                _item.setSoundType(_tmpSoundType);
                int _tmpColor = (int) _stmt.getLong(_cursorIndexOfColor2);
                _item.setColor(_tmpColor);
                int _tmpColorType = (int) _stmt.getLong(_cursorIndexOfColorType);
                _item.setColorType(_tmpColorType);
                String _tmpVibrationPattern = _stmt.isNull(_cursorIndexOfVibrationPattern) ? null : _stmt.v(_cursorIndexOfVibrationPattern);
                _item.setVibrationPattern(_tmpVibrationPattern);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Returns the largest sort_key among shortcuts.
     */
    private static final Integer queryMaxSortKey(L0.b_2 _connection) {
        String _sql = "SELECT MAX(sort_key) FROM shortcut";
        e_2 _stmt = _connection.u0(_sql);
        try {
            Integer _result;
            // MAX() over an empty table still yields one row holding NULL, so an empty table takes
            // this branch, not the else branch. The value is read without a null check.
            if (_stmt.n0()) {
                int _tmp = (int) _stmt.getLong(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Follows one `next_id` link. It returns the shortcut that shortcutId points to, or null if
     * shortcutId does not exist, its `next_id` is NULL, or the target row is gone.
     */
    private static final Shortcut queryShortcutAfter(long shortcutId, L0.b_2 _connection) {
        // Example: if row 5 has next_id 9, passing 5 returns row 9. If row 5 has next_id NULL, the
        // outer match fails and nothing is returned.
        String _sql = "SELECT * FROM shortcut WHERE _id = (SELECT next_id FROM shortcut WHERE _id = ?)";
        e_2 _stmt = _connection.u0(_sql);
        try {
            int _argIndex = 1;
            _stmt.i(_argIndex, shortcutId);
            int _cursorIndexOfShortcutId = I0.j_2.c(_stmt, "_id");
            int _cursorIndexOfLabel = I0.j_2.c(_stmt, "name");
            int _cursorIndexOfAutoStartSeconds = I0.j_2.c(_stmt, "seconds");
            int _cursorIndexOfSortOrder = I0.j_2.c(_stmt, "sort_key");
            int _cursorIndexOfStyleId = I0.j_2.c(_stmt, "style");
            int _cursorIndexOfFullscreen = I0.j_2.c(_stmt, "fullscreen");
            int _cursorIndexOfLockscreen = I0.j_2.c(_stmt, "lockscreen");
            int _cursorIndexOfGroupId = I0.j_2.c(_stmt, "next_id");
            int _cursorIndexOfSubtitle = I0.j_2.c(_stmt, "ringtone");
            int _cursorIndexOfEnabled = I0.j_2.c(_stmt, "use_ringtone");
            Shortcut _result = null;
            if (_stmt.n0()) {
                Shortcut _tmp = new Shortcut();
                int _tmpShortcutId = (int) _stmt.getLong(_cursorIndexOfShortcutId);
                _tmp.setShortcutId(_tmpShortcutId);
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.v(_cursorIndexOfLabel);
                _tmp.setLabel(_tmpLabel);
                int _tmpAutoStartSeconds = (int) _stmt.getLong(_cursorIndexOfAutoStartSeconds);
                _tmp.setAutoStartSeconds(_tmpAutoStartSeconds);
                int _tmpSortOrder = (int) _stmt.getLong(_cursorIndexOfSortOrder);
                _tmp.setSortOrder(_tmpSortOrder);
                int _tmpStyleId = (int) _stmt.getLong(_cursorIndexOfStyleId);
                _tmp.setStyleId(_tmpStyleId);
                _tmp.setFullscreen(((int) _stmt.getLong(_cursorIndexOfFullscreen)) != 0);
                _tmp.setLockscreen(((int) _stmt.getLong(_cursorIndexOfLockscreen)) != 0);
                // A NULL `next_id` stays a null Integer, which is distinct from a link to id 0.
                Integer _tmpGroupId = _stmt.isNull(_cursorIndexOfGroupId) ? null : (int) _stmt.getLong(_cursorIndexOfGroupId);
                _tmp.setGroupId(_tmpGroupId);
                String _tmpSubtitle = _stmt.isNull(_cursorIndexOfSubtitle) ? null :
                        _stmt.v(_cursorIndexOfSubtitle);
                _tmp.setSubtitle(_tmpSubtitle);
                _tmp.setEnabled(((int) _stmt.getLong(_cursorIndexOfEnabled)) != 0);
                _result = _tmp;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Single-row lookup by primary id. A missing row yields null.
     */
    private static final Shortcut queryShortcutById(long shortcutId, L0.b_2 _connection) {
        String _sql = "SELECT * FROM shortcut WHERE _id = ?";
        e_2 _stmt = _connection.u0(_sql);
        try {
            int _argIndex = 1;
            _stmt.i(_argIndex, shortcutId);
            int _cursorIndexOfShortcutId = I0.j_2.c(_stmt, "_id");
            int _cursorIndexOfLabel = I0.j_2.c(_stmt, "name");
            int _cursorIndexOfAutoStartSeconds = I0.j_2.c(_stmt, "seconds");
            int _cursorIndexOfSortOrder = I0.j_2.c(_stmt, "sort_key");
            int _cursorIndexOfStyleId = I0.j_2.c(_stmt, "style");
            int _cursorIndexOfFullscreen = I0.j_2.c(_stmt, "fullscreen");
            int _cursorIndexOfLockscreen = I0.j_2.c(_stmt, "lockscreen");
            int _cursorIndexOfGroupId = I0.j_2.c(_stmt, "next_id");
            int _cursorIndexOfSubtitle = I0.j_2.c(_stmt, "ringtone");
            int _cursorIndexOfEnabled = I0.j_2.c(_stmt, "use_ringtone");
            Shortcut _result = null;
            if (_stmt.n0()) {
                Shortcut _tmp = new Shortcut();
                int _tmpShortcutId = (int) _stmt.getLong(_cursorIndexOfShortcutId);
                _tmp.setShortcutId(_tmpShortcutId);
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.v(_cursorIndexOfLabel);
                _tmp.setLabel(_tmpLabel);
                int _tmpAutoStartSeconds = (int) _stmt.getLong(_cursorIndexOfAutoStartSeconds);
                _tmp.setAutoStartSeconds(_tmpAutoStartSeconds);
                int _tmpSortOrder = (int) _stmt.getLong(_cursorIndexOfSortOrder);
                _tmp.setSortOrder(_tmpSortOrder);
                int _tmpStyleId = (int) _stmt.getLong(_cursorIndexOfStyleId);
                _tmp.setStyleId(_tmpStyleId);
                _tmp.setFullscreen(((int) _stmt.getLong(_cursorIndexOfFullscreen)) != 0);
                _tmp.setLockscreen(((int) _stmt.getLong(_cursorIndexOfLockscreen)) != 0);
                Integer _tmpGroupId = _stmt.isNull(_cursorIndexOfGroupId) ? null : (int) _stmt.getLong(_cursorIndexOfGroupId);
                _tmp.setGroupId(_tmpGroupId);
                String _tmpSubtitle = _stmt.isNull(_cursorIndexOfSubtitle) ? null :
                        _stmt.v(_cursorIndexOfSubtitle);
                _tmp.setSubtitle(_tmpSubtitle);
                _tmp.setEnabled(((int) _stmt.getLong(_cursorIndexOfEnabled)) != 0);
                _result = _tmp;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * count(*) always yields exactly one non-NULL row: 0 for an empty table.
     */
    private static final Integer queryShortcutCount(L0.b_2 _connection) {
        String _sql = "SELECT count(*) FROM shortcut";
        e_2 _stmt = _connection.u0(_sql);
        try {
            Integer _result;
            if (_stmt.n0()) {
                int _tmp = (int) _stmt.getLong(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * No ORDER BY is used, so the order of the returned shortcuts is not guaranteed.
     */
    private static final List queryShortcuts(L0.b_2 _connection) {
        String _sql = "SELECT * FROM shortcut";
        e_2 _stmt = _connection.u0(_sql);
        try {
            int _cursorIndexOfShortcutId = I0.j_2.c(_stmt, "_id");
            int _cursorIndexOfLabel = I0.j_2.c(_stmt, "name");
            int _cursorIndexOfAutoStartSeconds = I0.j_2.c(_stmt, "seconds");
            int _cursorIndexOfSortOrder = I0.j_2.c(_stmt, "sort_key");
            int _cursorIndexOfStyleId = I0.j_2.c(_stmt, "style");
            int _cursorIndexOfFullscreen = I0.j_2.c(_stmt, "fullscreen");
            int _cursorIndexOfLockscreen = I0.j_2.c(_stmt, "lockscreen");
            int _cursorIndexOfGroupId = I0.j_2.c(_stmt, "next_id");
            int _cursorIndexOfSubtitle = I0.j_2.c(_stmt, "ringtone");
            int _cursorIndexOfEnabled = I0.j_2.c(_stmt, "use_ringtone");
            List _result = new ArrayList();
            while (_stmt.n0()) {
                Shortcut _item = new Shortcut();
                int _tmpShortcutId = (int) _stmt.getLong(_cursorIndexOfShortcutId);
                _item.setShortcutId(_tmpShortcutId);
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.v(_cursorIndexOfLabel);
                _item.setLabel(_tmpLabel);
                int _tmpAutoStartSeconds = (int) _stmt.getLong(_cursorIndexOfAutoStartSeconds);
                _item.setAutoStartSeconds(_tmpAutoStartSeconds);
                int _tmpSortOrder = (int) _stmt.getLong(_cursorIndexOfSortOrder);
                _item.setSortOrder(_tmpSortOrder);
                int _tmpStyleId = (int) _stmt.getLong(_cursorIndexOfStyleId);
                _item.setStyleId(_tmpStyleId);
                _item.setFullscreen(((int) _stmt.getLong(_cursorIndexOfFullscreen)) != 0);
                _item.setLockscreen(((int) _stmt.getLong(_cursorIndexOfLockscreen)) != 0);
                Integer _tmpGroupId = _stmt.isNull(_cursorIndexOfGroupId) ? null : (int) _stmt.getLong(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                String _tmpSubtitle = _stmt.isNull(_cursorIndexOfSubtitle) ? null :
                        _stmt.v(_cursorIndexOfSubtitle);
                _item.setSubtitle(_tmpSubtitle);
                _item.setEnabled(((int) _stmt.getLong(_cursorIndexOfEnabled)) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * count(*) always yields one row with a non-NULL count, so an empty table reports 0.
     */
    private static final Integer queryTimerHistoryCount(L0.b_2 _connection) {
        String _sql = "SELECT count(*) FROM timer_history";
        e_2 _stmt = _connection.u0(_sql);
        try {
            Integer _result;
            if (_stmt.n0()) {
                if (_stmt.isNull(0)) {
                    _result = null;
                } else {
                    int _tmp = (int) _stmt.getLong(0);
                    _result = _tmp;
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Delegates to the BaseEntryDao upsert, run inside this DAO's write wrapper.
     */
    private Long runUpsert(Shortcut shortcut, L0.b_2 _connection) {
        return super.upsert(shortcut);
    }

    private Object runInsertAlert(Alert alert, L0.b_2 _connection) {
        alertInsertAdapter.c(_connection, alert);
        return null;
    }

    private Object runInsertTimerHistory(TimerHistory timerHistory, L0.b_2 _connection) {
        timerHistoryInsertAdapter.c(_connection, timerHistory);
        return null;
    }

    private Integer runRemoveShortcut(Shortcut shortcut, L0.b_2 _connection) {
        return shortcutDeleteAdapter.c(_connection, shortcut);
    }

    private Long runInsertShortcutRow(Shortcut shortcut, L0.b_2 _connection) {
        return shortcutInsertAdapter.d(_connection, shortcut);
    }

    /**
     * Sorts by one key chosen at runtime: 1 sorts by seconds, 2 by name, and 3 by sort_key. For
     * any other value every CASE is NULL, so the order is unspecified.
     */
    private static final List queryObservedShortcutsSorted(int sortOption, L0.b_2 _connection) {
        // Each CASE that does not match yields NULL for every row and so has no effect. With
        // sortOption 2, only the name key varies, and rows with a NULL name sort first in
        // ascending order.
        String _sql = "SELECT * FROM shortcut ORDER BY CASE WHEN ? = 1 THEN seconds END ASC, CASE WHEN ? = 2 THEN name END ASC, CASE WHEN ? = 3 THEN sort_key END ASC";
        e_2 _stmt = _connection.u0(_sql);
        try {
            // The SQL has three separate placeholders, so the same option value must be bound to
            // all three. Binding only the first would leave the other two CASE tests comparing
            // against NULL.
            int _argIndex = 1;
            _stmt.i(_argIndex, (long) sortOption);
            _argIndex = 2;
            _stmt.i(_argIndex, (long) sortOption);
            _argIndex = 3;
            _stmt.i(_argIndex, (long) sortOption);
            int _cursorIndexOfShortcutId = I0.j_2.c(_stmt, "_id");
            int _cursorIndexOfLabel = I0.j_2.c(_stmt, "name");
            int _cursorIndexOfAutoStartSeconds = I0.j_2.c(_stmt, "seconds");
            int _cursorIndexOfSortOrder = I0.j_2.c(_stmt, "sort_key");
            int _cursorIndexOfStyleId = I0.j_2.c(_stmt, "style");
            int _cursorIndexOfFullscreen = I0.j_2.c(_stmt, "fullscreen");
            int _cursorIndexOfLockscreen = I0.j_2.c(_stmt, "lockscreen");
            int _cursorIndexOfGroupId = I0.j_2.c(_stmt, "next_id");
            int _cursorIndexOfSubtitle = I0.j_2.c(_stmt, "ringtone");
            int _cursorIndexOfEnabled = I0.j_2.c(_stmt, "use_ringtone");

            List _result = new ArrayList();
            while (_stmt.n0()) {
                Shortcut _item = new Shortcut();
                int _tmpShortcutId = (int) _stmt.getLong(_cursorIndexOfShortcutId);
                _item.setShortcutId(_tmpShortcutId);
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.v(_cursorIndexOfLabel);
                _item.setLabel(_tmpLabel);
                int _tmpAutoStartSeconds = (int) _stmt.getLong(_cursorIndexOfAutoStartSeconds);
                _item.setAutoStartSeconds(_tmpAutoStartSeconds);
                int _tmpSortOrder = (int) _stmt.getLong(_cursorIndexOfSortOrder);
                _item.setSortOrder(_tmpSortOrder);
                int _tmpStyleId = (int) _stmt.getLong(_cursorIndexOfStyleId);
                _item.setStyleId(_tmpStyleId);
                _item.setFullscreen(((int) _stmt.getLong(_cursorIndexOfFullscreen)) != 0);
                _item.setLockscreen(((int) _stmt.getLong(_cursorIndexOfLockscreen)) != 0);
                Integer _tmpGroupId = _stmt.isNull(_cursorIndexOfGroupId) ? null :
                        Integer.valueOf((int) _stmt.getLong(_cursorIndexOfGroupId));
                _item.setGroupId(_tmpGroupId);
                String _tmpSubtitle = _stmt.isNull(_cursorIndexOfSubtitle) ? null :
                        _stmt.v(_cursorIndexOfSubtitle);
                _item.setSubtitle(_tmpSubtitle);
                _item.setEnabled(((int) _stmt.getLong(_cursorIndexOfEnabled)) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Same query and binding rules as queryObservedShortcutsSorted, but returns a single list
     * instead of observing the table.
     */
    private static final List queryShortcutsSorted(int sortOption, L0.b_2 _connection) {
        String _sql = "SELECT * FROM shortcut ORDER BY CASE WHEN ? = 1 THEN seconds END ASC, CASE WHEN ? = 2 THEN name END ASC, CASE WHEN ? = 3 THEN sort_key END ASC";
        e_2 _stmt = _connection.u0(_sql);

        try {
            int _argIndex = 1;
            // All three placeholders receive sortOption; see the note on the observed variant
            // above.
            _stmt.i(_argIndex, (long) sortOption);
            _argIndex = 2;
            _stmt.i(_argIndex, (long) sortOption);
            _argIndex = 3;
            _stmt.i(_argIndex, (long) sortOption);
            int _cursorIndexOfShortcutId = I0.j_2.c(_stmt, "_id");
            int _cursorIndexOfLabel = I0.j_2.c(_stmt, "name");
            int _cursorIndexOfAutoStartSeconds = I0.j_2.c(_stmt, "seconds");
            int _cursorIndexOfSortOrder = I0.j_2.c(_stmt, "sort_key");
            int _cursorIndexOfStyleId = I0.j_2.c(_stmt, "style");
            int _cursorIndexOfFullscreen = I0.j_2.c(_stmt, "fullscreen");
            int _cursorIndexOfLockscreen = I0.j_2.c(_stmt, "lockscreen");
            int _cursorIndexOfGroupId = I0.j_2.c(_stmt, "next_id");
            int _cursorIndexOfSubtitle = I0.j_2.c(_stmt, "ringtone");
            int _cursorIndexOfEnabled = I0.j_2.c(_stmt, "use_ringtone");

            List _result = new ArrayList();
            while (_stmt.n0()) {
                Shortcut _item = new Shortcut();
                int _tmpShortcutId = (int) _stmt.getLong(_cursorIndexOfShortcutId);
                _item.setShortcutId(_tmpShortcutId);
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.v(_cursorIndexOfLabel);
                _item.setLabel(_tmpLabel);
                int _tmpAutoStartSeconds = (int) _stmt.getLong(_cursorIndexOfAutoStartSeconds);
                _item.setAutoStartSeconds(_tmpAutoStartSeconds);
                int _tmpSortOrder = (int) _stmt.getLong(_cursorIndexOfSortOrder);
                _item.setSortOrder(_tmpSortOrder);
                int _tmpStyleId = (int) _stmt.getLong(_cursorIndexOfStyleId);
                _item.setStyleId(_tmpStyleId);
                _item.setFullscreen(((int) _stmt.getLong(_cursorIndexOfFullscreen)) != 0);
                _item.setLockscreen(((int) _stmt.getLong(_cursorIndexOfLockscreen)) != 0);
                Integer _tmpGroupId = _stmt.isNull(_cursorIndexOfGroupId) ? null :
                        Integer.valueOf((int) _stmt.getLong(_cursorIndexOfGroupId));
                _item.setGroupId(_tmpGroupId);
                String _tmpSubtitle = _stmt.isNull(_cursorIndexOfSubtitle) ? null :
                        _stmt.v(_cursorIndexOfSubtitle);
                _item.setSubtitle(_tmpSubtitle);
                _item.setEnabled(((int) _stmt.getLong(_cursorIndexOfEnabled)) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private Object runUpdateAlert(Alert alert, L0.b_2 _connection) {
        alertUpdateAdapter.c(_connection, alert);
        return null;
    }

    private Object runUpdateShortcut(Shortcut shortcut, L0.b_2 _connection) {
        shortcutUpdateAdapter.c(_connection, shortcut);
        return null;
    }

    /**
     * Applies the update adapter to every shortcut in the list within one wrapper call. Each
     * element is matched by its own id.
     */
    private Object runUpdateShortcuts(List shortcuts, L0.b_2 _connection) {
        shortcutUpdateAdapter.d(_connection, shortcuts);
        return null;
    }
}
