/*
 * Sets TimerFragment's dependencies one field at a time by plain assignment, with no null check
 * and no return value. Each setter overwrites its field, so a second call replaces the earlier
 * value. The class is abstract and has only static members, so it is not instantiated itself.
 */
package app.res;

import android.app.AlarmManager;

import app.alarm.AlertControls;
import app.alarm.AlertSource;

import app.prefs.BackPressedHint;
import app.prefs.BitFlagPreference;
import app.prefs.BooleanPreference;
import app.prefs.CityPreference;
import app.prefs.ExpirationBehavior;
import app.prefs.IntPreference;
import app.prefs.ThemeManager;

import de.obtato.timebox.AutoRepeatController;
import de.obtato.timebox.Timer;
import de.obtato.timebox.TimerFragment;

/**
 * TimerFragment is in another package, so every target field must be public.
 */
public abstract class TimerFieldInjectors {
    public static void injectDao(TimerFragment instance, BaseEntryDao dao) {
        instance.dao = dao;
    }

    public static void injectHints(TimerFragment instance, BitFlagPreference hints) {
        instance.hints = hints;
    }

    public static void injectTimer(TimerFragment instance, Timer timer) {
        instance.timer = timer;
    }

    public static void injectAlertSource(TimerFragment instance, AlertSource alertSource) {
        instance.alertSource = alertSource;
    }

    public static void injectAutoRepeat(TimerFragment instance, AutoRepeatController autoRepeatController) {
        instance.autoRepeat = autoRepeatController;
    }

    public static void injectExpirationBehavior(TimerFragment instance, ExpirationBehavior expirationBehavior) {
        instance.expirationBehavior = expirationBehavior;
    }

    /**
     * Writes backPressedPolicy; field and setter names differ here and in several setters below,
     * so trace a value by the field it lands in.
     */
    public static void injectBackPressedHint(TimerFragment instance, BackPressedHint backPressedHint) {
        instance.backPressedPolicy = backPressedHint;
    }

    /**
     * The auto-start preference.
     */
    public static void injectAutoStart(TimerFragment instance, BooleanPreference booleanPreference) {
        // The three BooleanPreference setters take the same type, so passing a preference to the
        // wrong one compiles and silently swaps the flags in the fragment.
        instance.isAutoStart = booleanPreference;
    }

    /**
     * The ignore-volume-keys preference.
     */
    public static void injectIgnoreVolumeKeys(TimerFragment instance, BooleanPreference booleanPreference) {
        instance.isIgnoreVolumeKeys = booleanPreference;
    }

    /**
     * The keep-screen-on preference.
     */
    public static void injectKeepScreenOn(TimerFragment instance, BooleanPreference booleanPreference) {
        instance.keepScreenOn = booleanPreference;
    }

    public static void injectLastNonMuteVolume(TimerFragment instance, IntPreference intPreference) {
        instance.lastNonMuteVolume = intPreference;
    }

    /**
     * Stores a CityPreference in the field watchFacePreference.
     */
    public static void injectWatchFacePreference(TimerFragment instance, CityPreference cityPreference) {
        instance.watchFacePreference = cityPreference;
    }

    public static void injectThemeManager(TimerFragment instance, ThemeManager themeManager) {
        instance.themeManager = themeManager;
    }

    /**
     * Typed as the abstract InterruptionsManager, so either implementation that create picks fits
     * here.
     */
    public static void injectInterruptionsManager(TimerFragment instance, InterruptionsManager interruptionsManager) {
        instance.interruptionsManager = interruptionsManager;
    }

    /**
     * AlertControls goes into volumePreference; it is the same type that VibrationController uses
     * to raise and restore the alarm volume.
     */
    public static void injectAlertControls(TimerFragment instance, AlertControls alertControls) {
        instance.volumePreference = alertControls;
    }

    /**
     * Stores the AlarmManager it is given and looks nothing up itself.
     */
    public static void injectAlarmManager(TimerFragment instance, AlarmManager alarmManager) {
        instance.alarmManager = alarmManager;
    }
}
