/*
 * noop has an empty body, so calling it has no effect.
 */
package app.res;

public abstract class EmptyHelper {
    public static void noop() {
    }
}
