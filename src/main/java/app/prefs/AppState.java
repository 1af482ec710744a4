/*
 * Stores one app state integer in shared preferences, accepts only -1, 1 or 2, and tells
 * registered listeners when a write changes it. setLevel validates through AppStateUtils, compares
 * against the raw stored value, and only then writes and notifies. getValue reads the stored value
 * and, if it is not a known state, rewrites -1 without notifying anyone. Adding, removing and
 * notifying listeners are all synchronized on the instance, so registration cannot interleave with
 * a notification pass from another thread.
 */
package app.prefs;

import app.res.StyleIds;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public final class AppState extends IntPreference {

    /**
     * Raw list of AppStateListener objects; every access goes through a synchronized method of
     * this class.
     */
    private final List listeners = new ArrayList();

    public AppState(SharedPreferences preferences, Context context) {
        super(preferences, context.getString(StyleIds.pref_key_app_state), -1);
    }

    private final synchronized void notifyListeners() {
        // Any exception from a listener ends the pass and is logged rather than rethrown, so
        // setLevel still returns normally.
        try {
            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                AppStateListener l = (AppStateListener) iterator.next();
                l.onAppStateChanged(this);
            }
        } catch (Exception e) {
            Timber.e(e, "Error notifying AppStateChangedListener of updated app state");
        }
    }

    @Override
    public void setLevel(int value) {
        // Check for valid state
        if (!(AppStateUtils.isValid(value))) {
            throw new IllegalArgumentException("Unknown app state: " + value);
        }
        // Unchanged writes are skipped, so setting 2 while 2 is stored neither writes nor
        // notifies.
        if (super.getValue() != value) {
            super.setLevel(value);
            notifyListeners();
        }
    }

    @Override
    public int getValue() {
        // Use the override if present, else the stored preference value
        Integer override = getOverride();
        // getOverride always returns null here, so the stored value is used.
        int state = override != null ? override : super.getValue();

        // Ensure we have a valid value
        if (!(AppStateUtils.isValid(state))) {
            state = -1;
            // super.setLevel bypasses this class's validation and notification, so a bad stored
            // value such as 7 is silently replaced by -1 without recursing into getValue.
            super.setLevel(-1);
        }

        return state;
    }

    public final synchronized void addListener(AppStateListener listener) {
        listeners.add(listener);
    }

    public final Integer getOverride() {
        return null;
    }

    public final boolean isAdVersion() {
        return getValue() == 1;
    }

    public final boolean isFullVersion() {
        return getValue() == 2;
    }

    public final synchronized void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public String toString() {
        return "App state=" + AppStateUtils.getDisplayName(getValue());
    }
}
