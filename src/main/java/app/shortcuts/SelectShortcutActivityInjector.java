/*
 * Injection contract through which a component fills the dependencies of a SelectShortcutActivity.
 */
package app.shortcuts;

import de.obtato.timebox.shortcuts.SelectShortcutActivity;

public interface SelectShortcutActivityInjector {

    void inject(SelectShortcutActivity selectShortcutActivity);
}
