/*
 * Exposes the menuItem text appearance style id as a static field.
 */
package theme;

import de.obtato.timebox.R;

/**
 * Text appearance style ids.
 */
public abstract class TextAppearances {
    public static int menuItem = R.style.menuItem;
}
