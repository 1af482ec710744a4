/*
 * Static setters that assign an AlertPlayer, an ExpirationBehavior and a Timer to public fields of
 * an AlarmService. Each one just stores its argument, with no null check, and replaces the
 * previous value.
 */
package app.res;

import app.alerts.ui.AlertPlayer;

import app.prefs.ExpirationBehavior;

import de.obtato.timebox.AlarmService;
import de.obtato.timebox.Timer;

public abstract class AlarmServiceFieldInjectors {
    public static void injectAlertPlayer(AlarmService alarmService, AlertPlayer alertPlayer) {
        alarmService.alertPlayer = alertPlayer;
    }

    public static void injectExpirationBehavior(AlarmService alarmService, ExpirationBehavior expirationBehavior) {
        alarmService.expirationBehavior = expirationBehavior;
    }

    public static void injectTimer(AlarmService alarmService, Timer timer) {
        alarmService.timer = timer;
    }
}
