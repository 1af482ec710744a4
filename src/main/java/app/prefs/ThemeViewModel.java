/*
 * Holds the current theme id as LiveData and emits only when the id actually changes.
 */
package app.prefs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.log.Logger;

public final class ThemeViewModel extends ViewModel {
    private final MutableLiveData<Integer> theme = new MutableLiveData<>();

    public final void resetTheme() {
        // Clearing to null makes the next setTheme emit, even when it repeats the earlier id.
        theme.setValue(null);
    }

    public final LiveData<Integer> getTheme() {
        return this.theme;
    }

    public final void setTheme(int themeId) {
        Integer current = theme.getValue();
        // Setting 5 twice emits once; a reset followed by 5 emits null, then 5.
        if (current == null || current != themeId) {
            Logger.debug("New theme=%d", themeId);
            // LiveData.setValue must run on the main thread.
            theme.setValue(themeId);
        }
    }
}
