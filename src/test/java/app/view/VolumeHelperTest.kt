/*
 * Tests VolumeHelper's mute, unmute and step logic against an in-memory AlertControls whose level
 * runs 0 to 7. The helper reads and writes that level through getValue and setLevel. The level to
 * restore on unmute is kept in an IntPreference over the default shared preferences, so a mute can
 * be undone. A bare FrameLayout fills the helper's view argument.
 */
package app.view

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.preference.PreferenceManager
import app.alarm.AlertControls
import app.prefs.IntPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VolumeHelperTest {

    /** The stored alarm volume level, 0..7. */
    private class Level(var stored: Int) : AlertControls {
        override fun setTargetVolume() = false
        override fun isPlaying() = false
        override fun isMuted() = false
        override fun decreaseVolume() = false
        override fun increaseVolume() = false
        override fun getValue() = stored
        override fun setLevel(level: Int) { stored = level }
        override fun getMaxVolume() = 7
        override fun reset() {}
    }

    private lateinit var context: Context
    /**
     * Where the level to go back to on unmute is kept; in the last test nothing has been kept yet.
     */
    private lateinit var lastNonMute: IntPreference

    @Before
    fun setUp() {
        context = ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light)
        lastNonMute = IntPreference(PreferenceManager.getDefaultSharedPreferences(context), "last_volume")
    }

    private fun helper(volume: Level) = VolumeHelper(context, volume, lastNonMute, FrameLayout(context))

    @Test
    fun muteKeepsTheLevelAndUnmuteRestoresIt() {
        val volume = Level(5)
        val helper = helper(volume)

        helper.toggleMute()
        assertEquals(0, volume.stored)
        assertTrue(helper.isMuted())
        assertFalse(helper.isAudible())

        helper.toggleMute()
        assertEquals(5, volume.stored)
        assertTrue(helper.isAudible())
    }

    @Test
    fun stepsStayWithinZeroAndTheMaximum() {
        val volume = Level(6)
        val helper = helper(volume)

        helper.volumeUp()
        helper.volumeUp()
        // From 6, the second step would reach 8 but stops at getMaxVolume, which is 7.
        assertEquals(7, volume.stored)

        volume.stored = 1
        helper.volumeDown()
        helper.volumeDown()
        assertEquals(0, volume.stored)

        // Stepping down to 0 is a mute too: unmuting goes back to the last level heard.
        helper.toggleMute()
        assertEquals(1, volume.stored)
    }

    @Test
    fun unmuteWithoutAKeptLevelGoesToTheMaximum() {
        // Level 0 counts as muted, so toggling unmutes. With no kept level to return to, it goes
        // to the maximum, 7.
        val volume = Level(0)
        helper(volume).toggleMute()
        assertEquals(7, volume.stored)
    }
}
