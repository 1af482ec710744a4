package app.shortcuts;

import app.alarm.AlarmPlayer;
import app.alarm.AlertControls;

import de.obtato.timebox.shortcuts.EditShortcutDetailsFragment;

public abstract class EditShortcutDetailsFieldInjector {

    /**
     * Stores the AlarmPlayer in the fragment's audioAlarm field.
     */
    public static void injectHelper(EditShortcutDetailsFragment instance, AlarmPlayer helper) {
        instance.audioAlarm = helper;
    }

    /**
     * Stores the AlertControls in volume; each method sets exactly one field.
     */
    public static void injectSettings(EditShortcutDetailsFragment instance, AlertControls settings) {
        instance.volume = settings;
    }
}
