/*
 * Exposes one view-model key string as a static field that is read at run time.
 */
package app.history;

public abstract class HistoryViewModelKey {

    /**
     * The view-model map key of HistoryViewModel: its class name. Holds the same value as
     * FeatureKey.KEY.
     */
    public static String KEY = "de.obtato.timebox.history.HistoryViewModel";
}
