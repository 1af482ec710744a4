/*
 * Builds the app's alarm, timer, notification and billing services and wires them together. The
 * Timer is the hub: AlarmPlayer, FlashAlarmController, AlarmVibrator, AlarmNotification and
 * RatingPrompter are each added as timer listeners when provided, and AutoRepeatController is
 * added as both a timer and a state listener. Registration is a side effect of each provider, so
 * calling one twice adds a second listener, and the Timer must exist first. A CoroutineScope from
 * provideCoroutineScope is handed to most services, and CompositeAlarm groups the player, flash
 * and vibrator into one AlertSource.
 */
package app.di

import android.app.AlarmManager
import android.content.Context
import androidx.core.content.ContextCompat
import app.alarm.AlarmNotification
import app.alarm.AlarmPlayer
import app.alarm.AlarmVibrator
import app.alarm.AlertConfig
import app.alarm.AlertControls
import app.alarm.AlertSource
import app.alarm.CompositeAlarm
import app.alarm.FlashAlarmController
import app.alarm.RatingPrompter
import app.alerts.ui.AlertPlayer
import app.prefs.AppState
import app.prefs.BooleanPreference
import app.prefs.ExpirationBehavior
import app.prefs.IntPreference
import app.prefs.LongPreference
import app.prefs.ThemeManager
import app.prefs.VibratorPreference
import app.res.BaseEntryDao
import app.res.InterruptionsManager
import app.res.StyleIds
import app.res.VibrationController
import app.scheduler.Scheduler
import app.shortcuts.ShortcutSyncManager
import app.util.AppForegroundObserver
import app.util.AdErrorCounter
import billing.AppStateHandler
import billing.VersionListener
import billing.VersionType
import de.obtato.timebox.AutoRepeatController
import de.obtato.timebox.NotificationHelper
import de.obtato.timebox.NotificationService
import de.obtato.timebox.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ServiceModule {
    fun provideAdErrorCounter(): AdErrorCounter {
        return AdErrorCounter()
    }

    fun provideAlarmPlayer(
        context: Context,
        scope: CoroutineScope,
        timer: Timer,
        config: AlertConfig
    ): AlarmPlayer {
        // Added as a timer listener, so the player gets timer callbacks without further wiring.
        return AlarmPlayer(context, config, scope).also {
            timer.addTimerListener(it)
        }
    }

    /**
     * The !! throws a NullPointerException at provision time if the AlarmManager service cannot be
     * obtained.
     */
    fun provideAlarmManager(context: Context): AlarmManager =
        ContextCompat.getSystemService(context, AlarmManager::class.java)!!

    /**
     * VibrationController is passed as the speaker argument. This provider adds no timer listener
     * of its own.
     */
    fun provideAlertPlayer(
        alertsEnabledPreference: BooleanPreference,
        scope: CoroutineScope,
        dao: BaseEntryDao,
        vibrator: AlarmVibrator,
        vibrationController: VibrationController,
        alarmPlayer: AlarmPlayer,
        timer: Timer,
    ): AlertPlayer {
        // Named arguments bind the AlarmPlayer to the alarmPlayer parameter.
        return AlertPlayer(
            alertsEnabled = alertsEnabledPreference,
            dao = dao,
            vibrator = vibrator,
            speaker = vibrationController,
            alarmPlayer = alarmPlayer,
            timer = timer,
            scope = scope
        )
    }

    fun provideCoroutineScope(): CoroutineScope {
        // With a SupervisorJob, a failing child coroutine doesn't cancel its siblings or the
        // scope. Dispatchers.Default runs the work on the shared background pool. Each call makes
        // a new, independent scope.
        return CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    fun provideAppForegroundObserver(context: Context): AppForegroundObserver {
        return AppForegroundObserver()
    }

    fun provideAutoRepeatController(
        context: Context,
        scope: CoroutineScope,
        timer: Timer,
        dao: BaseEntryDao,
        expirationBehavior: ExpirationBehavior,
        autoStartPreference : BooleanPreference,
        autoRepeatPreference : BooleanPreference
    ): AutoRepeatController {
        val autoRepeatController = AutoRepeatController(
            context,
            timer,
            dao,
            scope,
            autoStartPreference,
            autoRepeatPreference,
            expirationBehavior
        )
        timer.addTimerListener(autoRepeatController)
        // It listens both for timer events and for state changes, so both registrations are
        // needed.
        timer.addStateListener(autoRepeatController)
        return autoRepeatController
    }

    fun provideLicenseChecker(
        context: Context,
        appState: AppState,
        scope: CoroutineScope
    ): AppStateHandler {
        // Maps the billing result onto the stored level. getState reports FULL_VERSION only
        // when AppState says the full version is active.
        val state = object : VersionListener {
            // Any type other than FULL_VERSION, not only AD_VERSION, stores 1.
            override fun setState(type: VersionType) {
                // 2 marks the full version, 1 the ad-supported version
                appState.setLevel(
                    if (type == VersionType.FULL_VERSION) 2 else 1
                )
            }

            override fun getState(): VersionType {
                return if (appState.isFullVersion()) VersionType.FULL_VERSION else VersionType.AD_VERSION
            }
        }

        // The license key is split between a string resource and this literal
        val key1 = context.getString(StyleIds.LICENSE_KEY_START)
        val key2 =
            "LICENSE_KEY_PLACEHOLDER"
        // The two key parts are joined with no separator before they are handed to AppStateHandler
        // together with the "timebox_full" string.
        return AppStateHandler(context, state, "timebox_full", key1 + key2, scope)
    }

    fun provideAlertSource(
        player: AlarmPlayer,
        flashAlarmController: FlashAlarmController,
        vibrator: AlarmVibrator
    ): AlertSource {
        // The player, flash and vibrator are added in that order. They are the same instances
        // their providers already registered as timer listeners.
        return CompositeAlarm().apply {
            addAlarm(player)
            addAlarm(flashAlarmController)
            addAlarm(vibrator)
        }
    }

    fun provideFlashAlarmController(
        context: Context,
        scope: CoroutineScope,
        alarmConfig: AlertConfig,
        timer: Timer
    ): FlashAlarmController {
        // Added as a timer listener, like the player and vibrator.
        return FlashAlarmController(alarmConfig, context, scope).also {
            timer.addTimerListener(it)
        }
    }

    fun provideScheduler(
        timer: Timer,
        dao: BaseEntryDao,
        scope: CoroutineScope,
        themeManager: ThemeManager
    ): Scheduler {
        return Scheduler(timer, dao, scope, themeManager)
    }

    fun provideInterruptionsManager(
        context: Context,
        controls: AlertControls,
        vibratorPreference: VibratorPreference
    ): InterruptionsManager {
        // Construction is left to InterruptionsManager.create.
        return InterruptionsManager.create(context, controls, vibratorPreference)
    }

    fun provideAlarmNotifier(
        context: Context,
        foregroundObserver: AppForegroundObserver,
        timer: Timer,
        config: AlertConfig
    ): AlarmNotification {
        // Registered with both the timer and the foreground observer, so it hears timer events and
        // changes to the app's foreground state.
        return AlarmNotification(context, foregroundObserver, config).also {
            timer.addTimerListener(it)
            foregroundObserver.addListener(it)
        }
    }

    fun provideNotificationHelper(context: Context): NotificationHelper {
        return NotificationHelper(context)
    }

    fun provideRatingPrompter(
        context: Context,
        scope: CoroutineScope,
        timer: Timer,
        alarmCountPreference: IntPreference,
        ratingPromptTimePreference: LongPreference,
        ratingDonePreference: BooleanPreference
    ): RatingPrompter {
        // Gets the alarm-count, prompt-time and done preferences, and listens to the timer.
        return RatingPrompter(context, scope, alarmCountPreference, ratingPromptTimePreference, ratingDonePreference).also {
            timer.addTimerListener(it)
        }
    }

    fun provideShortcutSyncManager(
        context: Context,
        scope: CoroutineScope,
        dao: BaseEntryDao,
        themeManager: ThemeManager,
        sortOrderPreference: IntPreference,
    ): ShortcutSyncManager {
        return ShortcutSyncManager(context, scope, dao, themeManager, sortOrderPreference)
    }

    fun provideVibrationController(
        context: Context,
        scope: CoroutineScope,
        controls: AlertControls
    ): VibrationController {
        return VibrationController(context, scope, controls)
    }

    fun provideTimer(
        context: Context,
        dao: BaseEntryDao,
        foregroundObserver: AppForegroundObserver,
        alarmManager: AlarmManager
    ): Timer {
        // The Timer takes no other services as listeners when built, so it can be created first.
        // ServiceStarter, which shares the foreground observer with AlarmNotification, is its
        // first state listener.
        return Timer(context, dao, alarmManager).apply {
            addStateListener(NotificationService.ServiceStarter(context, foregroundObserver))
        }
    }

    fun provideAlarmVibrator(
        context: Context,
        scope: CoroutineScope,
        config: AlertConfig,
        timer: Timer
    ): AlarmVibrator {
        return AlarmVibrator(context, config, scope).also {
            // Added as a timer listener.
            timer.addTimerListener(it)
        }
    }
}
