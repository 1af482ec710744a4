/*
 * Stores alerts, timer shortcuts and timer history rows in SQLite through Room's connection-based
 * API, and reads them back as single objects, lists, LiveData or a paging source. Every public
 * method hands a private worker to DBUtil: writes run on a writable connection inside a
 * transaction, one-shot reads run read-only without one, and observed reads are recomputed by the
 * invalidation tracker whenever their table changes. Each worker prepares a statement, binds
 * parameters by 1-based position, steps through the rows, looks columns up by name and closes the
 * statement in a finally block. The insert, update and delete adapters are built once in the
 * constructor and reused for every call, each receiving the connection of the current operation.
 * Shortcut rows point to one another through next_id, which findShortcutAfter follows and
 * clearNextIds cuts, while shortcut insert and delete are passed on to BaseEntryDao.
 */
package app.res;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.alerts.ui.Alert;
import app.history.TimerHistory;
import app.shortcuts.ShortcutSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room-style data access for the alert, shortcut and timer_history tables. Entity fields map to
 * differently named columns: Alert position is `interval` and timestamp is `_id`; ShortcutSpec groupId
 * is `next_id`, ringtoneUri is `ringtone` and isRingtoneEnabled is `use_ringtone`. Keep every bind and read in
 * step with those pairs.
 */
public final class AlarmDao extends BaseEntryDao {
    /**
     * Returns an empty list: every value this class stores is bound and read as a long, a 0/1 flag
     * or text, so no type converter takes part.
     */
    public static final List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The database whose connections every operation borrows and whose invalidation tracker drives
     * the LiveData results; the adapters below never hold a connection of their own.
     */
    private final RoomDatabase database;

    /**
     * Inserts one Alert row per call and is used by insertAlert; a constraint conflict aborts the
     * statement rather than replacing the existing row.
     */
    private final EntityInsertAdapter alertInsertAdapter;

    /**
     * Inserts one shortcut row and, through insertAndReturnId, hands back the row id SQLite
     * reports; used by insertShortcutRow.
     */
    private final EntityInsertAdapter shortcutInsertAdapter;

    /**
     * Deletes a shortcut by its id alone; the entity's other fields play no part in which row
     * goes.
     */
    private final EntityDeleteOrUpdateAdapter shortcutDeleteAdapter;

    /**
     * Rewrites every column of the shortcut row whose _id equals the entity's shortcutId; shared
     * by update and updateAll.
     */
    private final EntityDeleteOrUpdateAdapter shortcutUpdateAdapter;

    /**
     * Deletes the alert row whose _id equals the alert's timestamp.
     */
    private final EntityDeleteOrUpdateAdapter alertDeleteAdapter;

    /**
     * Inserts one timer_history row per call; used by insertTimerHistory.
     */
    private final EntityInsertAdapter timerHistoryInsertAdapter;

    /**
     * Rewrites every column of the alert row keyed by the alert's timestamp; used by updateAlert.
     */
    private final EntityDeleteOrUpdateAdapter alertUpdateAdapter;

