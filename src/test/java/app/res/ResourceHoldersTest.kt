/*
 * Checks the resource holder objects against the app's resources, resolving their ids through
 * Robolectric's resource loading. The tests cover theme attributes, string keys and formats, array
 * sizes, drawables, bitmaps and fonts, and styleable indexes. A holder that points at a missing or
 * wrong resource fails here. One test switches to sw600dp to check the tablet values.
 */
package app.res

import android.content.Context
import android.graphics.BitmapFactory
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.theme.ThemeAttrs
import de.obtato.timebox.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The holder classes point at resources that exist and carry what their callers read.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceHoldersTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The twelve theme styles in picker order. The attribute check and the picker comparison both
     * use this list.
     */
    private val themes = intArrayOf(
        StringIds.themeDefault, StringIds.themeBlack, StringIds.themeBlue, StringIds.themeGreen,
        StringIds.themeGray, StringIds.themeZurich, StringIds.themeParis, StringIds.themeOslo,
        StringIds.themeOrlando, StringIds.themeMemphis, StringIds.themeGeneva, StringIds.themeBerlin,
    )

    @Test
    fun everyThemeDefinesTheColoursTheCodeReads() {
        // Attributes read from each theme; some come through the holders and some come directly
        // from R.
        val attrs = intArrayOf(
            DimenRes.c, DimenRes.b, DimenRes.colorAttr, DimenRes.negativeColor, DimenRes.firstRunColor,
            R.attr.text_positive, R.attr.text_negative, R.attr.hint_background, ThemeAttrs.colorAccent,
        )
        for (theme in themes) {
            // Wrapping the application context applies a single theme style, so hasValue shows
            // whether that style, or a parent of it, defines each attribute.
            val array = ContextThemeWrapper(context, theme).theme.obtainStyledAttributes(attrs)
            for (i in attrs.indices) {
                assertTrue("theme $theme lacks attr #$i", array.hasValue(i))
            }
            // Each TypedArray is recycled once read, as the API requires.
            array.recycle()
        }
        // The accents tell the themes apart.
        val accents = themes.map {
            val array = ContextThemeWrapper(context, it).theme.obtainStyledAttributes(intArrayOf(DimenRes.c))
            array.getColor(0, 0).also { array.recycle() }
        }
        // Twelve themes must give twelve different colours for this attribute. Any repeated colour
        // shrinks the set.
        assertEquals(12, accents.toSet().size)
    }

    @Test
    fun pickerListsEachThemeOnceAndPauseThemeIsGreen() {
        // These holder entries must match the theme list above in order as well as in membership.
        val picker = listOf(StringIds.a, StringIds.i, StringIds.j, StringIds.g, StringIds.b, StringIds.d,
            StringIds.k, StringIds.f, StringIds.l, StringIds.h, StringIds.c, StringIds.e)
        assertEquals(themes.toList(), picker)
        // The pause theme id must equal the green theme's id.
        assertEquals(StringIds.themeGreen, StyleIds.pause_theme)
    }

    @Test
    fun settingsScreenKeysAreTheWrappersKeys() {
        val pairs = listOf(
            R.string.pref_key_volume to StyleIds.streamVolumeKey,
            R.string.pref_key_vibrate to StyleIds.vibrateKey,
            R.string.pref_key_theme to StyleIds.themeKey,
            R.string.pref_key_expiration_behavior to StyleIds.prefKeyExpirationBehavior,
            R.string.pref_key_back_policy to StyleIds.backPressedHintKey,
            R.string.pref_key_watchface to StyleIds.cityKey,
            R.string.pref_key_feedback to StyleIds.prefKeySoundHaptic,
            R.string.pref_key_tone to StyleIds.RINGTONE_URI_KEY,
            R.string.pref_key_play_default to StyleIds.RINGTONE_KEY,
        )
        // Each settings screen key must resolve to the same string as the key the wrapper reads
        // and writes. Otherwise the screen and the wrapper would use different preferences.
        for ((screen, wrapper) in pairs) {
            assertEquals(context.getString(wrapper), context.getString(screen))
        }
        // The migrator writes the expiration behaviour under this literal key.
        assertEquals("prefs_expiration_behavior", context.getString(StyleIds.prefKeyExpirationBehavior))
        // The vibrate and night-theme keys must resolve to strings other than these two literals.
        assertNotEquals("prefs_vibrate", context.getString(StyleIds.vibrateKey))
        assertNotEquals("prefs_night_theme", context.getString(StyleIds.nightThemeKey))
        // No licence key is kept in the resources.
        assertEquals("", context.getString(StyleIds.LICENSE_KEY_START))
    }

    @Test
    fun arraysHaveTheEntriesTheirReadersIndex() {
        val res = context.resources
        // Exact sizes are checked so that readers indexing these arrays by position stay in range.
        // The license names and descriptions must pair one to one.
        assertEquals(4, res.getStringArray(IntegerRes.vibrateTypes).size)
        assertEquals(4, res.getStringArray(IntegerRes.soundHapticModes).size)
        assertEquals(3, res.getStringArray(IntegerRes.sortOptions).size)
        assertEquals(2, res.getStringArray(IntegerRes.backPressedHintValues).size)
        assertEquals(2, res.getStringArray(R.array.back_press_options).size)
        assertEquals(res.getStringArray(R.array.license_names).size, res.getStringArray(R.array.license_descriptions).size)
        // The default configuration has a single pane and one alert column.
        assertEquals(false, res.getBoolean(ColorRes.kIsDualPane))
        assertEquals(1, res.getInteger(IntegerIds.alert_columns))
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletsUseTheDualPane() {
        // With the sw600dp qualifier, the same ids resolve to the dual pane and two alert columns.
        assertEquals(true, context.resources.getBoolean(ColorRes.kIsDualPane))
        assertEquals(2, context.resources.getInteger(IntegerIds.alert_columns))
    }

    @Test
    fun formatsTakeTheirCallersArguments() {
        // Each string is rendered with the arguments its callers pass, which checks both the
        // target string and its placeholders.
        assertEquals("Remind again after 5 minutes", context.getString(StyleIds.expirationRemind, 5))
        assertEquals("Timer 3", context.getString(StringIds.timer_shortcut_default_name, 3))
        assertTrue(context.getString(StyleIds.feedbackBody, "1", "2", "3", "4", "5").contains("5"))
        // Quantity strings use the singular form for 1 and the plural form for 10, each filled
        // with its count.
        assertEquals("Snooze 1 minute", context.resources.getQuantityString(R.plurals.snooze_count, 1, 1))
        assertEquals("Remind in 10 minutes",
            context.resources.getQuantityString(PluralResources.remindCountPlural, 10, 10))
        // getText keeps styling, so this string must come back as a SpannedString rather than a
        // plain String.
        assertTrue(context.getText(R.string.privacy_header_2) is android.text.SpannedString)
    }

    @Test
    fun artLoads() {
        val drawables = intArrayOf(
            DrawableResources.notificationIcon, DrawableResources.stopIcon, DrawableResources.pauseIcon,
            DrawableResources.muteIcon, DrawableResources.shortcutIcon, DrawableResources.clockMode,
            DrawableResources.timerMode, R.drawable.outline_play_arrow_24,
        )
        for (id in drawables) {
            // The !! makes a missing drawable fail with a NullPointerException. A positive
            // intrinsic size rules out empty drawables.
            val drawable = ContextCompat.getDrawable(context, id)!!
            assertTrue(drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0)
        }
        // decodeResource returns null unless the resource decodes as a bitmap.
        assertNotNull(BitmapFactory.decodeResource(context.resources, ImageResources.launcherIcon))
        assertNotNull(BitmapFactory.decodeResource(context.resources, ImageResources.alarmLargeIcon))
        assertNotNull(ResourcesCompat.getFont(context, res.FontRes.faceFont))
    }

    @Test
    fun watchFaceStyleableIndexesItsArray() {
        // The styleable array has nine entries, and every named index must fall inside it.
        assertEquals(9, WatchFaceStyleable.WatchFaceView.size)
        for (index in intArrayOf(WatchFaceStyleable.secondsLeft, WatchFaceStyleable.touchDisabled,
                WatchFaceStyleable.flat, WatchFaceStyleable.primaryColor, WatchFaceStyleable.secondaryColor,
                WatchFaceStyleable.trackColor, WatchFaceStyleable.contrastColor,
                WatchFaceStyleable.highlightColor, WatchFaceStyleable.title)) {
            assertTrue(index in WatchFaceStyleable.WatchFaceView.indices)
        }
        // ViewIds.navHost must be the same id as R.id.nav_host_fragment.
        assertEquals(R.id.nav_host_fragment, ViewIds.navHost)
    }
}
