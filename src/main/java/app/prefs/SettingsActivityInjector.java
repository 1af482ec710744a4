/*
 * Single-method contract for supplying dependencies to a SettingsActivity.
 */
package app.prefs;

import de.obtato.timebox.preferences.SettingsActivity;

public interface SettingsActivityInjector {
    void inject(SettingsActivity activity);
}
