/*
 * Declares the injection entry for WatchFaceView. The static helpers assign a ThemeManager and a
 * SoundHapticDescription directly to its fields, so those fields must be public, since
 * WatchFaceView is in another package.
 */
package app.view;

import app.prefs.SoundHapticDescription;
import app.prefs.ThemeManager;

import de.obtato.timebox.view.WatchFaceView;

/**
 * HiltWatchFaceView casts its component to this type; the static setters fill WatchFaceView's
 * fields, one field each.
 */
public interface WatchFaceViewInjector {
    void inject(WatchFaceView watchFaceView);

    static void injectThemeManager(WatchFaceView instance, ThemeManager themeManager) {
        instance.themePreference = themeManager;
    }

    static void injectDescription(WatchFaceView instance, SoundHapticDescription description) {
        instance.feedbackPreference = description;
    }
}
