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
    public static void injectAlertControls(MenuFragment instance, AlertControls alertControls) {
        instance.volume = alertControls;
    }

    public static void injectThemeManager(MenuFragment instance, ThemeManager themeManager) {
        instance.themePreference = themeManager;
    }

    public static void injectIntPreference(MenuFragment instance, IntPreference intPreference) {
        instance.lastNonMuteVolume = intPreference;
    }

    /**
     * The auto-start preference.
     */
    public static void injectFirstFlag(MenuFragment instance, BooleanPreference booleanPreference) {
        instance.isAutoStart = booleanPreference;
    }

    /**
     * The auto-repeat preference.
     */
    public static void injectFourthFlag(MenuFragment instance, BooleanPreference booleanPreference) {
        instance.isAutoRepeat = booleanPreference;
    }
}
