/*
 * Turns notification action broadcasts into calls on the timer, the alert sound and the alarm
 * notification, choosing by the intent's action string. The alarm actions first silence the alert
 * and remove its notification, then, for repeat and remind, start a new run.
 */
package app.res;

import android.content.Context;
import android.content.Intent;

import app.alarm.AlarmNotification;
import app.alarm.AlertSource;
import app.prefs.ExpirationBehavior;

import de.obtato.timebox.AutoRepeatController;
import de.obtato.timebox.NotificationHelper;
import de.obtato.timebox.Timer;

/**
 * Receives the actions of the running notification (stop, pause) and of the alarm notification
 * (cancel, repeat, remind). The fields are set by ServiceFieldInjectors.
 */
public class AlarmReceiver extends BaseAlarmReceiver {

    /**
     * These five package-private fields are set from outside, and onReceive reads them unchecked,
     * so they must be set before a matching broadcast arrives.
     */
    AlertSource alertSource;
    ExpirationBehavior expirationBehavior;
    AlarmNotification alarmNotifier;
    AutoRepeatController autoRepeat;
    Timer timer;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Called before any field is read.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Each test calls equals on the constant, so a null action matches nothing and the
        // broadcast does nothing here.
        if (NotificationHelper.STOP_INTENT.equals(action)) {
            timer.stopAlarm();
        } else if (NotificationHelper.PAUSE_INTENT.equals(action)) {
            timer.pause();
        } else if (AlarmNotification.ACTION_ALARM_CANCEL.equals(action)) {
            cancelAlarm();
        } else if (AlarmNotification.ACTION_ALARM_REPEAT.equals(action)) {
            cancelAlarm();
            autoRepeat.startAutoRepeat();
        } else if (AlarmNotification.ACTION_ALARM_REMIND.equals(action)) {
            cancelAlarm();
            // The reminder restarts the timer after the configured minutes, e.g. 5 gives 300 s.
            timer.startWithDefaultName(expirationBehavior.getMinutes() * 60, true);
        }
    }

    /**
     * Shared by cancel, repeat and remind: stops the alert source, then removes the alarm
     * notification.
     */
    private void cancelAlarm() {
        alertSource.cancel();
        alarmNotifier.cancel();
    }
}
