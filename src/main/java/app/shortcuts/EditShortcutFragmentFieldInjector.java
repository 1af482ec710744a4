/*
 * Static setters that store a ThemeManager and a CityPreference in EditShortcutFragment fields,
 * where each call overwrites the field's earlier value.
 */
package app.shortcuts;

import app.prefs.CityPreference;
import app.prefs.ThemeManager;

import de.obtato.timebox.shortcuts.EditShortcutFragment;

public abstract class EditShortcutFragmentFieldInjector {

    /**
     * Stores the ThemeManager in the fragment's themeManager field.
     */
    public static void injectThemeManager(EditShortcutFragment instance, ThemeManager themeManager) {
        instance.themeManager = themeManager;
    }

    public static void injectCityPreference(EditShortcutFragment instance, CityPreference cityPreference) {
        // The CityPreference is stored in the field named watchFacePreference.
        instance.watchFacePreference = cityPreference;
    }
}