    /**
     * Builds the seven adapters up front. Each anonymous class pairs a fixed SQL string with a
     * bindEntity method that fills its placeholders, so the bind indexes must stay in the order of
     * that string's column list or values land in the wrong columns.
     */
    public AlarmDao(RoomDatabase database) {
        this.database = database;
        this.alertInsertAdapter = new EntityInsertAdapter() {
            @Override
            protected String createQuery() {
                // Thirteen placeholders in the order of the column list. The second one, for
                // `_id`, goes through nullif, so an alert whose timestamp is 0 is inserted with
                // NULL in that column instead of 0.
                return "INSERT OR ABORT INTO `alert` (`interval`,`_id`,`name`,`is_tts`,`is_sound`,`is_vibrate`,`is_color`,`tts_text`,`sound`,`sound_type`,`color`,`color_type`,`vibrate`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                // The adapter API passes the entity as Object; the cast throws ClassCastException
                // for anything but an Alert.
                bindEntity(statement, (Alert) value);
            }

            protected void bindEntity(SQLiteStatement statement, Alert entity) {
                // Placeholder 1 is `interval`, which holds the alert's position; the int is
                // widened to long for bindLong.
                statement.bindLong(1, (long) entity.getPosition());
                // Placeholder 2 is `_id`; a timestamp of 0 reaches the table as NULL because of
                // the nullif in the SQL.
                statement.bindLong(2, entity.getTimestamp());
                // Nullable text fields get an explicit bindNull so the column stores SQL NULL,
                // which the readers turn back into a Java null.
                if (entity.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getLabel());
                }
                // Flags are stored as 1 or 0; the readers treat any non-zero value as true, so a
                // row holding 2 still reads back as true.
                statement.bindLong(4, (long) (entity.isTts() ? 1 : 0));
                statement.bindLong(5, (long) (entity.isSoundEnabled() ? 1 : 0));
                statement.bindLong(6, (long) (entity.isVibrate() ? 1 : 0));
                statement.bindLong(7, (long) (entity.isColorEnabled() ? 1 : 0));
                if (entity.getDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getDescription());
                }
                if (entity.getSoundUri() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getSoundUri());
                }
                // Sound type, color and color type are ints widened to long, so a negative color
                // is stored as a negative number and comes back unchanged after the readers' int
                // cast.
                statement.bindLong(10, (long) entity.getSoundType());
                statement.bindLong(11, (long) entity.getColor());
                statement.bindLong(12, (long) entity.getColorType());
                if (entity.getVibrationPattern() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, entity.getVibrationPattern());
                }
            }
        };
        this.shortcutInsertAdapter = new EntityInsertAdapter() {
            @Override
            protected String createQuery() {
                // Ten placeholders; the first, for `_id`, goes through nullif, so a ShortcutSpec
                // with shortcutId 0 is inserted with NULL in `_id` and the id reported back comes
                // from SQLite rather than from the entity.
                return "INSERT OR ABORT INTO `shortcut` (`_id`,`name`,`seconds`,`sort_key`,`style`,`fullscreen`,`lockscreen`,`next_id`,`ringtone`,`use_ringtone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                bindEntity(statement, (ShortcutSpec) value);
            }

            protected void bindEntity(SQLiteStatement statement, ShortcutSpec entity) {
                // Placeholder 1 carries the id that nullif may turn into NULL; the remaining
                // shortcut fields follow in column-list order.
                statement.bindLong(1, (long) entity.getShortcutId());
                if (entity.getLabel() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getLabel());
                }
                statement.bindLong(3, (long) entity.getAutoStartSeconds());
                statement.bindLong(4, (long) entity.getSortOrder());
                statement.bindLong(5, (long) entity.getStyleId());
                statement.bindLong(6, (long) (entity.isFullscreen() ? 1 : 0));
                statement.bindLong(7, (long) (entity.isLockscreen() ? 1 : 0));
                // groupId is a nullable Integer stored in `next_id`; null becomes SQL NULL, which
                // queryShortcutAfter treats as having no following shortcut.
                if (entity.getGroupId() == null) {
                    statement.bindNull(8);
                } else {
                    // The Integer is unboxed only after the null check, so a null groupId never
                    // reaches intValue.
                    statement.bindLong(8, (long) entity.getGroupId().intValue());
                }
                // The ringtone uri is persisted in the `ringtone` column.
                if (entity.getRingtoneUri() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getRingtoneUri());
                }
                // isRingtoneEnabled is persisted in the `use_ringtone` column.
                statement.bindLong(10, (long) (entity.isRingtoneEnabled() ? 1 : 0));
            }
        };
        this.shortcutDeleteAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected String createQuery() {
                // Only `_id` appears in the WHERE clause, so the entity needs nothing but its
                // shortcutId for the delete to find its row.
                return "DELETE FROM `shortcut` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                bindEntity(statement, (ShortcutSpec) value);
            }

            protected void bindEntity(SQLiteStatement statement, ShortcutSpec entity) {
                statement.bindLong(1, (long) entity.getShortcutId());
            }
        };
        this.shortcutUpdateAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected String createQuery() {
                // Eleven placeholders: ten for the SET list, in the same order as the insert, and
                // an eleventh for the WHERE clause.
                return "UPDATE OR ABORT `shortcut` SET `_id` = ?,`name` = ?,`seconds` = ?,`sort_key` = ?,`style` = ?,`fullscreen` = ?,`lockscreen` = ?,`next_id` = ?,`ringtone` = ?,`use_ringtone` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                bindEntity(statement, (ShortcutSpec) value);
            }

            protected void bindEntity(SQLiteStatement statement, ShortcutSpec entity) {
                // Placeholders 1 to 10 mirror the insert binding, except that no nullif applies
                // here, so a shortcutId of 0 is written as 0.
                statement.bindLong(1, (long) entity.getShortcutId());
                if (entity.getLabel() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getLabel());
                }
                statement.bindLong(3, (long) entity.getAutoStartSeconds());
                statement.bindLong(4, (long) entity.getSortOrder());
                statement.bindLong(5, (long) entity.getStyleId());
                statement.bindLong(6, (long) (entity.isFullscreen() ? 1 : 0));
                statement.bindLong(7, (long) (entity.isLockscreen() ? 1 : 0));
                if (entity.getGroupId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, (long) entity.getGroupId().intValue());
                }
                if (entity.getRingtoneUri() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getRingtoneUri());
                }
                statement.bindLong(10, (long) (entity.isRingtoneEnabled() ? 1 : 0));
                // The WHERE placeholder takes the same shortcutId as the SET, so the row is found
                // by its current id; shortcutId 7 rewrites the row with `_id` 7, and when no such
                // row exists nothing changes and no error is raised.
                statement.bindLong(11, (long) entity.getShortcutId());
            }
        };
        this.alertUpdateAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected String createQuery() {
                // Fourteen placeholders: thirteen for the SET list in insert order and the last
                // for the WHERE clause on `_id`.
                return "UPDATE OR ABORT `alert` SET `interval` = ?,`_id` = ?,`name` = ?,`is_tts` = ?,`is_sound` = ?,`is_vibrate` = ?,`is_color` = ?,`tts_text` = ?,`sound` = ?,`sound_type` = ?,`color` = ?,`color_type` = ?,`vibrate` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                bindEntity(statement, (Alert) value);
            }

            protected void bindEntity(SQLiteStatement statement, Alert entity) {
                statement.bindLong(1, (long) entity.getPosition());
                statement.bindLong(2, entity.getTimestamp());
                if (entity.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getLabel());
                }
                statement.bindLong(4, (long) (entity.isTts() ? 1 : 0));
                statement.bindLong(5, (long) (entity.isSoundEnabled() ? 1 : 0));
                statement.bindLong(6, (long) (entity.isVibrate() ? 1 : 0));
                statement.bindLong(7, (long) (entity.isColorEnabled() ? 1 : 0));
                if (entity.getDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getDescription());
                }
                if (entity.getSoundUri() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getSoundUri());
                }
                statement.bindLong(10, (long) entity.getSoundType());
                statement.bindLong(11, (long) entity.getColor());
                statement.bindLong(12, (long) entity.getColorType());
                if (entity.getVibrationPattern() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, entity.getVibrationPattern());
                }
                // The WHERE placeholder repeats the timestamp, so the alert updated is the one
                // whose `_id` equals it; an alert with timestamp 1700 rewrites row 1700 and leaves
                // all other rows alone.
                statement.bindLong(14, entity.getTimestamp());
            }
        };
        this.alertDeleteAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected String createQuery() {
                // `_id` in the alert table holds the timestamp, so the delete matches on the
                // timestamp and ignores the alert's other fields.
                return "DELETE FROM `alert` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                bindEntity(statement, (Alert) value);
            }

            protected void bindEntity(SQLiteStatement statement, Alert entity) {
                // Only the timestamp is bound, matching the single placeholder in the DELETE.
                statement.bindLong(1, entity.getTimestamp());
            }
        };
        this.timerHistoryInsertAdapter = new EntityInsertAdapter() {
            @Override
            protected String createQuery() {
                // Seven placeholders; the first passes the id through nullif, so a TimerHistory
                // with id 0 is inserted with NULL in `id`.
                return "INSERT OR ABORT INTO `timer_history` (`id`,`start_time`,`end_time`,`duration`,`epoch_day`,`name`,`style_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                bindEntity(statement, (TimerHistory) value);
            }

            protected void bindEntity(SQLiteStatement statement, TimerHistory entity) {
                // id is an int widened to long; start and end times are already longs and are
                // bound as they are.
                statement.bindLong(1, (long) entity.getId());
                statement.bindLong(2, entity.getStartTime());
                statement.bindLong(3, entity.getEndTime());
                // Duration is an int in the entity and is read back with an int cast by the paging
                // reader.
                statement.bindLong(4, (long) entity.getDuration());
                // The `epoch_day` column is what deleteDay matches, so the value
                // stored here and the value passed there must use the same unit.
                statement.bindLong(5, entity.getEpochDay());
                if (entity.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getName());
                }
                // Style id is the last placeholder, matching `style_id` at the end of the column
                // list.
                statement.bindLong(7, (long) entity.getStyleId());
            }
        };
    }

    @Override
    public int deleteAlert(final Alert alert) {
        // The flags ask DBUtil for a writable connection and a transaction. The result is the
        // number of rows the delete removed, 0 when no alert row has this timestamp.
        return DBUtil.performBlocking(this.database, false, true, (db) -> {
            return runDeleteAlert(alert, db);
        });
    }

    @Override
    public int delete(final ShortcutSpec shortcut) {
        // Runs BaseEntryDao's delete inside a writable transaction and returns whatever count it
        // produces.
        return DBUtil.performBlocking(this.database, false, true, (db) -> {
            return runDelete(shortcut, db);
        });
    }

    @Override
    public void deleteDay(long epochDay) {
        // Removes every timer_history row whose epoch_day equals the argument, in one writable
        // transaction; a day with no rows is a no-op, and the worker's null result is dropped.
        DBUtil.performBlocking(this.database, false, true, (db) -> {
            return runDeleteTimerHistoryByDay(epochDay, db);
        });
    }

    @Override
    protected void clearNextIds(int shortcutId) {
        // Overrides a protected BaseEntryDao hook: sets next_id to NULL in every shortcut row that
        // points at shortcutId, inside a writable transaction.
        DBUtil.performBlocking(this.database, false, true, (db) -> {
            return runClearNextIds(shortcutId, db);
        });
    }

    @Override
    public void deleteAll() {
        // Empties timer_history with one statement inside a writable transaction.
        DBUtil.performBlocking(this.database, false, true, (db) -> {
            return runDeleteAllTimerHistory(db);
        });
    }

    @Override
    public Object findAlertByInterval(int seconds, Continuation continuation) {
        // Suspending variant: performSuspending runs the query read-only without a transaction and
        // delivers the Alert, or null, through the continuation, so the Object returned follows
        // Kotlin's suspend calling convention.
        return DBUtil.performSuspending(this.database, true, false, (db) -> {
            return queryAlertByInterval(seconds, db);
        }, continuation
        );
    }

    @Override
    public LiveData getAlertById(long alertId) {
        // The LiveData re-runs queryAlertById whenever the alert table is invalidated, so it emits
        // null while no row has this id and a fresh Alert after each change; the false flag keeps
        // the query out of a transaction.
        return this.database.getInvalidationTracker().createLiveData(
                new String[]{"alert"}, false, (db) -> {
                    return queryAlertById(alertId, db);
                }
        );
    }

    @Override
    public LiveData observeAlerts() {
        // Observes the whole alert table ordered by interval; every write to `alert` produces a
        // new list.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"alert"}, false, (db) -> {
            return queryAlerts(db);
        });
    }

    @Override
    public int maxSortOrder() {
        // Returns the largest sort_key among shortcuts, or 0 when the table is empty, read without
        // a transaction.
        return DBUtil.performBlocking(this.database, true, false, (db) -> {
            return queryMaxSortKey(db);
        });
    }

    @Override
    public ShortcutSpec findShortcutAfter(long shortcutId) {
        // Returns the shortcut that the given shortcut's next_id points to, or null; the lookup is
        // read-only and outside a transaction.
        return DBUtil.performBlocking(this.database, true, false, (db) -> {
            return queryShortcutAfter(shortcutId, db);
        });
    }

    @Override
    public ShortcutSpec getById(long shortcutId) {
        // Read-only lookup by `_id`; null when no shortcut has this id.
        return DBUtil.performBlocking(this.database, true, false, (db) -> {
            return queryShortcutById(shortcutId, db);
        });
    }

    @Override
    public int count() {
        // Number of shortcut rows, read without a transaction.
        return DBUtil.performBlocking(this.database, true, false, (db) -> {
            return queryShortcutCount(db);
        });
    }

    @Override
    public LiveData getShortcutsLiveData() {
        // Observes every shortcut row in no defined order, re-queried whenever the shortcut table
        // changes.
        return this.database.getInvalidationTracker().createLiveData(
                new String[]{"shortcut"}, false, (db) -> {
                    return queryShortcuts(db);
                }
        );
    }

    @Override
    public PagingSource observeTimerHistory() {
        // Base query for the paging source; rows come newest start_time first.
        final RoomRawQuery sqlQuery = new RoomRawQuery("SELECT * FROM timer_history ORDER BY start_time DESC");
        // The table name registers the source with the invalidation tracker, so any write to
        // timer_history invalidates it and the pager has to load a fresh source.
        return new LimitOffsetPagingSource(sqlQuery, this.database, "timer_history") {
            // Maps one page of rows. The query arrives with its own binding function, which must
            // be invoked on the prepared statement before stepping, or its placeholders stay
            // unset.
            private List queryTimerHistoryRows(RoomRawQuery query, SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare(query.getSql());
                query.getBindingFunction().invoke(_stmt);
                try {
                    // Column positions are looked up by name once per page; a missing column
                    // throws before any row is read.
                    int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                    int _cursorIndexOfStartTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_time");
                    int _cursorIndexOfEndTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_time");
                    int _cursorIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
                    int _cursorIndexOfEpochDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epoch_day");
                    int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                    int _cursorIndexOfStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style_id");
                    List _result = new ArrayList();
                    // Each step yields one TimerHistory; an empty page returns an empty list, not
                    // null.
                    while (_stmt.step()) {
                        TimerHistory _item = new TimerHistory();
                        _item.setId((int) _stmt.getLong(_cursorIndexOfId));
                        _item.setStartTime(_stmt.getLong(_cursorIndexOfStartTime));
                        _item.setEndTime(_stmt.getLong(_cursorIndexOfEndTime));
                        _item.setDuration((int) _stmt.getLong(_cursorIndexOfDuration));
                        _item.setEpochDay(_stmt.getLong(_cursorIndexOfEpochDay));
                        // name is the only nullable column read here; the numeric columns go
                        // straight through getLong.
                        String _tmpName = _stmt.isNull(_cursorIndexOfName) ? null : _stmt.getText(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        _item.setStyleId((int) _stmt.getLong(_cursorIndexOfStyleId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the statement even when a column lookup or a
                    // setter throws.
                    _stmt.close();
                }
            }

            @Override
            protected Object convertRows(RoomRawQuery query2, int limit, Continuation continuation) {
                // Each page load runs the mapping above on a read-only connection outside a
                // transaction, suspending through the continuation.
                return DBUtil.performSuspending(AlarmDao.this.database, true, false, (db) ->
                        queryTimerHistoryRows(query2, db), continuation);
            }
        };
    }

    @Override
    public LiveData observeTimerHistoryCount() {
        // Emits the row count of timer_history again after every change to that table.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"timer_history"}, false, (db) -> {
            return queryTimerHistoryCount(db);
        });
    }

    /**
     * Delegates to the BaseEntryDao insert inside the same write wrapper used by the other
     * mutations.
     */
    @Override
    public long insert(final ShortcutSpec shortcut) {
        return DBUtil.performBlocking(this.database, false, true, (db) -> {
            return runInsert(shortcut, db);
        });
    }

    @Override
    public void insertAlert(final Alert alert) {
        // Inserts within a writable transaction; with INSERT OR ABORT, a constraint conflict
        // raises an exception that leaves this call and rolls the transaction back.
        DBUtil.performBlocking(this.database, false, true, (db) -> {
            return runInsertAlert(alert, db);
        });
    }

    @Override
    public void insertTimerHistory(final TimerHistory timerHistory) {
        // Same pattern as insertAlert, for a timer_history row; the id of the new row is not
        // returned.
        DBUtil.performBlocking(this.database, false, true, (db) -> {
            return runInsertTimerHistory(timerHistory, db);
        });
    }

    @Override
    protected int deleteShortcutRow(final ShortcutSpec shortcut) {
        // Overrides a protected BaseEntryDao hook: deletes the shortcut row by id in its own
        // writable transaction and returns the number of rows removed.
        return DBUtil.performBlocking(this.database, false, true, (db) -> {
            return runRemoveShortcut(shortcut, db);
        });
    }

    @Override
    protected long insertShortcutRow(final ShortcutSpec shortcut) {
        // Overrides a protected BaseEntryDao hook: inserts the row in a writable transaction and
        // returns the row id SQLite reports for it.
        return DBUtil.performBlocking(this.database, false, true, (db) -> {
            return runInsertShortcutRow(shortcut, db);
        });
    }

    @Override
    public LiveData liveBySortOrder(int sortOption) {
        // LiveData over the sorted query; sortOption is captured once, so a different order needs
        // a new LiveData.
        return this.database.getInvalidationTracker().createLiveData(
                new String[]{"shortcut"}, false, (db) -> {
                    return queryObservedShortcutsSorted(sortOption, db);
                }
        );
    }

    @Override
    public List getShortcuts(int sortOption) {
        // One-shot read of the same sorted query that liveBySortOrder observes.
        return DBUtil.performBlocking(this.database, true, false, (db) -> {
            return queryShortcutsSorted(sortOption, db);
        });
    }

    @Override
    public void updateAlert(final Alert alert) {
        // Writable-transaction update of the alert keyed by its timestamp; the affected-row count
        // is dropped, so updating an alert with no row reports nothing.
        DBUtil.performBlocking(this.database, false, true, (db) -> {
            return runUpdateAlert(alert, db);
        });
    }

    @Override
    public void update(final ShortcutSpec shortcut) {
        // Updates one shortcut row by id; as with updateAlert, a row that does not exist is not
        // reported.
        DBUtil.performBlocking(this.database, false, true, (db) -> {
            return runUpdateShortcut(shortcut, db);
        });
    }

    @Override
    public void updateAll(final List shortcuts) {
        // All updates share one transaction, so an exception from any row rolls back the rows
        // already updated in this call.
        DBUtil.performBlocking(this.database, false, true, (db) -> {
            return runUpdateShortcuts(shortcuts, db);
        });
    }

    private Integer runDeleteAlert(Alert alert, SQLiteConnection _connection) {
        // Returns the count of rows the adapter's delete affected.
        return alertDeleteAdapter.handle(_connection, alert);
    }

    private Integer runDelete(ShortcutSpec shortcut, SQLiteConnection _connection) {
        // The connection is not passed on; BaseEntryDao's delete is called directly from inside
        // the transaction block.
        return super.delete(shortcut);
    }

    /**
     * Static because it needs no adapter: the statement is prepared, bound and run here on the
     * given connection.
     */
    private static final Object runDeleteTimerHistoryByDay(long epochDay, SQLiteConnection _connection) {
        String _sql = "DELETE FROM timer_history WHERE epoch_day = ?";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, epochDay);
            // One step executes the DELETE; it produces no rows, so the step's result is not
            // checked.
            _stmt.step();
        } finally {
            _stmt.close();
        }
        // performBlocking needs a value from the lambda; null is returned because the caller
        // discards it.
        return null;
    }

    private static final Object runClearNextIds(int shortcutId, SQLiteConnection _connection) {
        // Cuts every link to shortcutId: with shortcutId 3, each row whose next_id is 3 gets NULL,
        // and findShortcutAfter on those rows then returns null.
        String _sql = "UPDATE shortcut SET next_id = null where next_id = ?";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, (long) shortcutId);
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return null;
    }

    private static final Object runDeleteAllTimerHistory(SQLiteConnection _connection) {
        // No WHERE clause, so every history row is removed.
        String _sql = "DELETE FROM timer_history";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return null;
    }

    private static final Alert queryAlertByInterval(int seconds, SQLiteConnection _connection) {
        // No ORDER BY and a single step: when several alerts share an interval, one of them is
        // returned and which one is left to SQLite.
        String _sql = "SELECT * FROM alert WHERE interval = ?";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, (long) seconds);
            // Columns are resolved by name, so the mapping does not depend on the physical column
            // order of the alert table; a missing column throws.
            int _cursorIndexOfInterval = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "interval");
            int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _cursorIndexOfTts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_tts");
            int _cursorIndexOfSound = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_sound");
            int _cursorIndexOfVibrate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_vibrate");
            int _cursorIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_color");
            int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tts_text");
            int _cursorIndexOfSoundUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sound");
            int _cursorIndexOfSoundType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sound_type");
            int _cursorIndexOfColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
            int _cursorIndexOfColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_type");
            int _cursorIndexOfVibrationPattern = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrate");
            Alert _result = null;
            // Only the first row is read; with no matching row the result stays null.
            if (_stmt.step()) {
                int _tmpInterval = (int) _stmt.getLong(_cursorIndexOfInterval);
                // Alert takes its interval through the constructor; the remaining fields are set
                // afterwards.
                Alert _tmp = new Alert(_tmpInterval);
                _tmp.setTimestamp(_stmt.getLong(_cursorIndexOfTimestamp));
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.getText(_cursorIndexOfLabel);
                _tmp.setLabel(_tmpLabel);
                // Any non-zero flag value reads as true.
                _tmp.setTts(((int) _stmt.getLong(_cursorIndexOfTts)) != 0);
                _tmp.setSoundEnabled(((int) _stmt.getLong(_cursorIndexOfSound)) != 0);
                _tmp.setVibrate(((int) _stmt.getLong(_cursorIndexOfVibrate)) != 0);
                _tmp.setColorEnabled(((int) _stmt.getLong(_cursorIndexOfColor)) != 0);
                String _tmpDescription = _stmt.isNull(_cursorIndexOfDescription) ? null :
                        _stmt.getText(_cursorIndexOfDescription);
                _tmp.setDescription(_tmpDescription);
                String _tmpSoundUri = _stmt.isNull(_cursorIndexOfSoundUri) ? null :
                        _stmt.getText(_cursorIndexOfSoundUri);
                _tmp.setSoundUri(_tmpSoundUri);
                int _tmpSoundType = (int) _stmt.getLong(_cursorIndexOfSoundType);
                _tmp.setSoundType(_tmpSoundType);
                int _tmpColor = (int) _stmt.getLong(_cursorIndexOfColor2);
                _tmp.setColor(_tmpColor);
                int _tmpColorType = (int) _stmt.getLong(_cursorIndexOfColorType);
                _tmp.setColorType(_tmpColorType);
                String _tmpVibrationPattern = _stmt.isNull(_cursorIndexOfVibrationPattern) ? null : _stmt.getText(_cursorIndexOfVibrationPattern);
                _tmp.setVibrationPattern(_tmpVibrationPattern);
                _result = _tmp;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private static final Alert queryAlertById(long alertId, SQLiteConnection _connection) {
        // Looks up one alert by `_id`, the column that holds the timestamp; the mapping below
        // matches queryAlertByInterval.
        String _sql = "SELECT * FROM alert WHERE _id = ?";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, alertId);
            int _cursorIndexOfInterval = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "interval");
            int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _cursorIndexOfTts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_tts");
            int _cursorIndexOfSound = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_sound");
            int _cursorIndexOfVibrate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_vibrate");
            int _cursorIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_color");
            int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tts_text");
            int _cursorIndexOfSoundUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sound");
            int _cursorIndexOfSoundType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sound_type");
            int _cursorIndexOfColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
            int _cursorIndexOfColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_type");
            int _cursorIndexOfVibrationPattern = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrate");
            Alert _result = null;
            if (_stmt.step()) {
                int _tmpInterval = (int) _stmt.getLong(_cursorIndexOfInterval);
                Alert _tmp = new Alert(_tmpInterval);
                _tmp.setTimestamp(_stmt.getLong(_cursorIndexOfTimestamp));
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.getText(_cursorIndexOfLabel);
                _tmp.setLabel(_tmpLabel);
                _tmp.setTts(((int) _stmt.getLong(_cursorIndexOfTts)) != 0);
                _tmp.setSoundEnabled(((int) _stmt.getLong(_cursorIndexOfSound)) != 0);
                _tmp.setVibrate(((int) _stmt.getLong(_cursorIndexOfVibrate)) != 0);
                _tmp.setColorEnabled(((int) _stmt.getLong(_cursorIndexOfColor)) != 0);
                String _tmpDescription = _stmt.isNull(_cursorIndexOfDescription) ? null :
                        _stmt.getText(_cursorIndexOfDescription);
                _tmp.setDescription(_tmpDescription);
                String _tmpSoundUri = _stmt.isNull(_cursorIndexOfSoundUri) ? null :
                        _stmt.getText(_cursorIndexOfSoundUri);
                _tmp.setSoundUri(_tmpSoundUri);
                int _tmpSoundType = (int) _stmt.getLong(_cursorIndexOfSoundType);
                _tmp.setSoundType(_tmpSoundType);
                int _tmpColor = (int) _stmt.getLong(_cursorIndexOfColor2);
                _tmp.setColor(_tmpColor);
                int _tmpColorType = (int) _stmt.getLong(_cursorIndexOfColorType);
                _tmp.setColorType(_tmpColorType);
                String _tmpVibrationPattern = _stmt.isNull(_cursorIndexOfVibrationPattern) ? null : _stmt.getText(_cursorIndexOfVibrationPattern);
                _tmp.setVibrationPattern(_tmpVibrationPattern);
                _result = _tmp;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private static final List queryAlerts(SQLiteConnection _connection) {
        // Every alert, lowest interval first; rows are mapped the same way as in the single-alert
        // queries.
        String _sql = "SELECT * FROM alert ORDER BY interval ASC";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _cursorIndexOfInterval = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "interval");
            int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _cursorIndexOfTts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_tts");
            int _cursorIndexOfSound = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_sound");
            int _cursorIndexOfVibrate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_vibrate");
            int _cursorIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_color");
            int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tts_text");
            int _cursorIndexOfSoundUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sound");
            int _cursorIndexOfSoundType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sound_type");
            int _cursorIndexOfColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
            int _cursorIndexOfColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_type");
            int _cursorIndexOfVibrationPattern = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrate");
            List _result = new ArrayList();
            // An empty table yields an empty list rather than null.
            while (_stmt.step()) {
                int _tmpInterval = (int) _stmt.getLong(_cursorIndexOfInterval);
                Alert _item = new Alert(_tmpInterval);
                _item.setTimestamp(_stmt.getLong(_cursorIndexOfTimestamp));
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.getText(_cursorIndexOfLabel);
                _item.setLabel(_tmpLabel);
                _item.setTts(((int) _stmt.getLong(_cursorIndexOfTts)) != 0);
                _item.setSoundEnabled(((int) _stmt.getLong(_cursorIndexOfSound)) != 0);
                _item.setVibrate(((int) _stmt.getLong(_cursorIndexOfVibrate)) != 0);
                _item.setColorEnabled(((int) _stmt.getLong(_cursorIndexOfColor)) != 0);
                String _tmpDescription = _stmt.isNull(_cursorIndexOfDescription) ? null : _stmt.getText(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                String _tmpSoundUri = _stmt.isNull(_cursorIndexOfSoundUri) ? null :
                        _stmt.getText(_cursorIndexOfSoundUri);
                _item.setSoundUri(_tmpSoundUri);
                int _tmpSoundType = (int) _stmt.getLong(_cursorIndexOfSoundType);
                _item.setSoundType(_tmpSoundType);
                int _tmpColor = (int) _stmt.getLong(_cursorIndexOfColor2);
                _item.setColor(_tmpColor);
                int _tmpColorType = (int) _stmt.getLong(_cursorIndexOfColorType);
                _item.setColorType(_tmpColorType);
                String _tmpVibrationPattern = _stmt.isNull(_cursorIndexOfVibrationPattern) ? null : _stmt.getText(_cursorIndexOfVibrationPattern);
                _item.setVibrationPattern(_tmpVibrationPattern);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private static final Integer queryMaxSortKey(SQLiteConnection _connection) {
        // MAX over an empty table still returns one row, holding NULL.
        String _sql = "SELECT MAX(sort_key) FROM shortcut";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            Integer _result;
            if (_stmt.step()) {
                // For the empty table, getLong reads that NULL as 0, so the result is 0; with sort
                // keys 2, 5 and 9 the result is 9.
                int _tmp = (int) _stmt.getLong(0);
                _result = _tmp;
            } else {
                // Reached only if the statement yields no row at all.
                _result = 0;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private static final ShortcutSpec queryShortcutAfter(long shortcutId, SQLiteConnection _connection) {
        // The inner SELECT finds the next_id of row shortcutId and the outer one loads that row.
        // If row 5 has next_id 8, row 8 is returned; if row 5 is missing or its next_id is NULL,
        // `_id = NULL` matches nothing and the result is null.
        String _sql = "SELECT * FROM shortcut WHERE _id = (SELECT next_id FROM shortcut WHERE _id = ?)";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, shortcutId);
            int _cursorIndexOfShortcutId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _cursorIndexOfAutoStartSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seconds");
            int _cursorIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_key");
            int _cursorIndexOfStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            int _cursorIndexOfFullscreen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fullscreen");
            int _cursorIndexOfLockscreen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lockscreen");
            int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "next_id");
            int _cursorIndexOfRingtoneUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ringtone");
            int _cursorIndexOfRingtoneEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "use_ringtone");
            ShortcutSpec _result = null;
            if (_stmt.step()) {
                ShortcutSpec _tmp = new ShortcutSpec();
                int _tmpShortcutId = (int) _stmt.getLong(_cursorIndexOfShortcutId);
                _tmp.setShortcutId(_tmpShortcutId);
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.getText(_cursorIndexOfLabel);
                _tmp.setLabel(_tmpLabel);
                int _tmpAutoStartSeconds = (int) _stmt.getLong(_cursorIndexOfAutoStartSeconds);
                _tmp.setAutoStartSeconds(_tmpAutoStartSeconds);
                int _tmpSortOrder = (int) _stmt.getLong(_cursorIndexOfSortOrder);
                _tmp.setSortOrder(_tmpSortOrder);
                int _tmpStyleId = (int) _stmt.getLong(_cursorIndexOfStyleId);
                _tmp.setStyleId(_tmpStyleId);
                _tmp.setFullscreen(((int) _stmt.getLong(_cursorIndexOfFullscreen)) != 0);
                _tmp.setLockscreen(((int) _stmt.getLong(_cursorIndexOfLockscreen)) != 0);
                // next_id may be NULL, so groupId keeps null instead of becoming 0.
                Integer _tmpGroupId = _stmt.isNull(_cursorIndexOfGroupId) ? null : (int) _stmt.getLong(_cursorIndexOfGroupId);
                _tmp.setGroupId(_tmpGroupId);
                String _tmpRingtoneUri = _stmt.isNull(_cursorIndexOfRingtoneUri) ? null :
                        _stmt.getText(_cursorIndexOfRingtoneUri);
                _tmp.setRingtoneUri(_tmpRingtoneUri);
                _tmp.setRingtoneEnabled(((int) _stmt.getLong(_cursorIndexOfRingtoneEnabled)) != 0);
                _result = _tmp;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private static final ShortcutSpec queryShortcutById(long shortcutId, SQLiteConnection _connection) {
        String _sql = "SELECT * FROM shortcut WHERE _id = ?";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, shortcutId);
            int _cursorIndexOfShortcutId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _cursorIndexOfAutoStartSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seconds");
            int _cursorIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_key");
            int _cursorIndexOfStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            int _cursorIndexOfFullscreen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fullscreen");
            int _cursorIndexOfLockscreen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lockscreen");
            int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "next_id");
            int _cursorIndexOfRingtoneUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ringtone");
            int _cursorIndexOfRingtoneEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "use_ringtone");
            ShortcutSpec _result = null;
            if (_stmt.step()) {
                ShortcutSpec _tmp = new ShortcutSpec();
                int _tmpShortcutId = (int) _stmt.getLong(_cursorIndexOfShortcutId);
                _tmp.setShortcutId(_tmpShortcutId);
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.getText(_cursorIndexOfLabel);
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
                String _tmpRingtoneUri = _stmt.isNull(_cursorIndexOfRingtoneUri) ? null :
                        _stmt.getText(_cursorIndexOfRingtoneUri);
                _tmp.setRingtoneUri(_tmpRingtoneUri);
                _tmp.setRingtoneEnabled(((int) _stmt.getLong(_cursorIndexOfRingtoneEnabled)) != 0);
                _result = _tmp;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private static final Integer queryShortcutCount(SQLiteConnection _connection) {
        // count(*) always returns exactly one row, 0 for an empty table.
        String _sql = "SELECT count(*) FROM shortcut";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            Integer _result;
            if (_stmt.step()) {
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

    private static final List queryShortcuts(SQLiteConnection _connection) {
        // Without ORDER BY, the order of the list is whatever SQLite produces.
        String _sql = "SELECT * FROM shortcut";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _cursorIndexOfShortcutId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _cursorIndexOfAutoStartSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seconds");
            int _cursorIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_key");
            int _cursorIndexOfStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            int _cursorIndexOfFullscreen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fullscreen");
            int _cursorIndexOfLockscreen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lockscreen");
            int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "next_id");
            int _cursorIndexOfRingtoneUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ringtone");
            int _cursorIndexOfRingtoneEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "use_ringtone");
            List _result = new ArrayList();
            // Each row becomes a fresh ShortcutSpec; the nullable next_id and ringtone columns map
            // to null.
            while (_stmt.step()) {
                ShortcutSpec _item = new ShortcutSpec();
                int _tmpShortcutId = (int) _stmt.getLong(_cursorIndexOfShortcutId);
                _item.setShortcutId(_tmpShortcutId);
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.getText(_cursorIndexOfLabel);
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
                String _tmpRingtoneUri = _stmt.isNull(_cursorIndexOfRingtoneUri) ? null :
                        _stmt.getText(_cursorIndexOfRingtoneUri);
                _item.setRingtoneUri(_tmpRingtoneUri);
                _item.setRingtoneEnabled(((int) _stmt.getLong(_cursorIndexOfRingtoneEnabled)) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private static final Integer queryTimerHistoryCount(SQLiteConnection _connection) {
        // Counts history rows; count(*) yields one row on any table, empty ones included.
        String _sql = "SELECT count(*) FROM timer_history";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            Integer _result;
            if (_stmt.step()) {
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
     * Delegates to the BaseEntryDao insert, run inside this DAO's write wrapper.
     */
    private Long runInsert(ShortcutSpec shortcut, SQLiteConnection _connection) {
        return super.insert(shortcut);
    }

    private Object runInsertAlert(Alert alert, SQLiteConnection _connection) {
        // The adapter binds and executes the insert; the new row id is not read back.
        alertInsertAdapter.insert(_connection, alert);
        return null;
    }

    private Object runInsertTimerHistory(TimerHistory timerHistory, SQLiteConnection _connection) {
        timerHistoryInsertAdapter.insert(_connection, timerHistory);
        return null;
    }

    private Integer runRemoveShortcut(ShortcutSpec shortcut, SQLiteConnection _connection) {
        // Returns the number of rows deleted, 0 when no shortcut has the entity's id.
        return shortcutDeleteAdapter.handle(_connection, shortcut);
    }

    private Long runInsertShortcutRow(ShortcutSpec shortcut, SQLiteConnection _connection) {
        // insertAndReturnId returns the row id SQLite reports for the inserted row, which
        // insertShortcutRow passes on as a Long.
        return shortcutInsertAdapter.insertAndReturnId(_connection, shortcut);
    }

    private static final List queryObservedShortcutsSorted(int sortOption, SQLiteConnection _connection) {
        // Each CASE yields its sort column only when sortOption matches and NULL otherwise. With
        // sortOption 2 the first and third keys are NULL on every row, so rows fall in name order;
        // any option other than 1, 2 or 3 makes all three keys NULL and leaves the order to
        // SQLite.
        String _sql = "SELECT * FROM shortcut ORDER BY CASE WHEN ? = 1 THEN seconds END ASC, CASE WHEN ? = 2 THEN name END ASC, CASE WHEN ? = 3 THEN sort_key END ASC";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // Each ? is a separate parameter, so the same sortOption is bound to positions 1, 2
            // and 3.
            _stmt.bindLong(_argIndex, (long) sortOption);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, (long) sortOption);
            _argIndex = 3;
            _stmt.bindLong(_argIndex, (long) sortOption);
            int _cursorIndexOfShortcutId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _cursorIndexOfAutoStartSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seconds");
            int _cursorIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_key");
            int _cursorIndexOfStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            int _cursorIndexOfFullscreen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fullscreen");
            int _cursorIndexOfLockscreen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lockscreen");
            int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "next_id");
            int _cursorIndexOfRingtoneUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ringtone");
            int _cursorIndexOfRingtoneEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "use_ringtone");

            List _result = new ArrayList();
            while (_stmt.step()) {
                ShortcutSpec _item = new ShortcutSpec();
                int _tmpShortcutId = (int) _stmt.getLong(_cursorIndexOfShortcutId);
                _item.setShortcutId(_tmpShortcutId);
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.getText(_cursorIndexOfLabel);
                _item.setLabel(_tmpLabel);
                int _tmpAutoStartSeconds = (int) _stmt.getLong(_cursorIndexOfAutoStartSeconds);
                _item.setAutoStartSeconds(_tmpAutoStartSeconds);
                int _tmpSortOrder = (int) _stmt.getLong(_cursorIndexOfSortOrder);
                _item.setSortOrder(_tmpSortOrder);
                int _tmpStyleId = (int) _stmt.getLong(_cursorIndexOfStyleId);
                _item.setStyleId(_tmpStyleId);
                _item.setFullscreen(((int) _stmt.getLong(_cursorIndexOfFullscreen)) != 0);
                _item.setLockscreen(((int) _stmt.getLong(_cursorIndexOfLockscreen)) != 0);
                // Boxing through Integer.valueOf gives the same nullable groupId as the other
                // shortcut readers.
                Integer _tmpGroupId = _stmt.isNull(_cursorIndexOfGroupId) ? null :
                        Integer.valueOf((int) _stmt.getLong(_cursorIndexOfGroupId));
                _item.setGroupId(_tmpGroupId);
                String _tmpRingtoneUri = _stmt.isNull(_cursorIndexOfRingtoneUri) ? null :
                        _stmt.getText(_cursorIndexOfRingtoneUri);
                _item.setRingtoneUri(_tmpRingtoneUri);
                _item.setRingtoneEnabled(((int) _stmt.getLong(_cursorIndexOfRingtoneEnabled)) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private static final List queryShortcutsSorted(int sortOption, SQLiteConnection _connection) {
        // Same SQL and mapping as queryObservedShortcutsSorted, read once instead of observed.
        String _sql = "SELECT * FROM shortcut ORDER BY CASE WHEN ? = 1 THEN seconds END ASC, CASE WHEN ? = 2 THEN name END ASC, CASE WHEN ? = 3 THEN sort_key END ASC";
        SQLiteStatement _stmt = _connection.prepare(_sql);

        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, (long) sortOption);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, (long) sortOption);
            _argIndex = 3;
            _stmt.bindLong(_argIndex, (long) sortOption);
            int _cursorIndexOfShortcutId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _cursorIndexOfAutoStartSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seconds");
            int _cursorIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_key");
            int _cursorIndexOfStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            int _cursorIndexOfFullscreen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fullscreen");
            int _cursorIndexOfLockscreen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lockscreen");
            int _cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "next_id");
            int _cursorIndexOfRingtoneUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ringtone");
            int _cursorIndexOfRingtoneEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "use_ringtone");

            List _result = new ArrayList();
            while (_stmt.step()) {
                ShortcutSpec _item = new ShortcutSpec();
                int _tmpShortcutId = (int) _stmt.getLong(_cursorIndexOfShortcutId);
                _item.setShortcutId(_tmpShortcutId);
                String _tmpLabel = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.getText(_cursorIndexOfLabel);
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
                String _tmpRingtoneUri = _stmt.isNull(_cursorIndexOfRingtoneUri) ? null :
                        _stmt.getText(_cursorIndexOfRingtoneUri);
                _item.setRingtoneUri(_tmpRingtoneUri);
                _item.setRingtoneEnabled(((int) _stmt.getLong(_cursorIndexOfRingtoneEnabled)) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private Object runUpdateAlert(Alert alert, SQLiteConnection _connection) {
        // The update count from handle is discarded.
        alertUpdateAdapter.handle(_connection, alert);
        return null;
    }

    private Object runUpdateShortcut(ShortcutSpec shortcut, SQLiteConnection _connection) {
        shortcutUpdateAdapter.handle(_connection, shortcut);
        return null;
    }

    private Object runUpdateShortcuts(List shortcuts, SQLiteConnection _connection) {
        // handleMultiple runs the update once per list element on this connection, all inside the
        // transaction opened by updateAll.
        shortcutUpdateAdapter.handleMultiple(_connection, shortcuts);
        return null;
    }
}
