/*
 * Adapts one SharedPreferences file to the androidx PreferenceDataStore interface, so preference
 * widgets read and write through it. Reads return the stored value or the caller's default. Each
 * write opens its own editor and finishes with apply(), which updates memory at once, writes to
 * disk in the background and reports no failure.
 */
package app.di;

import android.content.SharedPreferences;

import androidx.preference.PreferenceDataStore;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SharedPreferencesDataStore extends PreferenceDataStore {
    private final SharedPreferences preferences;

    public SharedPreferencesDataStore(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return this.preferences.getInt(key, defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        // With the key absent and a null default, SharedPreferences hands back null; this returns
        // an empty mutable set instead, so the result is never null.
        Set<String> stringSet = this.preferences.getStringSet(key, defValues);
        return stringSet == null ? new LinkedHashSet<>() : stringSet;
    }

    @Override
    public void putBoolean(String key, boolean value) {
        // Every put uses its own editor, so consecutive puts are separate commits, not one atomic
        // change, and a reader may see some applied before others.
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    @Override
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public void putStringSet(String key, Set<String> values) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putStringSet(key, values);
        editor.apply();
    }
}
