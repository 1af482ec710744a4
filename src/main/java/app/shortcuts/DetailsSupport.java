/*
 * Reports support unconditionally, because isSupported always returns true.
 */
package app.shortcuts;

public abstract class DetailsSupport {

    public static boolean isSupported() {
        return true;
    }
}
