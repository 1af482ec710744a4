/*
 * Wraps one int key in shared preferences, with a default used while the key is absent. increment
 * is built from getValue and setLevel, so a subclass that overrides either one, as AppState does,
 * changes how increment behaves.
 */
package app.prefs;

import android.content.SharedPreferences;

import timber.log.Timber;

public class IntPreference {

    private final SharedPreferences prefs;
    private final String key;
    private final int defaultValue;

    public IntPreference(SharedPreferences prefs, String key) {
        // Delegates with -1 as the default.
        this(prefs, key, -1);
    }

    public IntPreference(SharedPreferences prefs, String key, int defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
        if (key == null || key.length() == 0) {
            throw new NullPointerException("empty or null key not allowed");
        }
    }

    public void setLevel(int value) {
        Timber.v("Setting new preference value of [%s] to %d", key, value);
        prefs.edit().putInt(key, value).apply();
    }

    public int getValue() {
        return prefs.getInt(key, defaultValue);
    }

    public int increment() {
        // From an absent key with default -1 this stores 0; Integer.MAX_VALUE wraps to
        // Integer.MIN_VALUE.
        int value = getValue() + 1;
        setLevel(value);
        return value;
    }

    public final boolean isSet() {
        // True only when the key is stored, even if the stored value equals the default.
        return prefs.contains(key);
    }

    @Override
    public String toString() {
        return "SharedPreference (int) " + key + "=" + getValue();
    }
}
