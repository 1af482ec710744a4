package app.res;

import async.SuspendCallback;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.alerts.ui.Alert;
import history.TimerHistory;
import query.QueryResult;
import app.shortcuts.ShortcutSpec;

/**
 * Subclasses supply the queries; insert and upsert combine them in a fixed order.
 */
public abstract class BaseEntryDao {

    protected abstract int saveShortcut(ShortcutSpec shortcutSpec);

    public abstract int updateAlert(Alert alert);

    protected abstract long insertShortcutRow(ShortcutSpec shortcutSpec);

    public abstract void deleteById(long j);

    protected abstract void shiftPositions(int i);

    public abstract void deleteAll();

    public abstract Object fetchAsync(int i, SuspendCallback callback);

    public abstract LiveData observeById(long j);

    public abstract LiveData observeAll();

    public abstract int count();

    public abstract ShortcutSpec findById(long j);

    public abstract ShortcutSpec loadById(long j);

    public abstract int maxPosition();

    public abstract LiveData observeAlerts();

    public abstract QueryResult queryAll();

    public abstract LiveData observeHistory();

    public abstract void insertAlert(Alert alert);

    public abstract void insertHistory(TimerHistory timerHistory);

    public abstract LiveData observeByPosition(int i);

    public abstract List listByPosition(int i);

    public abstract void deleteAlert(Alert alert);

    public abstract void updateShortcut(ShortcutSpec shortcutSpec);

    public abstract void updateAll(List list);

    /**
     * shiftPositions receives the spec's position and runs before the save, so it acts on the
     * table without the new row.
     */
    public int insert(ShortcutSpec shortcutSpec) {
        shiftPositions(shortcutSpec.getPosition());
        return saveShortcut(shortcutSpec);
    }

    /**
     * A null order index leaves the spec as inserted.
     */
    public long upsert(ShortcutSpec shortcutSpec) {
        long rowId = insertShortcutRow(shortcutSpec);
        Integer orderIndex = shortcutSpec.getOrderIndex();
        // A zero order index is replaced by the new row id
        if (orderIndex != null && orderIndex.intValue() == 0) {
            // The cast keeps only the low 32 bits of the row id.
            shortcutSpec.setOrderIndex((int) rowId);
            shortcutSpec.setPosition((int) rowId);
            updateShortcut(shortcutSpec);
        }
        return rowId;
    }
}
