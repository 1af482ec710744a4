/*
 * Static helper that stores a ThemeManager in the fragment's themes field, with no null check.
 */
package app.prefs;

import de.obtato.timebox.preferences.ColorPickerFragment;

public abstract class ColorPickerFragmentInjections {
    public static void injectThemes(ColorPickerFragment $this, ThemeManager instance) {
        $this.themes = instance;
    }
}
