/*
 * Static setters for a ThemePickerFragment: a BitFlagPreference goes into hints and a ThemeManager
 * into themePref, each assigned as given.
 */
package app.prefs;

import de.obtato.timebox.preferences.ThemePickerFragment;

public abstract class ThemePickerFragmentInjections {
    public static void injectHints(ThemePickerFragment $this, BitFlagPreference instance) {
        $this.hints = instance;
    }

    public static void injectAppTheme(ThemePickerFragment $this, ThemeManager instance) {
        $this.themePref = instance;
    }
}
