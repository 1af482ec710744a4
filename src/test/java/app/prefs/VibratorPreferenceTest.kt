/*
 * Checks that VibratorPreference stores the vibration pattern as a string list code in the default
 * shared preferences, and reads NONE when nothing, or an unknown code, is stored.
 */
package app.prefs

import android.content.Context
import androidx.preference.PreferenceManager
import app.alarm.VibrationPattern
import app.res.StyleIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VibratorPreferenceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun vibrationIsOffUntilAModeIsStoredAsItsListCode() {
        // With no stored value, the mode is NONE and vibration counts as disabled.
        val vibrator = VibratorPreference(context, prefs)
        assertEquals(VibrationPattern.NONE, vibrator.vibrateMode)
        assertFalse(vibrator.isVibrateEnabled)

        vibrator.setVibrateMode(VibrationPattern.LONG)

        // The settings list stores the same code under the same key.
        assertEquals("3", prefs.getString(context.getString(StyleIds.vibrateKey), null))
        // A new instance re-reads the stored string, which confirms the write reached the
        // preferences.
        assertEquals(VibrationPattern.LONG, VibratorPreference(context, prefs).vibrateMode)
        assertTrue(vibrator.isVibrateEnabled)

        // Writes an unknown code directly, bypassing the wrapper. The existing instance then reads
        // NONE, so the mode is read from the preferences on each access and unknown codes map to
        // NONE.
        prefs.edit().putString(context.getString(StyleIds.vibrateKey), "9").commit()
        assertEquals(VibrationPattern.NONE, vibrator.vibrateMode)
    }
}
