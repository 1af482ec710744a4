/*
 * Wraps one string key in shared preferences, returning the default while the key is absent and
 * writing with apply.
 */
package app.prefs;

import android.content.SharedPreferences;

import timber.log.Timber;

public class StringPreference {

    private final SharedPreferences prefs;
    private final String key;
    private final String defaultValue;

    public StringPreference(SharedPreferences prefs, String key, String defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
        if (key == null || key.length() == 0) {
            throw new NullPointerException("empty or null key not allowed");
        }
    }

    public String getValue() {
        return prefs.getString(key, defaultValue);
    }

    public final void setValue(String value) {
        Timber.v("Setting new preference value of [%s] to \"%s\"", key, value);
        // Storing null through putString removes the key, so later reads return the default.
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public String toString() {
        // The value is printed inside quotes, so a null result shows as "null" in quotes.
        return "SharedPreference (string) " + key + "=\"" + getValue() + "\"";
    }
}
