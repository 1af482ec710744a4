/*
 * Injection contract through which a component fills the dependencies of an EditShortcutFragment.
 */
package app.shortcuts;

import de.obtato.timebox.shortcuts.EditShortcutFragment;

public interface EditShortcutFragmentInjector {

    void inject(EditShortcutFragment editShortcutFragment);
}
