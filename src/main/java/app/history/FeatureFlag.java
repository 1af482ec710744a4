/*
 * Gives callers a feature switch whose answer is a constant.
 */
package app.history;

public abstract class FeatureFlag {

    /**
     * Always true: HistoryViewModel is one of the view models the graph provides.
     */
    public static boolean isEnabled() {
        return true;
    }
}
