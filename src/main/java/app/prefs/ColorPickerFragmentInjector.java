/*
 * Single-method contract for supplying dependencies to a ColorPickerFragment.
 */
package app.prefs;

import de.obtato.timebox.preferences.ColorPickerFragment;

public interface ColorPickerFragmentInjector {
    void inject(ColorPickerFragment fragment);
}
