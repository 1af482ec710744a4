/*
 * Exercises how ThemeManager stores the chosen theme and night mode in the default shared
 * preferences. A theme is picked by its string resource id but written as an integer code. The
 * tests therefore check the write, the re-read by a fresh ThemeManager, the codec between ids and
 * codes over ThemeHelper's picker list, and the random choice of a different theme. Night mode
 * choices are checked through AppCompatDelegate's default night mode, which the manager sets for
 * the whole process.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import app.res.StringIds
import app.res.StyleIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ThemeManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun pickedThemeIsStoredAsItsCodeAndReadBackWithItsTitle() {
        val themes = ThemeManager(prefs, context)
        // Counts listener callbacks. Setting the same theme twice must notify only once, because
        // the second setTheme returns false.
        var notified = 0
        themes.addListener(object : ThemeManager.ThemeListener {
            override fun onThemeChanged(themeManager: ThemeManager) {
                notified++
            }
        })
        assertEquals(StringIds.themeDefault, themes.themeResId)

        assertTrue(themes.setTheme(StringIds.themeParis))
        assertFalse(themes.setTheme(StringIds.themeParis))

        assertEquals(1, notified)
        // The raw preference holds the theme's integer code, not its resource id. Using -1 as the
        // fallback makes a missing write fail the assertion.
        assertEquals(40, prefs.getInt(context.getString(StyleIds.themeKey), -1))
        // A new instance reads the stored code back, so this checks persistence rather than
        // in-memory state.
        val reread = ThemeManager(prefs, context)
        assertEquals(StringIds.themeParis, reread.themeResId)
        assertEquals(StyleIds.themeTitleParis, reread.themeTitleResId)
    }

    @Test
    fun codecMapsEveryPickerThemeToItsOwnCodeAndBack() {
        val codes = ThemeHelper.getThemeResIds().map { ThemeManager.toCode(it) }

        // Every picker theme needs its own code. If two themes shared a code, the set would be
        // smaller than the list.
        assertEquals(ThemeHelper.getThemeResIds().size, codes.toSet().size)
        ThemeHelper.getThemeResIds().forEachIndexed { i, resId ->
            assertEquals(resId, ThemeManager.toResId(codes[i]))
        }
        // An unknown stored code falls back to the default theme.
        assertEquals(StringIds.themeDefault, ThemeManager.toResId(77))
    }

    @Test
    fun randomOtherPicksEachThemeButTheCurrentOne() {
        val themes = ThemeHelper.getThemeResIds()
        val current = ThemeManager.toCode(themes[0])

        // With 500 draws, each of the other themes is expected to appear. The set must equal every
        // code except the current one, so the current theme must never be drawn.
        val picked = (1..500).map { ThemeManager.randomOther(current) }.toSet()

        assertEquals(themes.drop(1).map { ThemeManager.toCode(it) }.toSet(), picked)
    }

    @Test
    fun nightModeChoiceIsStoredAndAppliedAppWide() {
        val themes = ThemeManager(prefs, context)

        // setNightTheme both stores the choice and changes AppCompatDelegate's default mode, which
        // applies to the whole process.
        themes.setNightTheme(NightMode.YES)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(themes.isNightActive)

        themes.setNightTheme(NightMode.NO)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // A fresh instance reading NO shows that the choice was persisted, not only applied.
        assertEquals(NightMode.NO, ThemeManager(prefs, context).nightTheme)
    }

    @Test
    @Config(qualifiers = "night")
    fun nightModeFollowsTheSystemByDefault() {
        // The night qualifier makes the configuration report dark mode. FOLLOW_SYSTEM, the default
        // when nothing is stored, therefore counts as night active, and applyNightMode is expected
        // to leave MODE_NIGHT_YES as the default mode.
        val themes = ThemeManager(prefs, context)

        assertEquals(NightMode.FOLLOW_SYSTEM, themes.nightTheme)
        assertTrue(themes.isNightActive)
        themes.applyNightMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
