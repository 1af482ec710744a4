/*
 * Three menu ids; HISTORY is upper case, unlike the other two names.
 */
package app.res;

import de.obtato.timebox.R;

/**
 * Holds menu ids as int fields.
 */
public abstract class MenuIds {
    public static int HISTORY = R.menu.history;
    public static int alert_menu = R.menu.alert_menu;
    public static int edit = R.menu.edit;
}
