/*
 * Provides noOp, a static method that does nothing when called.
 */
package app.shortcuts;

public abstract class NoOpShortcuts {

    public static void noOp() {
        /* NO OP */
    }
}
