/*
 * Checks StreamVolume against Robolectric's shadow AudioManager. One test moves a stored level up
 * and down between zero and the maximum given to the constructor. The other applies that level to
 * the alarm stream and then restores the earlier volume. Both tests use the test application's
 * default shared preferences.
 */
package app.prefs

import android.content.Context
import android.media.AudioManager
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StreamVolumeTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    private val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Test
    fun upRaisesAndDownLowersTheStoredLevelWithinZeroToMaximum() {
        // The third argument is the maximum. With 7, increaseVolume from 6 reaches 7 and then
        // returns false, and setLevel clamps 9 down to 7 and -2 up to 0.
        val volume = StreamVolume(context, prefs, 7)
        volume.setLevel(6)

        assertTrue(volume.increaseVolume())   // up
        assertEquals(7, volume.value)
        assertFalse(volume.increaseVolume())  // up at the maximum
        assertEquals(7, volume.value)

        volume.setLevel(1)
        assertTrue(volume.decreaseVolume()) // down
        assertEquals(0, volume.value)
        assertTrue(volume.isMuted())
        assertFalse(volume.decreaseVolume()) // down at zero
        assertEquals(0, volume.value)

        volume.setLevel(9)
        assertEquals(7, volume.value)
        volume.setLevel(-2)
        assertEquals(0, volume.value)
    }

    @Test
    fun storedLevelIsAppliedToTheAlarmStreamUntilTheLastReset() {
        // The alarm stream starts at 2, so the final reset has an earlier value to restore that
        // differs from the stored level 5.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 2, 0)
        val volume = StreamVolume(context, prefs, audio.getStreamMaxVolume(AudioManager.STREAM_ALARM))
        volume.setLevel(5)

        // Two applies are matched by two resets below. After the first reset the stream still
        // holds 5, and only the second brings back the 2 that was set before the first apply.
        assertTrue(volume.setTargetVolume())
        assertTrue(volume.setTargetVolume())
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_ALARM))

        volume.reset()
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_ALARM))
        volume.reset()
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM))
    }
}
