package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.log.Logger
import app.res.IntegerRes
import app.res.StyleIds

/**
 * Handles the back button hint logic.
 *
 * @param context Android context.
 * @param preferences default SharedPreferences instance.
 * @param featureFlags bit mask based feature flags.
 */
class BackPressedHint(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val featureFlags: BitFlagPreference,
) {

    /**
     * The hint setting is stored as a string picked from the `backPressedHintValues` array, not as
     * a boolean.
     */
    private val hintKey: String = context.getString(StyleIds.backPressedHintKey)

    /**
     * Entry 0 is "off" and entry 1 is "on", so the array must keep at least two entries in this
     * order.
     */
    private val offValue: String =
        context.resources
            .getStringArray(IntegerRes.backPressedHintValues)[0]

    private val onValue: String =
        context.resources
            .getStringArray(IntegerRes.backPressedHintValues)[1]

    /**
     * Enables the back pressed hint.
     */
    fun enableHint() {
        preferences.edit().putString(hintKey, onValue).apply()
    }

    /**
     * Hides the back pressed hint dialog by setting its feature flag.
     */
    fun hideHint() {
        // This feature flag is independent of the string setting. `enableHint` and `disableHint`
        // never clear or set it.
        Logger.tree.info("Hiding back pressed hint")
        featureFlags.setFlag(FeatureFlag.BACK_PRESSED_QUERY)
    }

    /**
     * Checks whether the back pressed hint dialog may be shown.
     *
     * @return `true` if the back pressed hint flag is not yet set.
     */
    fun shouldShowHint(): Boolean = !featureFlags.hasFlag(FeatureFlag.BACK_PRESSED_QUERY)

    /**
     * Checks whether the back pressed hint dialog was deactivated by
     * the user.
     *
     * @return `true` if its not necessary to show the back pressed
     * hint.
     */
    val isHintOff: Boolean
        get() = preferences.getString(hintKey, offValue) == offValue

    /**
     * Disables the back pressed hint dialog by storing such an information to
     * the shared preferences.
     */
    fun disableHint() {
        // Storing `offValue` makes `isHintOff` true. A missing key is treated the same way.
        preferences.edit().putString(hintKey, offValue).apply()
    }
}
