/*
 * Declares the single inject method that fills in HistoryFragment's dependencies.
 */
package history;

import de.obtato.timebox.history.HistoryFragment;

/**
 * The injector interface HistoryFragment's component is cast to.
 */
public interface HistoryFragmentInjector {
    void inject(HistoryFragment historyFragment);
}
