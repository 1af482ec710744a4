/*
 * Static setters that each write one dependency into an EditShortcutDetailsFragment field,
 * overwriting any earlier value.
 */
package app.shortcuts;

import app.alarm.AlarmPlayer;
import app.alarm.AlertControls;

import de.obtato.timebox.shortcuts.EditShortcutDetailsFragment;

public abstract class EditShortcutDetailsFieldInjector {

    public static void injectAlarmPlayer(EditShortcutDetailsFragment instance, AlarmPlayer alarmPlayer) {
        instance.audioAlarm = alarmPlayer;
    }

    public static void injectAlertControls(EditShortcutDetailsFragment instance, AlertControls alertControls) {
        // The AlertControls instance is stored in the field named volume.
        instance.volume = alertControls;
    }
}
