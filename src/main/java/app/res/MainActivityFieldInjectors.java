/*
 * Static setters that write MainActivity's dependencies into its public fields. Every method
 * stores the given argument, null included, replaces the previous value and does nothing else.
 */
package app.res;

import app.alarm.AlarmPlayer;

import app.util.AdErrorCounter;

import app.prefs.AppState;
import app.prefs.BooleanPreference;

import de.obtato.timebox.AutoRepeatController;
import de.obtato.timebox.MainActivity;
import de.obtato.timebox.Timer;

public abstract class MainActivityFieldInjectors {
    /**
     * Stores the AdErrorCounter in the field named adErrorCounter.
     */
    public static void injectAdErrorCounter(MainActivity mainActivity, AdErrorCounter adErrorCounter) {
        mainActivity.adErrorCounter = adErrorCounter;
    }

    public static void injectAppState(MainActivity mainActivity, AppState appState) {
        mainActivity.appState = appState;
    }

    public static void injectAudioAlarm(MainActivity mainActivity, AlarmPlayer alarmPlayer) {
        mainActivity.audioAlarm = alarmPlayer;
    }

    public static void injectAutoRepeat(MainActivity mainActivity, AutoRepeatController autoRepeatController) {
        mainActivity.autoRepeat = autoRepeatController;
    }

    /**
     * The auto-start setting arrives as a BooleanPreference object, not a primitive boolean, and
     * is stored in isAutoStart.
     */
    public static void injectAutoStart(MainActivity mainActivity, BooleanPreference booleanPreference) {
        mainActivity.isAutoStart = booleanPreference;
    }

    /**
     * This takes the same BooleanPreference type as injectAutoStart, and only the target field,
     * isIgnoreVolumeKeys, tells the two apart. Swapped arguments would therefore still compile.
     */
    public static void injectIgnoreVolumeKeys(MainActivity mainActivity, BooleanPreference booleanPreference) {
        mainActivity.isIgnoreVolumeKeys = booleanPreference;
    }

    public static void injectTimer(MainActivity mainActivity, Timer timer) {
        mainActivity.timer = timer;
    }
}
