package app.res;

import kotlin.coroutines.Continuation;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;

import java.util.List;

import app.alerts.ui.Alert;
import app.history.TimerHistory;
import app.shortcuts.ShortcutSpec;

/**
 * Subclasses supply the queries; insert and upsert combine them in a fixed order.
 */
public abstract class BaseEntryDao {

    protected abstract int saveShortcut(ShortcutSpec shortcutSpec);

    public abstract void updateAlert(Alert alert);

    protected abstract long insertShortcutRow(ShortcutSpec shortcutSpec);

    public abstract void deleteDay(long j);

    protected abstract void shiftPositions(int i);

    public abstract void deleteAll();

    public abstract Object findAlertByInterval(int i, Continuation<? super Alert> callback);

    public abstract LiveData<Alert> getAlertById(long j);

    public abstract LiveData<List<ShortcutSpec>> getShortcutsLiveData();

    public abstract int count();

    public abstract ShortcutSpec getById(long j);

    public abstract ShortcutSpec findShortcutAfter(long j);

    public abstract int countAll();

    public abstract LiveData<List<Alert>> observeAlerts();

    public abstract PagingSource<Integer, TimerHistory> observeTimerHistory();

    public abstract LiveData<Integer> observeTimerHistoryCount();

    public abstract void insertAlert(Alert alert);

    public abstract void insertTimerHistory(TimerHistory timerHistory);

    public abstract LiveData<List<ShortcutSpec>> liveBySortOrder(int i);

    public abstract List<ShortcutSpec> getShortcuts(int i);

    public abstract int deleteAlert(Alert alert);

    public abstract void update(ShortcutSpec shortcutSpec);

    public abstract void updateAll(List list);

    /**
     * Deletes the shortcut: shiftPositions clears the next_id links to its id, then saveShortcut
     * deletes its row. Returns the number of rows deleted.
     */
    public int insert(ShortcutSpec shortcutSpec) {
        shiftPositions(shortcutSpec.getShortcutId());
        return saveShortcut(shortcutSpec);
    }

    /**
     * A null order index leaves the spec as inserted.
     */
    public long upsert(ShortcutSpec shortcutSpec) {
        long rowId = insertShortcutRow(shortcutSpec);
        Integer orderIndex = shortcutSpec.getSortOrder();
        // A zero order index is replaced by the new row id
        if (orderIndex != null && orderIndex.intValue() == 0) {
            // The cast keeps only the low 32 bits of the row id.
            shortcutSpec.setSortOrder((int) rowId);
            shortcutSpec.setShortcutId((int) rowId);
            update(shortcutSpec);
        }
        return rowId;
    }
}
