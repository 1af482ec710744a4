/*
 * Single-method contract for supplying dependencies to a WatchFaceTypeFragment.
 */
package app.prefs;

import de.obtato.timebox.preferences.WatchFaceTypeFragment;

public interface WatchFaceTypeFragmentInjector {
    void inject(WatchFaceTypeFragment fragment);
}
