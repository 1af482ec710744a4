/*
 * Static setter that stores a CityPreference in the fragment's preference field, unchecked.
 */
package app.prefs;

import de.obtato.timebox.preferences.WatchFaceTypeFragment;

public abstract class WatchFaceTypeFragmentInjections {
    public static void injectWatchFaceSelection(WatchFaceTypeFragment $this, CityPreference instance) {
        $this.preference = instance;
    }
}
