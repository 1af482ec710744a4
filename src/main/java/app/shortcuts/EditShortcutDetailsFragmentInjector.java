/*
 * Injection contract through which a component fills the dependencies of an
 * EditShortcutDetailsFragment.
 */
package app.shortcuts;

import de.obtato.timebox.shortcuts.EditShortcutDetailsFragment;

public interface EditShortcutDetailsFragmentInjector {

    void inject(EditShortcutDetailsFragment detailsFragment);
}
