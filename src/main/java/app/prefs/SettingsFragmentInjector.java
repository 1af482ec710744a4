/*
 * Single-method contract for supplying dependencies to a SettingsFragment.
 */
package app.prefs;

import de.obtato.timebox.preferences.SettingsFragment;

public interface SettingsFragmentInjector {
    void inject(SettingsFragment fragment);
}
