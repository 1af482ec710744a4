/*
 * Static field setters for a SettingsFragment, one per dependency, each assigning the given
 * instance to one field exactly as given, null included. Each method writes a different field, so
 * call order does not matter, and calling the same method twice keeps the last instance. Several
 * methods share a parameter type, so only the method name decides which field receives an
 * instance.
 */
package app.prefs;

import app.alarm.AlarmPlayer;
import app.alarm.AlarmVibrator;
import app.alarm.AlertControls;
import app.alarm.FlashAlarmController;

import de.obtato.timebox.Timer;
import de.obtato.timebox.preferences.SettingsFragment;

public abstract class SettingsFragmentInjections {
    public static void injectAppState(SettingsFragment $this, AppState instance) {
        $this.appState = instance;
    }

    /**
     * The AlarmPlayer is stored in the field named audioAlarm.
     */
    public static void injectAudioAlarm(SettingsFragment $this, AlarmPlayer instance) {
        $this.audioAlarm = instance;
    }

    public static void injectBackPressedPreference(SettingsFragment $this, BackPressedHint instance) {
        $this.backPressedPreference = instance;
    }

    /**
     * Takes an androidx PreferenceDataStore, the storage abstraction that preference screens can
     * use in place of shared preferences.
     */
    public static void injectCustomDataStore(SettingsFragment $this, androidx.preference.PreferenceDataStore instance) {
        $this.customDataStore = instance;
    }

    public static void injectExpirationBehavior(SettingsFragment $this, ExpirationBehavior instance) {
        $this.expirationBehavior = instance;
    }

    public static void injectFeedbackPreference(SettingsFragment $this, SoundHapticDescription instance) {
        $this.feedbackPreference = instance;
    }

    public static void injectFlashLightAlarm(SettingsFragment $this, FlashAlarmController instance) {
        $this.flashLightAlarm = instance;
    }

    /**
     * This has the same parameter type as injectIsAlertsEnabled, so only the method chosen decides
     * whether isAlarmDefault or isAlertsEnabled receives the instance.
     */
    public static void injectIsAlarmDefault(SettingsFragment $this, BooleanPreference instance) {
        $this.isAlarmDefault = instance;
    }

    /**
     * Writes isAlertsEnabled; swapping this call with injectIsAlarmDefault would exchange the two
     * boolean preferences without any error.
     */
    public static void injectIsAlertsEnabled(SettingsFragment $this, BooleanPreference instance) {
        $this.isAlertsEnabled = instance;
    }

    public static void injectLastNonMuteVolume(SettingsFragment $this, IntPreference instance) {
        $this.lastNonMuteVolume = instance;
    }

    /**
     * The only StringPreference set here, stored in ringtone.
     */
    public static void injectRingtone(SettingsFragment $this, StringPreference instance) {
        $this.ringtone = instance;
    }

    /**
     * The ThemeManager goes into a field named themePreference, not one named after its type.
     */
    public static void injectThemePreference(SettingsFragment $this, ThemeManager instance) {
        $this.themePreference = instance;
    }

    public static void injectTimer(SettingsFragment $this, Timer instance) {
        $this.timer = instance;
    }

    public static void injectVibrator(SettingsFragment $this, AlarmVibrator instance) {
        $this.vibrator = instance;
    }

    public static void injectVolume(SettingsFragment $this, AlertControls instance) {
        $this.volume = instance;
    }

    /**
     * A CityPreference is stored in watchFacePreference.
     */
    public static void injectWatchFacePreference(SettingsFragment $this, CityPreference instance) {
        $this.watchFacePreference = instance;
    }
}
