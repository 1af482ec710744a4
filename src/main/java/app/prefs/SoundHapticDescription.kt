/*
 * Reads the sound/haptic mode string preference and turns it into a summary label. The codes
 * "hap_snd", "sound" and "haptic" pick entries 3, 2 and 1 of the soundHapticModes array and format
 * them into the summary string. Any other stored value, including a default that matches none of
 * these codes, shows the soundHapticNone text.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.res.IntegerRes
import app.res.StyleIds

class SoundHapticDescription(
    preferences: SharedPreferences,
    private val context: Context
) : StringPreference(preferences, context.getString(StyleIds.prefKeySoundHaptic), context.getString(StyleIds.defaultSoundHaptic)) {
    companion object

    fun getModeLabel(): String {
        val appResources = context.resources
        return when (getValue()) {
            "hap_snd" -> appResources.getString(
                StyleIds.soundHapticSummary,
                appResources.getStringArray(IntegerRes.soundHapticModes)[3]
            )

            "sound" -> appResources.getString(
                StyleIds.soundHapticSummary,
                appResources.getStringArray(IntegerRes.soundHapticModes)[2]
            )

            "haptic" -> appResources.getString(
                StyleIds.soundHapticSummary,
                appResources.getStringArray(IntegerRes.soundHapticModes)[1]
            )

            else -> context.getString(StyleIds.soundHapticNone)
        }
    }
}
