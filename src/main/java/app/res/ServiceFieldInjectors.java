/*
 * Static setters for AlarmReceiver, not for a service. Each one writes a single dependency, such
 * as the alert source, expiration behavior or timer, into the receiver's public field and replaces
 * any earlier value.
 */
package app.res;

import app.alarm.AlertSource;

import app.alarm.AlarmNotification;

import app.prefs.ExpirationBehavior;

import de.obtato.timebox.AutoRepeatController;
import de.obtato.timebox.Timer;

public abstract class ServiceFieldInjectors {
    public static void injectAlertSource(AlarmReceiver alarmReceiver, AlertSource alertSource) {
        alarmReceiver.alertSource = alertSource;
    }

    public static void injectExpirationBehavior(AlarmReceiver alarmReceiver, ExpirationBehavior expirationBehavior) {
        alarmReceiver.expirationBehavior = expirationBehavior;
    }

    /**
     * The AlarmNotification argument lands in the field named alarmNotifier.
     */
    public static void injectAlarmNotifier(AlarmReceiver alarmReceiver, AlarmNotification alarmNotifier) {
        alarmReceiver.alarmNotifier = alarmNotifier;
    }

    public static void injectAutoRepeat(AlarmReceiver alarmReceiver, AutoRepeatController autoRepeatController) {
        alarmReceiver.autoRepeat = autoRepeatController;
    }

    public static void injectTimer(AlarmReceiver alarmReceiver, Timer timer) {
        alarmReceiver.timer = timer;
    }
}
