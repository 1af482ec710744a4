/*
 * Drives the Timer through start, startFromTemplate and the notification actions, then reads the
 * effects off Robolectric's shadows: scheduled alarms, notifications, tones, vibration, the media
 * player and the torch. fireEnd stands in for the platform by starting AlarmService with the end
 * alarm's saved intent. The app's background coroutines run on real threads in the graph's scope,
 * so tests poll with waitUntil and backgroundIdle instead of only idling the looper. tearDown
 * destroys every service a test started, and endTest then cancels that scope and resets the
 * database before the next test.
 */
package de.obtato.timebox

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.os.VibratorManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.alarm.AlarmBehavior
import app.alarm.VibrationPattern
import app.alerts.ui.Alert
import app.di.PreferencesProvider
import app.res.PluralResources
import app.res.StringResources
import app.res.StyleIds
import app.res.graphSingleton
import app.shortcuts.ShortcutSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToneGenerator
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import de.obtato.timebox.shortcuts.Shortcuts

/**
 * The timer engine as the app runs it: the Timer comes from the app's graph (injected into the
 * AlarmService the manifest declares), the notification services and the alarm receiver are the
 * manifest's, and the effects are checked on Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner::class)
class TimerEngineTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val alarmManager = app.getSystemService(AlarmManager::class.java)
    private val notificationManager = app.getSystemService(NotificationManager::class.java)
    private val prefs by lazy { PreferencesProvider.getDefaultPreferences(app) }
    private lateinit var timer: Timer
    /**
     * Collects each started service controller so that tearDown can destroy it.
     */
    private val services = mutableListOf<ServiceController<*>>()

    @Before
    fun setUp() {
        // Set before alarmService() builds the Timer below, since the end alarm is set as an exact
        // alarm clock.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Auto start (on by default) sets the timer again after each alarm; its own tests turn it on.
        prefs.edit().putBoolean(app.getString(StyleIds.AUTO_START_KEY), false).commit()
        // This service is only created, not started; later alarmService() calls build further
        // AlarmService instances.
        timer = alarmService().timer
    }

    @org.junit.After
    fun tearDown() {
        // NotificationService keeps a static "running" flag that only onDestroy clears.
        services.forEach { it.destroy() }
        // Runs after the services are destroyed, so the scope is cancelled only once nothing else
        // will post to it.
        endTest()
    }

    // ---------------------------------------------------------------- start, state, notification

    @Test
    fun startSchedulesAnExactAlarmAtTheEndAndPostsTheRunningNotification() {
        // Taken before start, so the window at the assertion covers any delay. For 60 s the
        // trigger must lie between before + 59 000 and now + 60 000, which allows a second of
        // rounding.
        val before = System.currentTimeMillis()
        timer.start(60, true)
        idle()

        val end = endAlarm()
        assertEquals(AlarmManager.RTC_WAKEUP, end.type)
        assertNotNull("set as an alarm clock (exact)", end.alarmClockInfo)
        assertTrue(end.triggerAtTime in before + 59_000..System.currentTimeMillis() + 60_000)
        // The end alarm's PendingIntent leads back to AlarmService; fireEnd relies on this.
        assertEquals(AlarmService::class.java.name, shadowOf(end.operation).savedIntent.component?.className)

        val service = startNotificationService()
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        // Stop comes first and pause second; the tests below pick actions[0] and actions[1] by
        // this order.
        assertEquals(
            listOf(app.getString(StringResources.stop), app.getString(StringResources.pause)),
            notification.actions.map { it.title.toString() }
        )
        // Each action's intent carries the app's package, so it is delivered only inside the app.
        notification.actions.forEach {
            assertEquals(app.packageName, shadowOf(it.actionIntent).savedIntent.`package`)
        }
    }

    @Test
    fun theTimerStateSurvivesARestartOfTheApp() {
        timer.start(90, true, "Tea")
        idle()

        // A new Timer over the same prefs file "timer" is what the next process builds.
        val restored = Timer(app, AppDatabase.getInstance(app).dao(), alarmManager)

        assertTrue(restored.isStarted)
        assertEquals("Tea", restored.name)
        // The range allows up to two seconds to pass, or to be lost to rounding, between start and
        // restore.
        assertTrue(restored.remainingSeconds in 88..90)
        assertEquals(90, restored.seconds)
        assertEquals(timer.currentStartMillis, restored.currentStartMillis)
        // Restoring must not add a second end alarm; exactly one is expected.
        assertEquals(1, shadowOf(alarmManager).scheduledAlarms.count { isEnd(it) })
    }

    @Test
    fun aNewTimerOverARunningOneCountsFromItsOwnStart() {
        timer.start(60, true)
        idle()
        // The sleep makes sure the clock reading below comes after the first start's own reading.
        Thread.sleep(50)
        val second = System.currentTimeMillis()

        timer.start(30, true)

        // Only a start at or after second proves the count restarted rather than carrying over the
        // first start.
        assertTrue(timer.currentStartMillis >= second)
    }

    @Test
    fun stopFromTheNotificationStopsTheTimerThroughTheReceiver() {
        timer.start(60, true)
        idle()
        val actions = shadowOf(startNotificationService()).lastForegroundNotification.actions

        // Index 0 is stop, by the order checked in the first test.
        actions[0].actionIntent.send()
        idle()

        assertTrue(timer.isStopped())
        // Stopping cancels every alarm of the timer, not only the end alarm.
        assertTrue(shadowOf(alarmManager).scheduledAlarms.isEmpty())
    }

    @Test
    fun pauseFromTheNotificationPausesTheTimerThroughTheReceiver() {
        timer.start(60, true)
        idle()
        val actions = shadowOf(startNotificationService()).lastForegroundNotification.actions

        actions[1].actionIntent.send()
        idle()

        assertTrue(timer.isPaused())
        // The time left is kept at what it was when pause was pressed, within a second.
        assertTrue(timer.remainingSeconds in 59..60)
        assertTrue(shadowOf(alarmManager).scheduledAlarms.isEmpty())
    }

    @Test
    fun noNotificationIsLeftOnceTheTimerStops() {
        timer.start(60, true)
        idle()
        startNotificationService()
        // Kept so that this test can destroy it and remove it, which keeps tearDown from
        // destroying it twice.
        val controller = services.last()
        assertFalse(shadowOf(notificationManager).allNotifications.isEmpty())

        timer.stopAlarm()
        // The update loop stops the service after three idle ticks (about three seconds).
        waitUntil(8000) { shadowOf(controller.get() as NotificationService).isStoppedBySelf }
        controller.destroy()
        services.remove(controller)

        // The check runs only after destroy, since a notification may stay until the service is
        // gone.
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }

    @Test
    fun intervalAlertsAreScheduledForEachAlertShorterThanTheTimeLeft() {
        val dao = AppDatabase.getInstance(app).dao()
        // Room refuses its blocking calls on the main thread.
        runBlocking(Dispatchers.IO) { listOf(30, 60, 300).forEach { dao.insertAlert(Alert(it)) } }
        // The Timer observes the alerts; Room delivers them on the main thread.
        waitUntil { timer.start(120, true); idle(); shadowOf(alarmManager).scheduledAlarms.size == 3 }

        val endAt = endAlarm().triggerAtTime
        val alerts = shadowOf(alarmManager).scheduledAlarms.filterNot { isEnd(it) }
        // Example: with end at E, the alerts fire at E − 30 000 and E − 60 000 ms.
        assertEquals(
            setOf(endAt - 30_000, endAt - 60_000),
            alerts.map { it.triggerAtTime }.toSet()
        )
        alerts.forEach {
            val intent = shadowOf(it.operation).savedIntent
            // Alert intents are marked with is_alert, while isEnd looks for is_alarm.
            assertTrue(intent.getBooleanExtra("is_alert", false))
            assertEquals(AlarmService::class.java.name, intent.component?.className)
        }
    }

    // ---------------------------------------------------------------- alarm firing and its effects

    @Test
    fun theAlarmPlaysTheToneGeneratorAndVibratesAndPostsTheAlarmNotification() {
        // The preference stores the pattern's code, and the vibrator is checked below against the
        // same pattern's timings.
        prefs.edit().putString(app.getString(StyleIds.vibrateKey), VibrationPattern.DEFAULT.code).commit()
        timer.start(1, true)
        idle()

        fireEnd()

        // Without the permission to read the ringtone, the tone generator sounds.
        waitUntil { ShadowToneGenerator.getPlayedTones().isNotEmpty() }
        val vibrator = app.getSystemService(VibratorManager::class.java).defaultVibrator
        // Arrays are compared by content, and the poll keeps going while the pattern is still
        // null.
        waitUntil { shadowOf(vibrator).pattern?.contentEquals(VibrationPattern.DEFAULT.timings) == true }

        val alarm = alarmNotification()
        assertEquals(
            listOf(
                app.getString(StringResources.cancelActionText),
                app.resources.getQuantityString(PluralResources.remindCountPlural, 10, 10)
            ),
            alarm.actions.map { it.title.toString() }
        )
        // The full-screen intent is what alarmNotification() uses to tell the alarm notification
        // apart from the others.
        assertNotNull(alarm.fullScreenIntent)
    }

    @Test
    fun theAlarmPlaysTheRingtoneWhenItCanBeRead() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val uri = android.net.Uri.parse("content://media/internal/audio/media/7")
        // "Default alarm tone" (on by default) plays the tone generator instead of a ringtone.
        prefs.edit().putString(app.getString(StyleIds.RINGTONE_URI_KEY), uri.toString())
            .putBoolean(app.getString(StyleIds.RINGTONE_KEY), false).commit()
        // The content resolver must be able to open the URI, and ShadowMediaPlayer must hold media
        // info for the data source before the app's player is given it.
        shadowOf(app.contentResolver).registerInputStream(uri, java.io.ByteArrayInputStream(ByteArray(8)))
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
            org.robolectric.shadows.util.DataSource.toDataSource(app, uri),
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0)
        )
        var player: org.robolectric.shadows.ShadowMediaPlayer? = null
        // The listener catches the shadow of each MediaPlayer created from here on; the last one
        // created is kept.
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        timer.start(1, true)
        idle()

        fireEnd()
        idle()

        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED, player?.state)
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(app, uri), player?.dataSource)
    }

    @Test
    fun cancelFromTheAlarmNotificationSilencesTheAlarm() {
        timer.start(1, true)
        idle()
        fireEnd()
        waitUntil { ShadowToneGenerator.getPlayedTones().isNotEmpty() }

        alarmNotification().actions[0].actionIntent.send()
        idle()

        // No full-screen notification is left once cancel has run.
        assertTrue(shadowOf(notificationManager).allNotifications.none { it.fullScreenIntent != null })
        // The tone pass (about four seconds) was cut short: the background work has ended.
        waitUntil(2000) { backgroundIdle() }
        assertTrue(timer.isStopped())
    }

    @Test
    fun remindFromTheAlarmNotificationRestartsAfterTheSetMinutes() {
        // With 5 minutes, remind restarts the timer at 300 s, hence the range 299..300.
        alarmService().expirationBehavior.setMinutes(5)
        timer.start(1, true)
        idle()
        fireEnd()
        // With the behaviour left as it is, the timer is already stopped when the alarm fires.
        assertTrue(timer.isStopped())

        alarmNotification().actions[1].actionIntent.send()
        idle()

        assertTrue(timer.isStarted)
        assertTrue(timer.remainingSeconds in 299..300)
        assertNotNull(endAlarm())
    }

    @Test
    fun repeatFromTheAlarmNotificationStartsTheLastDurationAgain() {
        // Under NOTHING, the second action is labelled repeat instead of remind, as checked just
        // below.
        alarmService().expirationBehavior.setBehavior(AlarmBehavior.NOTHING)
        timer.start(45, true)
        idle()
        fireEnd()
        val repeat = alarmNotification().actions[1]
        assertEquals(app.getString(StringResources.repeatActionText), repeat.title.toString())

        repeat.actionIntent.send()
        // The repeat runs in the graph's scope, so the test waits for that work instead of idling
        // once.
        waitUntil { backgroundIdle() }

        assertTrue(timer.isStarted)
        assertTrue(timer.remainingSeconds in 44..45)
    }

    // ---------------------------------------------------------------- expiration behaviour

    @Test
    fun expirationNothingStopsTheTimer() {
        alarmService().expirationBehavior.setBehavior(AlarmBehavior.NOTHING)
        timer.start(1, true)
        idle()
        fireEnd()
        assertTrue(timer.isStopped())
    }

    @Test
    fun expirationContinueKeepsCounting() {
        alarmService().expirationBehavior.setBehavior(AlarmBehavior.CONTINUE)
        timer.start(1, true)
        idle()
        fireEnd()
        // Five seconds of looper time pass after a 1-second timer, so a timer still counting shows
        // a negative time left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        assertTrue(timer.isStarted)
        assertTrue(timer.remainingSeconds < 0)
    }

    @Test
    fun expirationRemindStopsTheTimerAndOffersTheReminder() {
        alarmService().expirationBehavior.setBehavior(AlarmBehavior.REMIND)
        alarmService().expirationBehavior.setMinutes(3)
        timer.start(1, true)
        idle()
        fireEnd()

        assertTrue(timer.isStopped())
        // The remind label carries the minutes that were set, here 3.
        assertEquals(
            app.resources.getQuantityString(PluralResources.remindCountPlural, 3, 3),
            alarmNotification().actions[1].title.toString()
        )
    }

    // ---------------------------------------------------------------- auto repeat

    @Test
    fun aShortcutWithoutANextShortcutDoesNotRestartWithAutoRepeatOff() {
        // setUp turned auto start off; only this test turns it back on.
        prefs.edit().putBoolean(app.getString(StyleIds.AUTO_START_KEY), true).commit()
        val dao = AppDatabase.getInstance(app).dao()
        val spec = ShortcutSpec(0, "Tea", 30, 0, styleId = -1)
        runBlocking(Dispatchers.IO) { dao.insert(spec) }
        timer.startFromTemplate(spec, true)
        idle()

        fireEnd()

        // With auto start on the shortcut is set again, but it does not run.
        waitUntil { timer.isPaused() && timer.shortcutId == spec.shortcutId }
        assertFalse(timer.isStarted)
        // The shortcut is set again but not started, so no alarm is left.
        assertTrue(shadowOf(alarmManager).scheduledAlarms.isEmpty())
    }

    @Test
    fun theNextShortcutStartsAfterTheFirstOne() {
        val dao = AppDatabase.getInstance(app).dao()
        val next = ShortcutSpec(0, "Rest", 20, 0, styleId = -1)
        val first = ShortcutSpec(0, "Work", 40, 0, styleId = -1)
        runBlocking(Dispatchers.IO) {
            // Both rows are inserted before the link is written, since first's groupId takes
            // next's shortcutId and the update stores it.
            dao.insert(next)
            dao.insert(first)
            // groupId links first to next, the shortcut that is expected to start when first ends.
            first.groupId = next.shortcutId
            dao.update(first)
        }
        timer.startFromTemplate(first, true)
        idle()

        fireEnd()

        waitUntil { timer.isStarted && timer.shortcutId == next.shortcutId }
        // The range matches next's 20 s, not first's 40 s.
        assertTrue(timer.remainingSeconds in 19..20)
    }

    @Test
    fun withAutoRepeatOnTheSameDurationStartsAgain() {
        prefs.edit()
            .putBoolean(app.getString(StyleIds.AUTO_START_KEY), true)
            .putBoolean(app.getString(StyleIds.SNOOZE_KEY), true)
            .commit()
        timer.start(25, true)
        idle()

        fireEnd()

        waitUntil { timer.isStarted }
        assertTrue(timer.remainingSeconds in 24..25)
    }

    @Test
    fun withAutoRepeatOffNothingStarts() {
        // Both written to false, so neither preference can leave the timer running.
        prefs.edit()
            .putBoolean(app.getString(StyleIds.AUTO_START_KEY), false)
            .putBoolean(app.getString(StyleIds.SNOOZE_KEY), false)
            .commit()
        timer.start(25, true)
        idle()

        fireEnd()
        // Silenced, the background work left is the auto repeat check.
        alarmNotification().actions[0].actionIntent.send()
        waitUntil { backgroundIdle() }

        // The timer stays stopped and no alarm is set once the background work has ended.
        assertTrue(timer.isStopped())
        assertTrue(shadowOf(alarmManager).scheduledAlarms.isEmpty())
    }

    // ---------------------------------------------------------------- rating

    @Test
    fun theRatingPromptIsBroadcastAfterTheThirdAlarmUnderTheNameMainActivityListensFor() {
        // Counted on the main thread, where LocalBroadcastManager delivers.
        var received = 0
        // The name MainActivity registers its RatingReceiver for.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received++
            }
        }, IntentFilter("de.obtato.timer.SHOW_RATING"))

        // Three full rounds of start, fire and cancel; the check inside the loop expects no prompt
        // after rounds 0 and 1, and exactly one after the third.
        repeat(3) {
            timer.start(1, true)
            idle()
            fireEnd()
            alarmNotification().actions[0].actionIntent.send()
            // Silenced, the background work left is a pending prompt (after a 4.5 s delay).
            waitUntil(8000) { backgroundIdle() }
            assertEquals(if (it < 2) 0 else 1, received)
        }
    }

    // ---------------------------------------------------------------- helpers

    private fun alarmService(intent: Intent? = null): AlarmService {
        // With no intent the service is only created, which is enough to reach its fields. With an
        // intent, onStartCommand also runs with flags 0 and start id 1.
        val controller = Robolectric.buildService(AlarmService::class.java, intent).create()
        if (intent != null) controller.startCommand(0, 1)
        return controller.get()
    }

    /**
     * Only the end alarm carries is_alarm, so alert alarms are left out.
     */
    private fun isEnd(alarm: ShadowAlarmManager.ScheduledAlarm) =
        shadowOf(alarm.operation).savedIntent.getBooleanExtra("is_alarm", false)

    /**
     * single() throws when there is no end alarm or more than one, so each call is also an
     * assertion.
     */
    private fun endAlarm() = shadowOf(alarmManager).scheduledAlarms.single { isEnd(it) }

    /** The platform starts AlarmService with the end alarm's intent. */
    private fun fireEnd() {
        alarmService(shadowOf(endAlarm().operation).savedIntent)
        idle()
    }

    /** Starts the NotificationService the way the Timer's ServiceStarter asked for it. */
    private fun startNotificationService(): NotificationService {
        // Each read takes the next queued start request off the list, so a second call gets the
        // request after it.
        val started = shadowOf(app).nextStartedService
        assertEquals(NotificationService::class.java.name, started?.component?.className)
        // startCommand runs after create, which is when the service posts its foreground
        // notification.
        val controller = Robolectric.buildService(NotificationService::class.java, started).create().startCommand(0, 1)
        services += controller
        return controller.get()
    }

    /**
     * Throws unless exactly one full-screen notification is posted.
     */
    private fun alarmNotification(): Notification =
        shadowOf(notificationManager).allNotifications.single { it.fullScreenIntent != null }

}

