/*
 * A no-argument action with no result; TimeboxApplication receives one as its terminator.
 */
package app.res;

public interface SimpleCallback {
    void run();
}
