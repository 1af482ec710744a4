package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.res.StyleIds

/**
 * Reads an int value that is stored as a string preference, 0 if it can not be parsed.
 */
class StringIntPreference(
    context: Context,
    private val preferences: SharedPreferences
) {
    private val key: String = context.getString(StyleIds.prefKeyStringInt)

    /**
     * Stored text that is not a whole number, such as "12.5", yields 0. The default "0" does the
     * same when the key is missing.
     */
    fun getValue(): Int {
        return try {
            preferences.getString(key, "0")!!.toInt()
        } catch (exception: NumberFormatException) {
            0
        }
    }
}
