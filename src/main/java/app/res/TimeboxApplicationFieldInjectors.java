/*
 * Static setters that store the application's dependencies in public fields of TimeboxApplication.
 * Each one only assigns its argument and replaces any earlier value.
 */
package app.res;

import app.alarm.AlarmNotification;

import app.scheduler.Scheduler;

import app.prefs.PreferencesMigrator;

import app.shortcuts.ShortcutSyncManager;

import de.obtato.timebox.TimeboxApplication;

public abstract class TimeboxApplicationFieldInjectors {
    /**
     * The Scheduler argument is stored in the field named historyRecorder.
     */
    public static void injectHistoryRecorder(TimeboxApplication timeboxApplication, Scheduler scheduler) {
        timeboxApplication.historyRecorder = scheduler;
    }

    /**
     * Assigns the AlarmNotification to the field named alarmNotifier.
     */
    public static void injectAlarmNotifier(TimeboxApplication timeboxApplication, AlarmNotification alarmNotifier) {
        timeboxApplication.alarmNotifier = alarmNotifier;
    }

    /**
     * Assigns the ShortcutSyncManager to the field named shortcutSyncManager.
     */
    public static void injectShortcutSyncManager(TimeboxApplication timeboxApplication, ShortcutSyncManager shortcutSyncManager) {
        timeboxApplication.shortcutSyncManager = shortcutSyncManager;
    }

    /**
     * A PreferencesMigrator goes into the field named preferencesMigration.
     */
    public static void injectPreferencesMigration(TimeboxApplication timeboxApplication, PreferencesMigrator preferencesMigrator) {
        timeboxApplication.preferencesMigration = preferencesMigrator;
    }

    /**
     * The terminator can be any SimpleCallback; with a NoopAction, for example, running it does
     * nothing.
     */
    public static void injectTerminator(TimeboxApplication timeboxApplication, SimpleCallback simpleCallback) {
        timeboxApplication.terminator = simpleCallback;
    }
}
