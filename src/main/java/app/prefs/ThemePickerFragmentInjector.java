/*
 * Single-method contract for supplying dependencies to a ThemePickerFragment.
 */
package app.prefs;

import de.obtato.timebox.preferences.ThemePickerFragment;

public interface ThemePickerFragmentInjector {
    void inject(ThemePickerFragment fragment);
}
