/*
 * Changes the alarm volume held by AlertControls in steps of one and toggles mute. Before muting
 * it stores the current level in an IntPreference so that unmuting can bring it back. Every change
 * pops a Snackbar on view, even one that clamping turns into no change.
 */
package app.view

import android.content.Context
import android.view.View
import app.alarm.AlertControls
import app.prefs.IntPreference
import com.google.android.material.snackbar.Snackbar
import de.obtato.timebox.R

/**
 * Steps the stored alarm volume level with the volume keys and mutes it; going to 0 keeps the
 * level heard last in [lastNonMuteVolume], and unmuting goes back to it (the maximum if none was
 * kept). Each change
 * is shown on [view].
 */
class VolumeHelper(
    private val context: Context,
    private val volume: AlertControls,
    private val lastNonMuteVolume: IntPreference,
    private val view: View
) {
    fun isAudible() = volume.value > 0

    fun isMuted() = volume.value == 0

    fun volumeUp() = applyLevel(volume.value + 1)

    fun volumeDown() = applyLevel(volume.value - 1)

    fun toggleMute() {
        if (isAudible()) {
            applyLevel(0)
        } else {
            applyLevel(if (lastNonMuteVolume.value > 0) lastNonMuteVolume.value else volume.maxVolume)
        }
    }

    private fun applyLevel(level: Int) {
        // Clamps the level into 0..maxVolume. With a maximum of 7, volumeUp at 7 stays at 7 and
        // volumeDown at 0 stays at 0.
        val newLevel = level.coerceIn(0, volume.maxVolume)
        // The level is saved before setLevel because isAudible reads the current level. For
        // example, volumeDown from 1 stores 1, and a later toggleMute restores it. A level that is
        // already 0 saves nothing.
        if (newLevel == 0 && isAudible()) {
            lastNonMuteVolume.setLevel(volume.value)
        }
        volume.setLevel(newLevel)
        // Shows the new level and the maximum through the volume_level string, for example 3 and
        // 7.
        Snackbar.make(view, context.getString(R.string.volume_level, newLevel, volume.maxVolume), Snackbar.LENGTH_SHORT).show()
    }
}
