/*
 * Static setter that stores a ThemeManager in the ShortcutsFragment field named theme, replacing
 * any earlier value.
 */
package app.shortcuts;

import app.prefs.ThemeManager;

import de.obtato.timebox.shortcuts.ShortcutsFragment;

public abstract class ShortcutsFragmentFieldInjector {

    public static void injectThemeManager(ShortcutsFragment instance, ThemeManager themeManager) {
        instance.theme = themeManager;
    }
}
