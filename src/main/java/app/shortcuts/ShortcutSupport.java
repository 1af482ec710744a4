/*
 * Reports support unconditionally, because isSupported always returns true.
 */
package app.shortcuts;

public abstract class ShortcutSupport {

    public static boolean isSupported() {
        return true;
    }
}
