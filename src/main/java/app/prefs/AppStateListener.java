/*
 * Callback that AppState calls with itself after storing a changed state.
 */
package app.prefs;

public interface AppStateListener {
    void onAppStateChanged(AppState state);
}
