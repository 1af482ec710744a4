/*
 * Fills HistoryFragment's fields by plain assignment, with no check and no return value;
 * HistoryFragment lives in another package, so each target field must be public.
 */
package app.history;

import app.prefs.ThemeManager;
import app.res.BaseEntryDao;

import de.obtato.timebox.history.HistoryFragment;

import kotlinx.coroutines.CoroutineScope;

/**
 * Static setters the graph uses to fill HistoryFragment's fields, one field each.
 */
public abstract class HistoryFragmentInjections {
    public static void injectScope(HistoryFragment instance, CoroutineScope scope) {
        instance.scope = scope;
    }

    public static void injectDao(HistoryFragment instance, BaseEntryDao dao) {
        instance.dao = dao;
    }

    /**
     * Writes the field themePreference, not a field named after the setter.
     */
    public static void injectThemeManager(HistoryFragment instance, ThemeManager themeManager) {
        instance.themePreference = themeManager;
    }
}
