/*
 * Injection contract through which a component fills the dependencies of an EditShortcutActivity.
 */
package app.shortcuts;

import de.obtato.timebox.shortcuts.EditShortcutActivity;

public interface EditShortcutActivityInjector {

    void inject(EditShortcutActivity editShortcutActivity);
}
