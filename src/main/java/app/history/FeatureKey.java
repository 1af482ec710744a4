/*
 * Exposes one string key, a fully qualified class name, as a static field.
 */
package app.history;

public abstract class FeatureKey {

    /**
     * Holds the same value as HistoryViewModelKey.KEY.
     */
    public static String KEY = "de.obtato.timebox.history.HistoryViewModel";
}
