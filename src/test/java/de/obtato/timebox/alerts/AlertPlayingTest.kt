/*
 * Checks that an interval alert scheduled during a countdown plays as configured. setUp grants the
 * audio permission, makes a content URI readable and playable, allows exact alarms, and takes the
 * Timer from a created AlarmService. It also stores one 60 s alert with speech, sound, vibration
 * and colour on. fireAlert starts a 62 s countdown until an alarm carrying is_alert is scheduled,
 * then starts AlarmService with that alarm's intent. Speech, the media player and vibration act
 * asynchronously, so assertions poll with waitUntil and waitFor, which idle the main looper
 * between tries.
 */
package de.obtato.timebox.alerts

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.VibratorManager
import android.speech.tts.TextToSpeech
import app.alarm.VibrationPattern
import app.alerts.ui.Alert
import app.di.PreferencesProvider
import de.obtato.timebox.AlarmService
import de.obtato.timebox.AppDatabase
import de.obtato.timebox.R
import de.obtato.timebox.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayInputStream
import de.obtato.timebox.shortcuts.Shortcuts

/**
 * An interval alert during a countdown: the Timer (from the app's graph, injected into the
 * AlarmService the manifest declares) schedules it, the platform starts AlarmService with the
 * scheduled intent at its moment, and the alert plays as set.
 */
@RunWith(RobolectricTestRunner::class)
class AlertPlayingTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Its shadow lists the scheduled alarms that alertAlarm searches.
     */
    private val alarmManager = app.getSystemService(AlarmManager::class.java)
    /**
     * Its shadow records the last vibration pattern played.
     */
    private val vibrator = app.getSystemService(VibratorManager::class.java).defaultVibrator
    /**
     * A content URI that setUp teaches the resolver and the media player to accept.
     */
    private val sound = Uri.parse("content://media/internal/audio/media/7")
    /**
     * The Timer the alarm service works with, so a styleId read here shows what the alert changed.
     */
    private lateinit var timer: Timer

    @Before
    fun setUp() {
        // Exact alarms are allowed so the timer can schedule the alert alarm that fireAlert looks
        // for.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // Eight bytes give the resolver something to open. The media info gives the source a 5000
        // ms duration, so a player can be prepared and started on it.
        shadowOf(app.contentResolver).registerInputStream(sound, ByteArrayInputStream(ByteArray(8)))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), ShadowMediaPlayer.MediaInfo(5000, 0))
        timer = Robolectric.buildService(AlarmService::class.java).create().get().timer
        // The 60 s interval is what the speech says as "1 minute" below.
        val alert = Alert(60).apply {
            isTts = true
            isSoundEnabled = true
            soundUri = sound.toString()
            isVibrate = true
            vibrationPatternType = VibrationPattern.LONG
            isColorEnabled = true
            color = 15
        }
        // Inserted before any test starts a timer, so the schedule already sees the alert.
        runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app).dao().insertAlert(alert) }
    }

    /** The database is one instance per process; each test starts with its own. */
    @After
    fun closeDatabase() = Shortcuts.resetDatabase()

    @Test
    fun atTheAlertsMomentAlarmServicePlaysItAsSet() {
        var player: ShadowMediaPlayer? = null
        // Captures the shadow of any MediaPlayer the alert creates. It stays null if none is made.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }

        fireAlert()

        val tts = waitFor { ShadowTextToSpeech.getLastTextToSpeechInstance() }
        // Init success is reported by hand, so the app can speak.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        waitUntil { shadowOf(tts).lastSpokenText == "1 minute" }
        waitUntil { player?.state == ShadowMediaPlayer.State.STARTED }
        assertEquals(DataSource.toDataSource(app, sound), player!!.dataSource)
        waitUntil { shadowOf(vibrator).pattern?.contentEquals(VibrationPattern.LONG.timings) == true }
        // The alert's colour 15 is applied to the timer as its styleId.
        assertEquals(15, timer.styleId)
    }

    @Test
    fun anAlertPlaysOnlyWhatItHasOnAndSpeaksItsOwnText() {
        // Turns sound and vibration off and sets a description, so only speech plays and it speaks
        // the description instead of the interval.
        runBlocking(Dispatchers.IO) {
            val dao = AppDatabase.getInstance(app).dao()
            dao.updateAlert(dao.findAlertByInterval(60)!!.apply {
                isSoundEnabled = false
                isVibrate = false
                description = "Tea"
                colorType = 11
            })
        }
        var player: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }

        fireAlert()

        val tts = waitFor { ShadowTextToSpeech.getLastTextToSpeechInstance() }
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        waitUntil { shadowOf(tts).lastSpokenText == "Tea" }
        // Colour type 11: some other colour than the timer's.
        assertNotEquals(-1, timer.styleId)
        // No player was created and no pattern was recorded.
        assertNull(player)
        assertNull(shadowOf(vibrator).pattern)
    }

    @Test
    fun withAlertsOffNothingPlays() {
        // With the master alerts preference off, the alarm still arrives but nothing may play.
        PreferencesProvider.getDefaultPreferences(app).edit()
            .putBoolean(app.getString(R.string.pref_key_alerts), false).commit()

        fireAlert()
        // Sleeping and then idling gives background work a chance to run before the check that
        // nothing happened.
        Thread.sleep(300)
        idle()

        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertNull(shadowOf(vibrator).pattern)
        // styleId stays at -1, its value when no alert colour was applied, which the other test's
        // assertNotEquals also relies on.
        assertEquals(-1, timer.styleId)
    }

    /** Starts a 62 s countdown and, at once, delivers its 60 s alert alarm as the platform would. */
    private fun fireAlert() {
        // Retries the start until the alert alarm appears, since scheduling may come after start
        // returns. Each try restarts the 62 s countdown.
        waitUntil { timer.start(62, true); idle(); alertAlarm() != null }
        // The PendingIntent's saved intent is what the alarm would deliver. startCommand(0, 1)
        // passes it with flags 0 and start id 1.
        val intent: Intent = shadowOf(alertAlarm()!!.operation).savedIntent
        Robolectric.buildService(AlarmService::class.java, intent).create().startCommand(0, 1)
        idle()
    }

    /**
     * The first scheduled alarm whose intent carries is_alert = true, or null when the timer
     * scheduled none.
     */
    private fun alertAlarm() = shadowOf(alarmManager).scheduledAlarms
        .firstOrNull { shadowOf(it.operation).savedIntent.getBooleanExtra("is_alert", false) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls condition against wall-clock time, running queued main-looper tasks and sleeping 5 ms
     * between tries so background threads can progress. Throws IllegalStateException once
     * timeoutMs has passed.
     */
    private fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "not reached within $timeoutMs ms" }
            idle()
            Thread.sleep(5)
        }
    }

    /**
     * Captures the value inside the condition, so get runs once per try and the first non-null
     * result is returned.
     */
    private fun <T> waitFor(get: () -> T?): T {
        var value: T? = null
        waitUntil { get().also { value = it } != null }
        return value!!
    }
}
