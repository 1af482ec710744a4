/*
 * Starts AlarmVibrator, AlarmPlayer and FlashAlarmController on a Default-dispatcher scope and
 * checks what Robolectric's vibrator, media player, tone generator and camera shadows record. Each
 * effect gets a Config that implements AlertConfig with the pattern, ringtone, silent flag, flash
 * seconds and play time under test, plus a Volume that implements AlertControls. The effects run
 * on background threads, so assertions wait with waitUntil, which polls and idles the main looper,
 * or with fixed sleeps sized from the timings the tests name. The last test joins all three
 * effects in a CompositeAlarm to check that one cancel reaches each of them.
 */
package app.alarm

import android.Manifest
import android.app.Application
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Looper
import android.os.VibratorManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToneGenerator
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayInputStream

/**
 * The alarm's effects (sound, vibration, flash) and their common cancel, through the real classes
 * with Robolectric's shadows. The settings they read are given as the AlertConfig interface.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmEffectsTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * SupervisorJob stops one failing effect coroutine from cancelling the others that share the
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Holds a level with a maximum of 7. settable decides what setTargetVolume returns, and resets
     * counts calls to reset so a test can check that the volume was handed back.
     */
    private class Volume(private var stored: Int, private val settable: Boolean = true) : AlertControls {
        var resets = 0
        override fun setTargetVolume() = settable
        override fun isPlaying() = false
        override fun isMuted() = stored == 0
        override fun decreaseVolume() = false
        override fun increaseVolume() = false
        override fun getValue() = stored
        override fun setLevel(level: Int) { stored = level }
        override fun getMaxVolume() = 7
        override fun reset() { resets++ }
    }

    /**
     * The defaults give volume 5, no ringtone, silent off, 0 flash seconds, the NONE pattern and a
     * play time of 0. REMIND and 10 reminder minutes are fixed.
     */
    private class Config(
        private val volume: Volume = Volume(5),
        var ringtone: String? = null,
        var silent: Boolean = false,
        private var flashSeconds: Int = 0,
        var pattern: VibrationPattern = VibrationPattern.NONE,
        var maxPlayMillis: Int = 0,
    ) : AlertConfig {
        override fun getFlashSeconds() = flashSeconds
        override fun getRingtoneUri() = ringtone
        override fun getExpirationBehavior() = AlarmBehavior.REMIND
        override fun getVibrationPattern() = pattern
        override fun getControls() = volume
        override fun getAlarmDurationMillis() = maxPlayMillis
        override fun getRemindMinutes() = 10
        /**
         * isDefaultToneEnabled returns the silent flag, which the tests use to make the player use
         * the tone generator.
         */
        override fun isDefaultToneEnabled() = silent
    }

    /**
     * A bare AlarmModifier subclass, used as the argument of every onAlarm call.
     */
    private object Fired : AlarmModifier()

    @Test
    fun vibratesTheConfiguredPatternOnce() {
        val vibrator = AlarmVibrator(app, Config(pattern = VibrationPattern.LONG), scope)

        vibrator.onAlarm(Fired)

        assertTrue(vibrator.isActive())
        val shadow = shadowOf(app.getSystemService(VibratorManager::class.java).defaultVibrator)
        waitUntil { shadow.pattern?.contentEquals(VibrationPattern.LONG.timings) == true }
        /**
         * A repeat index of -1 is the platform's value for playing the pattern once without
         * repeating.
         */
        assertEquals(-1, shadow.repeat)
    }

    @Test
    fun doesNotVibrateWhenVibrationIsOff() {
        val vibrator = AlarmVibrator(app, Config(pattern = VibrationPattern.NONE), scope)

        vibrator.onAlarm(Fired)

        // The NONE pattern leaves the effect inactive and the vibrator without a pattern.
        assertFalse(vibrator.isActive())
        assertNull(shadowOf(app.getSystemService(VibratorManager::class.java).defaultVibrator).pattern)
    }

    @Test
    fun playsTheRingtoneAsAnAlarmWhenItCanBeRead() {
        val uri = Uri.parse("content://media/internal/audio/media/7")
        // Grants the audio permission and registers content for the uri, so the player can open
        // it.
        readable(uri)
        var player: ShadowMediaPlayer? = null
        // Captures the shadow of the MediaPlayer that the effect creates, so the test can read its
        // state, data source and audio usage.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        val sound = AlarmPlayer(app, Config(ringtone = uri.toString()), scope)

        sound.onAlarm(Fired)
        // Idling the main looper lets queued media player work finish before the state is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
        assertEquals(DataSource.toDataSource(app, uri), player!!.dataSource)
        assertEquals(AudioAttributes.USAGE_ALARM, player!!.audioAttributes.usage)
        assertTrue(sound.isActive())

        sound.cancel()
        assertFalse(sound.isActive())
    }

    @Test
    fun soundsTheToneGeneratorWhenTheRingtoneCannotBeRead() {
        // No permission to read the chosen ringtone.
        val sound = AlarmPlayer(app, Config(ringtone = "content://media/internal/audio/media/8"), scope)

        sound.onAlarm(Fired)

        assertTrue(sound.isActive())
        waitUntil { ShadowToneGenerator.getPlayedTones().isNotEmpty() }
    }

    @Test
    fun soundsTheToneGeneratorInSilentMode() {
        val uri = Uri.parse("content://media/internal/audio/media/9")
        readable(uri)
        // Only the silent flag matters here, because the ringtone is null.
        val sound = AlarmPlayer(app, Config(ringtone = null, silent = true), scope)

        sound.onAlarm(Fired)

        waitUntil { ShadowToneGenerator.getPlayedTones().isNotEmpty() }
    }

    @Test
    fun staysSilentAtVolumeZero() {
        val sound = AlarmPlayer(app, Config(volume = Volume(0)), scope)

        sound.onAlarm(Fired)
        // There is no state to poll for, so a fixed pause gives a started effect time to show
        // before the negative checks.
        Thread.sleep(200)

        assertFalse(sound.isActive())
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty())
    }

    @Test
    fun aSecondAlarmStopsTheFirstSoundSoOneCancelSilencesBoth() {
        // The 10-second play time keeps the first sound from ending by itself during the test.
        val sound = AlarmPlayer(app, Config(silent = true, maxPlayMillis = 10_000), scope)
        sound.onAlarm(Fired)
        waitUntil { ShadowToneGenerator.getPlayedTones().isNotEmpty() }

        sound.onAlarm(Fired)
        waitUntil { ShadowToneGenerator.getPlayedTones().size >= 2 }
        sound.cancel()
        val played = ShadowToneGenerator.getPlayedTones().size
        // One tone and its pause take 1.4 s: a sound left running would play again.
        Thread.sleep(1700)

        // The tone count taken right after cancel must not grow during the 1.7 s pause.
        assertEquals(played, ShadowToneGenerator.getPlayedTones().size)
        assertFalse(sound.isActive())
    }

    @Test
    fun aToneThatCannotSetTheVolumeEndsAndHandsTheVolumeBack() {
        // settable false makes setTargetVolume fail. The test expects the sound to stop by itself
        // and reset to run exactly once.
        val volume = Volume(5, settable = false)
        val sound = AlarmPlayer(app, Config(volume = volume, silent = true), scope)

        // This test starts the sound through restartAlarm instead of onAlarm.
        sound.restartAlarm()

        waitUntil { !sound.isActive() }
        assertEquals(1, volume.resets)
    }

    @Test
    fun flashesTheTorchForTheSetSeconds() {
        val cameras = torch()
        val flash = FlashAlarmController(Config(flashSeconds = 1), app, scope)
        // Waits until the controller reports the torch registered by torch() as available before
        // firing.
        waitUntil { flash.isFlashAvailable() }

        flash.onAlarm(Fired)

        assertTrue(flash.isActive())
        var lit = false
        val until = System.currentTimeMillis() + 1000
        // The mode is polled every millisecond for up to one second, and any lit reading counts. A
        // getTorchMode call that throws counts as unlit.
        while (!lit && System.currentTimeMillis() < until) {
            lit = runCatching { cameras.getTorchMode("0") }.getOrDefault(false)
            Thread.sleep(1)
        }
        assertTrue("the torch was switched on", lit)
        // With one flash second, the controller should stop within the 3 s wait and leave the
        // torch off.
        waitUntil(3000) { !flash.isActive() }
        assertFalse(cameras.getTorchMode("0"))
    }

    @Test
    fun aSecondFlashReplacesTheFirstAndOneCancelEndsIt() {
        val cameras = torch()
        val flash = FlashAlarmController(Config(flashSeconds = 2), app, scope)
        waitUntil { flash.isFlashAvailable() }

        flash.onAlarm(Fired)
        // The first flash runs from 0 to 2 s and the second from about 1 s to 3 s, so at 2.5 s
        // only the second flash keeps the controller active.
        Thread.sleep(1000)
        flash.onAlarm(Fired)
        // Past the first flash's two seconds, inside the second one's.
        Thread.sleep(1500)
        assertTrue(flash.isActive())

        flash.cancel()
        waitUntil { !flash.isActive() }
        // The 600 ms pause lets any torch change already under way finish before the torch is
        // checked to be off.
        Thread.sleep(600)
        assertFalse(cameras.getTorchMode("0"))
        assertFalse(flash.isActive())
    }

    @Test
    fun doesNotFlashWhenFlashIsOff() {
        torch()
        val flash = FlashAlarmController(Config(flashSeconds = 0), app, scope)
        waitUntil { flash.isFlashAvailable() }

        flash.onAlarm(Fired)

        assertFalse(flash.isActive())
    }

    @Test
    fun theAlertSourceCancelsSoundFlashAndVibrationTogether() {
        torch()
        // With 30 flash seconds and the LONG pattern, flash and vibration are still running at the
        // cancel, so only the cancel can stop them.
        val config = Config(flashSeconds = 30, pattern = VibrationPattern.LONG, silent = true)
        val sound = AlarmPlayer(app, config, scope)
        val flash = FlashAlarmController(config, app, scope)
        val vibration = AlarmVibrator(app, config, scope)
        waitUntil { flash.isFlashAvailable() }
        val alarm = CompositeAlarm().apply {
            addAlarm(sound)
            addAlarm(flash)
            addAlarm(vibration)
        }

        alarm.onAlarm(Fired)
        assertTrue(sound.isActive() && flash.isActive() && vibration.isActive())
        // The user cancels a running alarm: vibration and flash have started by then.
        waitUntil { shadowOf(app.getSystemService(VibratorManager::class.java).defaultVibrator).pattern != null }
        Thread.sleep(300)

        alarm.cancel()

        waitUntil { !alarm.isActive() }
        // isCancelled on the vibrator's shadow shows that the vibration was cancelled rather than
        // left to finish.
        assertTrue(shadowOf(app.getSystemService(VibratorManager::class.java).defaultVibrator).isCancelled)
    }

    private fun readable(uri: Uri) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // Eight zero bytes serve as the uri's content. MediaInfo(5000, 0) tells the player shadow
        // that the source lasts 5 s and has no preparation delay.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(ByteArray(8)))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(5000, 0))
    }

    /**
     * Registers camera "0" as back-facing with a flash, so the controller has a torch to use. The
     * shadow camera manager is returned so tests can check the torch mode.
     */
    private fun torch() = shadowOf(app.getSystemService(CameraManager::class.java)).also {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        it.addCamera("0", characteristics)
    }

    /**
     * Polls the condition every 5 ms and idles the main looper between tries so main-thread work
     * can run. Once timeoutMs has passed, check throws IllegalStateException with a message naming
     * the timeout.
     */
    private fun waitUntil(timeoutMs: Long = 3000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "not reached within $timeoutMs ms" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
