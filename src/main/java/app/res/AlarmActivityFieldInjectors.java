/*
 * Static setters that write each dependency straight into a public field of an AlarmActivity. Each
 * call only stores its argument, null included, and replaces any earlier value.
 */
package app.res;

import app.prefs.CityPreference;
import app.prefs.ExpirationBehavior;

import app.alarm.AlarmPlayer;

import de.obtato.timebox.AlarmActivity;
import de.obtato.timebox.AutoRepeatController;
import de.obtato.timebox.Timer;

public abstract class AlarmActivityFieldInjectors {

    /**
     * The AlarmPlayer argument lands in the field named audioAlarm.
     */
    public static void injectAudioAlarm(AlarmActivity alarmActivity, AlarmPlayer alarmPlayer) {
        alarmActivity.audioAlarm = alarmPlayer;
    }

    public static void injectExpirationBehavior(AlarmActivity alarmActivity, ExpirationBehavior expirationBehavior) {
        alarmActivity.expirationBehavior = expirationBehavior;
    }

    public static void injectAutoRepeat(AlarmActivity alarmActivity, AutoRepeatController autoRepeatController) {
        alarmActivity.autoRepeat = autoRepeatController;
    }

    public static void injectTimer(AlarmActivity alarmActivity, Timer timer) {
        alarmActivity.timer = timer;
    }

    /**
     * Takes a CityPreference and stores it in watchFacePreference, so callers must pass that type
     * whatever the field name suggests.
     */
    public static void injectWatchFacePreference(AlarmActivity alarmActivity, CityPreference cityPreference) {
        alarmActivity.watchFacePreference = cityPreference;
    }
}
