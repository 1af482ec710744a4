/*
 * Each setter writes directly into an AboutFragment field, so those fields must stay accessible
 * from this package; nothing checks the arguments for null.
 */
package app.about;

import app.prefs.AppState;

import billing.AppStateHandler;

import de.obtato.timebox.about.AboutFragment;

/**
 * Static setters the graph uses to fill AboutFragment's fields, one field each.
 */
public abstract class AboutFragmentInjections {
    public static void injectAppState(AboutFragment instance, AppState appState) {
        instance.appState = appState;
    }

    public static void injectBilling(AboutFragment instance, AppStateHandler appStateHandler) {
        instance.appStateHandler = appStateHandler;
    }
}