/**
 * Runs only the tasks already due on the main looper; it never moves the clock.
 */
private fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Polls in real time, running the main looper: the app's background work runs on real threads. */
private fun waitUntil(timeoutMs: Long = 3000, condition: () -> Boolean) {
    // The condition is checked before the deadline, so a condition that already holds returns
    // without idling. Past the deadline, check throws an IllegalStateException that names the
    // timeout.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "not reached within $timeoutMs ms" }
        idle()
        Thread.sleep(5)
    }
}

/** The graph's one CoroutineScope: the alarm's effects, auto repeat and the rating prompt run there. */
private fun graphScope() = graphSingleton("coroutineScopeProvider") as CoroutineScope

/** True once no coroutine of the graph's scope runs; then runs what they posted to the main looper. */
private fun backgroundIdle(): Boolean {
    // Read before idle(), so the result tells whether the scope was empty before the posted work
    // ran. Work that idle() starts is caught by the next poll in waitUntil.
    val done = graphScope().coroutineContext.job.children.none()
    idle()
    return done
}

/** Ends the test's background work and database, so nothing reaches the next test. */
private fun endTest() {
    // Cancelling the scope cancels every child coroutine; the wait below lets them finish before
    // the database is reset under them.
    graphScope().cancel()
    waitUntil { backgroundIdle() }
    Shortcuts.resetDatabase()
}

