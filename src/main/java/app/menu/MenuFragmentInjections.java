/*
 * Fills MenuFragment's fields by plain assignment, with no check; MenuFragment lives in another
 * package, so each target field must be public. Several setter names differ from the fields they
 * write.
 */
package app.menu;

import app.alarm.AlertControls;
import app.prefs.BooleanPreference;
import app.prefs.IntPreference;
import app.prefs.ThemeManager;

import de.obtato.timebox.menu.MenuFragment;

/**
 * Static setters the graph uses to fill MenuFragment's fields, one field each.
 */
public abstract class MenuFragmentInjections {
    /**
     * Writes the field volume, so AlertControls is what MenuFragment reads as volume.
     */
    public static void injectAlertControls(MenuFragment instance, AlertControls alertControls) {
        instance.volume = alertControls;
    }

    public static void injectThemeManager(MenuFragment instance, ThemeManager themeManager) {
        instance.themePreference = themeManager;
    }

    public static void injectLastNonMuteVolume(MenuFragment instance, IntPreference lastNonMuteVolume) {
        instance.lastNonMuteVolume = lastNonMuteVolume;
    }

    /**
     * The auto-start preference.
     */
    public static void injectAutoStart(MenuFragment instance, BooleanPreference autoStart) {
        // Both preference setters here take BooleanPreference, so swapping the two calls in a
        // caller would swap the fields without any compile error.
        instance.isAutoStart = autoStart;
    }

    /**
     * The auto-repeat preference.
     */
    public static void injectAutoRepeat(MenuFragment instance, BooleanPreference autoRepeat) {
        instance.isAutoRepeat = autoRepeat;
    }
}
