/*
 * Injection contract through which a component fills the dependencies of a ShortcutsFragment.
 */
package app.shortcuts;

import de.obtato.timebox.shortcuts.ShortcutsFragment;

public interface ShortcutsFragmentInjector {

    void inject(ShortcutsFragment shortcutsFragment);
}
