/*
 * Abstract data access for shortcuts, alerts and timer history. Subclasses implement the queries,
 * and the two concrete methods build the shortcut delete and insert out of protected row-level
 * operations.
 */
package app.res;

import kotlin.coroutines.Continuation;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;

import java.util.List;

import app.alerts.ui.Alert;
import app.history.TimerHistory;
import app.shortcuts.ShortcutSpec;

/**
 * Subclasses supply the queries; delete and insert combine them in a fixed order.
 */
public abstract class BaseEntryDao {

    protected abstract int deleteShortcutRow(ShortcutSpec shortcutSpec);

    public abstract void updateAlert(Alert alert);

    protected abstract long insertShortcutRow(ShortcutSpec shortcutSpec);

    public abstract void deleteDay(long epochDay);

    protected abstract void clearNextIds(int shortcutId);

    public abstract void deleteAll();

    /**
     * This is the Kotlin suspend shape: the Continuation receives the Alert, and the returned
     * Object is either the result or the coroutine suspension marker.
     */
    public abstract Object findAlertByInterval(int seconds, Continuation<? super Alert> continuation);

    public abstract LiveData<Alert> getAlertById(long alertId);

    public abstract LiveData<List<ShortcutSpec>> getShortcutsLiveData();

    public abstract int count();

    public abstract ShortcutSpec getById(long shortcutId);

    public abstract ShortcutSpec findShortcutAfter(long shortcutId);

    public abstract int maxSortOrder();

    public abstract LiveData<List<Alert>> observeAlerts();

    public abstract PagingSource<Integer, TimerHistory> observeTimerHistory();

    public abstract LiveData<Integer> observeTimerHistoryCount();

    public abstract void insertAlert(Alert alert);

    public abstract void insertTimerHistory(TimerHistory timerHistory);

    public abstract LiveData<List<ShortcutSpec>> liveBySortOrder(int sortOption);

    public abstract List<ShortcutSpec> getShortcuts(int sortOption);

    public abstract int deleteAlert(Alert alert);

    public abstract void update(ShortcutSpec shortcutSpec);

    public abstract void updateAll(List shortcuts);

    /**
     * Deletes the shortcut: clearNextIds clears the next_id links to its id, then deleteShortcutRow
     * deletes its row. Returns the number of rows deleted.
     */
    public int delete(ShortcutSpec shortcutSpec) {
        clearNextIds(shortcutSpec.getShortcutId());
        return deleteShortcutRow(shortcutSpec);
    }

    /**
     * Returns the row id from insertShortcutRow in every case. The spec is changed and written
     * back only in the zero-order branch.
     */
    public long insert(ShortcutSpec shortcutSpec) {
        long rowId = insertShortcutRow(shortcutSpec);
        Integer orderIndex = shortcutSpec.getSortOrder();
        // A zero order index is replaced by the new row id
        if (orderIndex != null && orderIndex.intValue() == 0) {
            // Example: a spec with sort order 0 that is inserted as row 42 leaves with sort order
            // 42 and shortcut id 42, each taken from the row id cast to int, and update persists
            // that. A null or nonzero order is kept, and no update runs.
            shortcutSpec.setSortOrder((int) rowId);
            shortcutSpec.setShortcutId((int) rowId);
            update(shortcutSpec);
        }
        return rowId;
    }
}
