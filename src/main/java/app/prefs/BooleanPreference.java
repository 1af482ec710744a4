/*
 * Wraps one boolean key in shared preferences, falling back to a fixed default while the key is
 * absent and writing through apply, which updates memory at once and persists to disk
 * asynchronously.
 */
package app.prefs;

import android.content.SharedPreferences;

import timber.log.Timber;

public class BooleanPreference {

    private final SharedPreferences prefs;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences prefs, String key, boolean defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
        // The check runs after the fields are set, but a null or empty key still aborts
        // construction with NullPointerException.
        if (key == null || key.length() == 0) {
            throw new NullPointerException("empty or null key not allowed");
        }
    }

    public boolean getValue() {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setValue(boolean value) {
        Timber.v("Setting new preference value of [%s] to %b", key, value);
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public String toString() {
        return "SharedPreference (bool) " + key + "=" + getValue();
    }
}
