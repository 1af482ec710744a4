package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.ContextThemeWrapper
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDelegate
import app.res.StringIds
import app.res.StyleIds
import java.util.Random

/**
 * Manages the app theme as well as the night-mode option.
 *
 * @param preferences default SharedPreferences instance.
 * @param context Android context.
 */
class ThemeManager(
    private val preferences: SharedPreferences,
    context: Context,
) {

    /**
     * Provides access to the application context.
     */
    private val appContext: Context = context.applicationContext

    /**
     * The theme code is stored as an Int under this key. A missing key reads as 0, which decodes
     * to the default theme.
     */
    private val themeKey: String = context.getString(StyleIds.themeKey)

    /**
     * Accent colors of each theme in dark mode (primary, secondary).
     */
    private val darkColorCache: SparseArray<IntArray> =
        SparseArray<IntArray>(ThemeHelper.getThemeResIds().size)

    /**
     * Accent colors of each theme in light mode (primary, secondary).
     */
    private val lightColorCache: SparseArray<IntArray> =
        SparseArray<IntArray>(ThemeHelper.getThemeResIds().size)

    /**
     * Stores night-theme setting (follow system, active or inactive).
     */
    private val nightThemeStore: IntPreference =
        IntPreference(
            preferences,
            context.getString(StyleIds.nightThemeKey),
            ThemeHelper.getDefaultNightTheme().value,
        )

    /**
     * Holds references to all [ThemeListener] instances.
     */
    private val listeners: MutableList<ThemeListener> = ArrayList<ThemeListener>(3)

    /**
     * Adds a theme changed [ThemeListener], called
     * when a new theme has been applied.
     *
     * @param themeListener new [ThemeListener] to add as listener.
     */
    fun addListener(themeListener: ThemeListener?) {
        if (themeListener != null) {
            listeners.add(themeListener)
        }
    }

    /**
     * Applies the night mode matching the selected night theme app-wide.
     */
    fun applyNightMode() {
        // Enable (disable) night mode
        AppCompatDelegate.setDefaultNightMode(
            if (isNightActive) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    /**
     * Colors are resolved through a wrapper on the application context, so computing them never
     * touches an activity's theme.
     */
    private fun computeThemeColors(themeResId: Int, isNight: Boolean): IntArray {
        val wrapper = ContextThemeWrapper(appContext, themeResId)
        if (isNight) {
            // Apply dark mode accent colors (even if actually in light mode)
            val configuration = Configuration().apply {
                uiMode = Configuration.UI_MODE_NIGHT_YES
            }
            // The override configuration must be applied before `wrapper.theme` or its resources
            // are first accessed, or `ContextThemeWrapper` throws.
            wrapper.applyOverrideConfiguration(configuration)
        }

        val colors = IntArray(2)
        val typedArray = wrapper.theme.obtainStyledAttributes(ThemeHelper.getAccentResIds())
        // Slot 0 is the primary and slot 1 the secondary accent, following the order of
        // `getAccentResIds()`. The literals are fallbacks used when a theme lacks the attribute.
        colors[0] = typedArray.getColor(0, -1426118616)
        colors[1] = typedArray.getColor(1, -2818048)
        // The TypedArray must not be read after `recycle()`, so both colors are copied out first.
        typedArray.recycle()
        return colors
    }

    /**
     * Retrieves an accent color of the theme stored under the given theme code.
     *
     * @param themeCode the stored theme code.
     * @param colorIndex index of the color to get (0 for the primary, 1 for the secondary accent color).
     * @return the matching color.
     */
    fun getColorForCode(themeCode: Int, colorIndex: Int): Int {
        // `colorIndex` must be 0 or 1; any other value throws `ArrayIndexOutOfBoundsException`.
        return getThemeColors(ThemeCodec.toResId(themeCode))[colorIndex]
    }

    /**
     * Retrieves an accent color of the given theme.
     *
     * @param themeResId the theme resource id.
     * @param colorIndex index of the color to get (0 for the primary, 1 for the secondary accent color).
     * @return the matching color.
     */
    fun getColorFor(themeResId: Int, colorIndex: Int): Int {
        return getThemeColors(themeResId)[colorIndex]
    }

    /**
     * The cache is chosen by the night state at call time, so the same theme can return different
     * colors after night mode changes. Entries are computed lazily and never evicted.
     */
    private fun getThemeColors(themeResId: Int): IntArray {
        return if (isNightActive) {
            darkColorCache[themeResId] ?: computeThemeColors(themeResId, isNight = true).also {
                darkColorCache.put(themeResId, it)
            }
        } else {
            lightColorCache[themeResId] ?: computeThemeColors(themeResId, isNight = false).also {
                lightColorCache.put(themeResId, it)
            }
        }
    }

    /**
     * Returns the night theme.
     *
     * @return the selected night theme.
     */
    val nightTheme: NightMode
        get() {
            val value = nightThemeStore.value
            // Any stored value that matches neither YES nor FOLLOW_SYSTEM, including corrupt data,
            // is treated as NO.
            return when (value) {
                NightMode.YES.value -> NightMode.YES
                NightMode.FOLLOW_SYSTEM.value -> NightMode.FOLLOW_SYSTEM
                else -> NightMode.NO
            }
        }

    /**
     * @return id of the application theme.
     */
    val themeResId: Int
        @StyleRes
        get() = ThemeCodec.toResId(preferences.getInt(themeKey, DEFAULT))

    /**
     * Returns the currently set theme title.
     *
     * @return theme title to a preset string ID
     */
    val themeTitleResId: Int
        @StringRes
        get() = getThemeNameRes(preferences.getInt(themeKey, DEFAULT))

    /**
     * Maps a theme code to its user-facing title string resource.
     *
     * @param code Integer theme code stored in preferences.
     * @return String resource id for the theme's display name.
     */
    fun getThemeNameRes(code: Int): Int {
        // An unknown code, including DEFAULT (0), gets the default title.
        return when (code) {
            BLACK -> StyleIds.themeTitleBlack
            BLUE -> StyleIds.themeTitleBlue
            GREEN -> StyleIds.themeTitleGreen
            GRAY -> StyleIds.themeTitleGray
            ZURICH -> StyleIds.themeTitleZurich
            PARIS -> StyleIds.themeTitleParis
            OSLO -> StyleIds.themeTitleOslo
            ORLANDO -> StyleIds.themeTitleOrlando
            MEMPHIS -> StyleIds.themeTitleMemphis
            GENEVA -> StyleIds.themeTitleGeneva
            BERLIN -> StyleIds.themeTitleBerlin
            else -> StyleIds.themeTitleDefault
        }
    }

    /**
     * @return the currently selected app theme storage code.
     */
    val themeCode: Int
        get() = preferences.getInt(themeKey, DEFAULT)

    /**
     * @return the resource id of the default theme.
     */
    val defaultThemeResId: Int
        get() = StringIds.themeBerlin

    /**
     * Checks whether the UI is currently in night mode.
     *
     * @return `true` if night mode is currently applied.
     */
    val isNightActive: Boolean
        get() {
            // FOLLOW_SYSTEM is resolved to the system state at call time. `applyNightMode`
            // therefore always sets YES or NO, which is why `refreshIfFollowingSystem` must
            // re-apply it after configuration changes.
            return when (nightTheme) {
                NightMode.YES -> true
                NightMode.NO -> false
                NightMode.FOLLOW_SYSTEM -> isSystemDark()
            }
        }

    private fun isSystemDark(): Boolean {
        // `uiMode` also packs the UI mode type, so only the night bits are compared.
        val currentNightMode = appContext.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Listeners run synchronously on the caller's thread. They see the new theme because `apply()`
     * updates the in-memory preferences immediately.
     */
    private fun notifyListeners() {
        for (listener in listeners) {
            listener.onThemeChanged(this)
        }
    }

    /**
     * Call on screen rotate or similar event
     * to re-apply night mode when following the system setting.
     */
    fun refreshIfFollowingSystem() {
        if (nightTheme == NightMode.FOLLOW_SYSTEM) {
            applyNightMode()
        }
    }

    /**
     * Saves the selected night mode setting and applies it app-wide if it changed.
     *
     * @param nightTheme new night theme to apply (follow system, active or inactive).
     */
    fun setNightTheme(nightTheme: NightMode) {
        // The new value is stored before `applyNightMode` runs, because that method reads it back
        // through `isNightActive`.
        if (nightTheme.value != nightThemeStore.value) {
            nightThemeStore.setLevel(nightTheme.value)

            // Apply night mode immediately
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Off the main thread, the change is posted to the main looper and applied later,
                // not before this method returns.
                applyNightMode()
            } else Handler(Looper.getMainLooper()).post { applyNightMode() }
        }
    }

    /**
     * Allows to programmatically change the app theme.
     *
     * @param newTheme the new theme id.
     * @return `true` if the new theme is different from the current one.
     */
    fun setTheme(@StyleRes newTheme: Int): Boolean {
        val storedThemeCode = ThemeCodec.toCode(newTheme)
        // Compare the new theme with the currently active theme
        val oldTheme = preferences.getInt(themeKey, DEFAULT)
        if (oldTheme != storedThemeCode) {
            // Set the new theme and notify all registered listeners
            preferences.edit().putInt(themeKey, storedThemeCode).apply()
            notifyListeners()
            return true
        }
        return false
    }

    /**
     * @return number of available themes.
     */
    val themeCount: Int
        get() = ThemeHelper.getThemeResIds().size

    /**
     * Returns the theme resource id at the given position of the available themes.
     *
     * @param index the theme index from the list of available themes.
     */
    fun getThemeResIdAt(index: Int): Int {
        // This returns a theme resource id, not a stored code; pass it through `toCode` before
        // persisting it.
        return ThemeHelper.getThemeResIds()[index]
    }

    /**
     * Can be implemented by objects interested in getting notified when
     * the app theme changed.
     */
    interface ThemeListener {

        /**
         * Called when the app theme changed.
         *
         * @param themeManager reference to the [ThemeManager].
         */
        fun onThemeChanged(themeManager: ThemeManager)
    }

    /**
     * Provides a code a theme can be identified with in the theme switcher preference.
     */
    companion object ThemeCodec {
        val codec: ThemeCodec get() = this

        /**
         * These codes are persisted in preferences. Changing an existing value would remap the
         * themes users already saved.
         */
        private const val BERLIN = 90
        private const val GENEVA = 80
        private const val MEMPHIS = 70
        private const val ORLANDO = 60
        private const val OSLO = 50
        private const val PARIS = 40
        private const val ZURICH = 30
        private const val GRAY = 20
        private const val GREEN = 15
        private const val BLUE = 10
        private const val BLACK = 5
        private const val DEFAULT = 0

        /**
         * Retrieves the theme resource ID matching the stored theme code.
         *
         * @param storedThemeCode the theme code as stored in the preferences.
         * @return theme resource id.
         */
        fun toResId(storedThemeCode: Int): Int {
            // Any unknown code, including 0 and -1, resolves to the default theme resource.
            @Suppress("KotlinConstantConditions")
            return when (storedThemeCode) {
                BLACK -> StringIds.themeBlack
                BLUE -> StringIds.themeBlue
                GREEN -> StringIds.themeGreen
                GRAY -> StringIds.themeGray
                ZURICH -> StringIds.themeZurich
                PARIS -> StringIds.themeParis
                OSLO -> StringIds.themeOslo
                ORLANDO -> StringIds.themeOrlando
                MEMPHIS -> StringIds.themeMemphis
                GENEVA -> StringIds.themeGeneva
                BERLIN -> StringIds.themeBerlin
                else -> StringIds.themeDefault
            }
        }

        /**
         * Maps a theme resource ID to the code stored in the preferences.
         *
         * @param themeResId the given theme's resource ID.
         * @return the code corresponding to the given theme.
         */
        fun toCode(themeResId: Int): Int {
            // An unknown resource id maps to DEFAULT (0). For every listed code,
            // `toCode(toResId(code))` returns the same code.
            return when (themeResId) {
                StringIds.themeBlack -> BLACK
                StringIds.themeBlue -> BLUE
                StringIds.themeGreen -> GREEN
                StringIds.themeOslo -> OSLO
                StringIds.themeGray -> GRAY
                StringIds.themeZurich -> ZURICH
                StringIds.themeParis -> PARIS
                StringIds.themeOrlando -> ORLANDO
                StringIds.themeMemphis -> MEMPHIS
                StringIds.themeGeneva -> GENEVA
                StringIds.themeBerlin -> BERLIN
                else -> DEFAULT
            }
        }

        /**
         * @return `true` if both theme codes are equal.
         */
        fun sameCode(a: Int, b: Int): Boolean {
            return a == b
        }

        /**
         * Picks a random theme other than the one stored under the given code.
         *
         * @param currentCode the current theme code, or -1 for none.
         * @return the code of the picked theme.
         */
        fun randomOther(currentCode: Int): Int {
            // -1 is mapped to DEFAULT, so "no theme" is compared as the default theme's resource
            // id.
            val currentRes = toResId(if (currentCode == -1) DEFAULT else currentCode)
            val rnd = Random()
            var next: Int
            // The loop draws again whenever the pick equals the current resource id. The result is
            // converted back to a stored code.
            do {
                next = ThemeHelper.getThemeResIds()[rnd.nextInt(ThemeHelper.getThemeResIds().size)]
            } while (next == currentRes)
            return toCode(next)
        }
    }
}