/** A device with a torch: the camera exists before the app starts, as on a phone. */
class TorchDeviceApplication : TimeboxApplication() {
    /**
     * Camera "0" is given an available flash and a back-facing lens, and is added before
     * super.onCreate builds the app.
     */
    override fun onCreate() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TorchDeviceApplication::class)
class FlashAlarmTest {

    @org.junit.After
    fun tearDown() = endTest()

    @Test
    fun theAlarmFlashesTheTorch() {
        val app: Application = RuntimeEnvironment.getApplication()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        PreferencesProvider.getDefaultPreferences(app).edit()
            .putString(app.getString(StyleIds.prefKeyStringInt), "10").commit()
        // The service is only created, so its Timer is reached without a start command.
        val timer = Robolectric.buildService(AlarmService::class.java).create().get().timer
        // The flash controller looks for torches in the background when the graph builds it.
        waitUntil { backgroundIdle() }
        // Written by the torch callback and read by the waitUntil loop.
        val lit = AtomicBoolean()
        app.getSystemService(CameraManager::class.java).registerTorchCallback(object : CameraManager.TorchCallback() {
            // Only a switch to on sets the flag, so the torch turning off later does not clear it.
            override fun onTorchModeChanged(cameraId: String, enabled: Boolean) = if (enabled) lit.set(true) else Unit
        }, null)
        timer.start(1, true)
        shadowOf(Looper.getMainLooper()).idle()
        val alarmManager = app.getSystemService(AlarmManager::class.java)
        val end = shadowOf(alarmManager).scheduledAlarms.single {
            shadowOf(it.operation).savedIntent.getBooleanExtra("is_alarm", false)
        }

        // Repeats fireEnd's steps, since that helper is private to TimerEngineTest.
        Robolectric.buildService(AlarmService::class.java, shadowOf(end.operation).savedIntent).create().startCommand(0, 1)

        waitUntil { lit.get() }
    }
}
