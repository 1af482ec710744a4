package app.shortcuts;

import app.prefs.CityPreference;
import app.prefs.ThemeManager;

import de.obtato.timebox.shortcuts.EditShortcutFragment;

public abstract class EditShortcutFragmentFieldInjector {

    /**
     * Stores the ThemeManager in the fragment's currentTheme field.
     */
    public static void injectFactory(EditShortcutFragment instance, ThemeManager factory) {
        instance.currentTheme = factory;
    }

    /**
     * Stores the CityPreference in watchFacePreference; neither method checks for null.
     */
    public static void injectSettings(EditShortcutFragment instance, CityPreference settings) {
        instance.watchFacePreference = settings;
    }
}
