package app.res;

import app.alarm.AlarmNotifier2;

import app.scheduler.Scheduler;

import app.prefs.PreferencesMigrator;

import app.shortcuts.ShortcutSyncManager;

import de.obtato.timebox.TimeboxApplication;

/**
 * Static setters, one per field.
 */
public abstract class TimeboxApplicationFieldInjectors {
    public static void injectRepository(TimeboxApplication timeboxApplication, Scheduler repository) {
        timeboxApplication.repository = repository;
    }

    /**
     * Assigns the AlarmNotifier2 to the field named settings.
     */
    public static void injectSettings(TimeboxApplication timeboxApplication, AlarmNotifier2 alarmNotifier2) {
        timeboxApplication.settings = alarmNotifier2;
    }

    /**
     * Assigns the ShortcutSyncManager to the field named timerScheduler.
     */
    public static void injectTimerScheduler(TimeboxApplication timeboxApplication, ShortcutSyncManager shortcutSyncManager) {
        timeboxApplication.timerScheduler = shortcutSyncManager;
    }

    public static void injectPreferencesMigration(TimeboxApplication timeboxApplication, PreferencesMigrator preferencesMigrator) {
        timeboxApplication.preferencesMigration = preferencesMigrator;
    }

    public static void injectTerminator(TimeboxApplication timeboxApplication, SimpleCallback simpleCallback) {
        timeboxApplication.terminator = simpleCallback;
    }
}
