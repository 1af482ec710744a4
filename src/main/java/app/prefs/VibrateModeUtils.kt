package app.prefs

import android.content.res.Resources
import app.alarm.VibrationPattern
import app.res.IntegerRes

/**
 * Utility functions for converting between vibration modes and their
 * human-readable labels or storage representation.
 */
object VibrateModeUtils {

    /**
     * Maps a user-facing label to the [VibrationPattern] it represents.
     *
     * The label is matched against the localized mode names stored in the
     * vibrate types string array.
     *
     * @param res the resources to load the localized name from.
     * @param modeName the human-readable vibration mode name.
     * @return the matching [VibrationPattern], or `null` if no match exists.
     */
    fun findVibrateMode(res: Resources, modeName: String): VibrationPattern? =
        res.getStringArray(IntegerRes.vibrateTypes)
            .let { modeNames ->
                VibrationPattern.entries.firstOrNull { mode -> modeName == modeNames[mode.getIndex()] }
            }

    /**
     * Returns the user-facing label for a [VibrationPattern].
     *
     * The label is loaded from the localized vibrate types string array.
     *
     * @param mode the vibration pattern to get the name for.
     * @param res the resources to load the localized name from.
     * @return the localized name of the vibration pattern.
     */
    fun vibrateModeName(mode: VibrationPattern, res: Resources): String =
        res.getStringArray(IntegerRes.vibrateTypes)[mode.getIndex()]

    /**
     * Checks whether the given code is a valid [VibrationPattern] code.
     *
     * @param code the code to check.
     * @return `true` if the code is valid, `false` otherwise.
     */
    @JvmStatic
    fun isValidCode(code: String?): Boolean =
        when (code) {
            "0", "1", "2", "3" -> true
            else -> false
        }

    /**
     * Converts a storage code to the corresponding [VibrationPattern].
     *
     * @param code the storage code.
     * @return the matching [VibrationPattern], or [VibrationPattern.NONE]
     *         if the code is unknown.
     */
    @JvmStatic
    fun vibrateModeFromCode(code: String?): VibrationPattern =
        when (code) {
            "1" -> VibrationPattern.SHORT
            "2" -> VibrationPattern.DEFAULT
            "3" -> VibrationPattern.LONG
            else -> VibrationPattern.NONE
        }

    /**
     * Returns the index of a vibration mode within a string array.
     *
     * The localized label of the mode is compared for equality with the given options.
     *
     * @param res the resources to load the localized name from.
     * @param vibrationPattern the vibration pattern whose index to find
     * @param options the localized options array to search in
     * @return the index of the vibration pattern in the options array, or -1 if missing
     */
    fun indexOfMode(
        res: Resources,
        vibrationPattern: VibrationPattern,
        options: Array<String>,
    ): Int {
        // The comparison uses localized labels, so `options` must come from the same locale as the
        // resources. Returns -1 when no label matches.
        val label = res.getStringArray(IntegerRes.vibrateTypes)[vibrationPattern.getIndex()]
        return options.indexOfFirst { option -> option == label }
    }

    /**
     * Returns the labels for a set of vibration modes.
     *
     * @param res the resources to load the localized names from.
     * @param vibrationPatterns the vibration patterns to get the names for.
     * @return an array of names matching the order of the input patterns.
     */
    fun namesOf(res: Resources, vararg vibrationPatterns: VibrationPattern): Array<String> {
        // `getIndex()` of every pattern must be a valid position in `vibrateTypes`. Order and
        // duplicates of the input are preserved, and no patterns give an empty array.
        val modeNames = res.getStringArray(IntegerRes.vibrateTypes)
        return Array(vibrationPatterns.size) { index -> modeNames[vibrationPatterns[index].getIndex()] }
    }
}
