/*
 * Exposes two menu resource ids, shortcuts and shortcut_item, as static fields.
 */
package res;

import de.obtato.timebox.R;

/**
 * Holds menu ids as int fields.
 */
public abstract class MenuRes {
    public static int shortcuts = R.menu.shortcuts;
    public static int shortcutItem = R.menu.shortcut_item;
}
