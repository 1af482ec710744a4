/*
 * Wraps one long key in shared preferences, returning the given default while the key is absent
 * and writing with apply, so the in-memory value changes at once and the disk write happens later.
 */
package app.prefs;

import android.content.SharedPreferences;

import timber.log.Timber;

public class LongPreference {

    private final SharedPreferences prefs;
    private final String key;
    private final long defaultValue;

    public LongPreference(SharedPreferences prefs, String key, long defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
        // Null or empty keys are refused with NullPointerException after the fields are assigned.
        if (key == null || key.length() == 0) {
            throw new NullPointerException("empty or null key not allowed");
        }
    }

    public long getValue() {
        return prefs.getLong(key, defaultValue);
    }

    public void setValue(long value) {
        Timber.v("Setting new preference value of [%s] to %d", key, value);
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public String toString() {
        return "SharedPreference (long) " + key + "=" + getValue();
    }
}
