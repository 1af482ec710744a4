/*
 * Keeps the vibrate mode as a string code in SharedPreferences: setVibrateMode writes the
 * pattern's code, and vibrateMode maps the stored string back to a VibrationPattern through
 * VibrateModeUtils.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.alarm.VibrationPattern
import app.log.Logger
import app.res.StyleIds

/**
 * Stores the vibrate mode setting.
 *
 * @param preferences default SharedPreferences instance.
 */
class VibratorPreference(
    context: Context,
    private val preferences: SharedPreferences,
) {

    private val vibrateKey = context.getString(StyleIds.vibrateKey)

    val vibrateMode: VibrationPattern
        get() {
            // A missing entry reads as null, which vibrateModeFromCode maps to NONE, as it does
            // any code except "1", "2" or "3".
            val vibrateCode = preferences.getString(vibrateKey, null)
            return VibrateModeUtils.vibrateModeFromCode(vibrateCode)
        }

    val isVibrateEnabled: Boolean
        get() = vibrateMode != VibrationPattern.NONE

    fun setVibrateMode(vibrationPattern: VibrationPattern) {
        val code = vibrationPattern.getCode()
        Logger.tree.verbose("Setting new vibrator preference value of [%s] to \"%s\"", vibrateKey, code)
        // apply() updates the in-memory values at once, so the next vibrateMode read already sees
        // the new code.
        preferences.edit().putString(vibrateKey, code).apply()
    }
}
