/*
 * A fixed switch with no state or configuration behind it.
 */
package app.about;

public abstract class AdsFeature {

    /**
     * Always true: AdsManager is one of the view models the graph provides.
     */
    public static boolean isEnabled() {
        return true;
    }
}
