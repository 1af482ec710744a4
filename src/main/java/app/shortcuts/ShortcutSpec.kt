/*
 * Models one launcher shortcut for a timer and converts it to and from platform objects. A spec
 * holds an id, a label, a start duration in seconds, a sort order, a style and display options.
 * toShortcutInfo renders a tinted icon and attaches the launch intent from buildIntent, whose
 * extras fromIntent later reads back into a spec. createShortcuts turns an ordered list of specs
 * into at most the allowed number of ShortcutInfo entries, or into a single create-shortcut entry
 * when there are no specs.
 */
package app.shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.core.graphics.ColorUtils
import app.prefs.ThemeManager
import androidx.appcompat.content.res.AppCompatResources
import app.res.DrawableResources
import app.res.ImageResources
import app.res.StyleIds
import de.obtato.timebox.MainActivity

/**
 * Describes a single dynamic shortcut.
 */
class ShortcutSpec(
    shortcutId: Int,
    label: String?,
    duration: Int,
    orderKey: Int,
    fullscreen: Boolean = false,
    lockscreen: Boolean = false,
    styleId: Int
) {
    /** The id of the shortcut. */
    var shortcutId: Int

    /**
     * Derived from shortcutId and set as the intent data in buildIntent, so the intents of
     * different shortcuts differ by id.
     */
    val shortcutUrl: String
        get() = "https://shortcuts.example/shortcut/${shortcutId}"

    /**
     * The id of another shortcut that groups this shortcut.
     */
    var groupId: Int? = null

    /**
     * Does this shortcut have a non-blank ringtone uri?
     */
    val hasRingtoneUri: Boolean
        get() {
            // False for null, empty and whitespace-only strings.
            return !(ringtoneUri.isNullOrBlank())
        }

    /** The label of the shortcut. */
    var label: String?

    /** An optional ringtone uri. */
    var ringtoneUri: String? = null

    var isRingtoneEnabled: Boolean = false

    /**
     * The timer style to use for the launched activity, or -1 to use the theme's style.
     */
    var styleId: Int

    fun hasStyle(): Boolean {
        return styleId != -1
    }

    /**
     * The number of seconds to automatically start the timer with, never negative.
     */
    var autoStartSeconds: Int = 0
        set(value) {
            // Throws IllegalArgumentException for negative values. Because init assigns through
            // this setter, a negative duration also fails construction.
            require(value >= 0) { "Seconds must be non negative: $value" }
            field = value
        }

    /** The sort order. */
    var sortOrder: Int

    var isFullscreen: Boolean
    var isLockscreen: Boolean

    init {
        this.label = label
        this.shortcutId = shortcutId
        this.autoStartSeconds = duration
        this.sortOrder = orderKey
        this.styleId = styleId
        this.isFullscreen = fullscreen
        this.isLockscreen = lockscreen
    }

    /**
     * No-argument constructor with zeros and no label. Its styleId of 0 counts as a style for
     * hasStyle, since only -1 does not.
     */
    constructor() : this(0, null, 0, 0, styleId = 0)

    private fun buildShortcutKey(): String {
        return "shortcut_" + this.shortcutId
    }

    private fun createColorFilter(themeManager: ThemeManager): ColorFilter {
        // A set style takes its color from the style code; otherwise the current theme's color is
        // used.
        val tintColorValue = if (hasStyle()) {
            themeManager.getColorForCode(this.styleId, 0)
        } else {
            themeManager.getColorFor(themeManager.themeResId, 0)
        }

        // Alpha is forced to 255 so the tint is opaque, and SRC_IN paints that color over the
        // icon's non-transparent pixels only.
        return PorterDuffColorFilter(ColorUtils.setAlphaComponent(tintColorValue, 255), PorterDuff.Mode.SRC_IN)
    }

    fun applyTint(view: ImageView?, themeManager: ThemeManager) {
        if(view == null) return
        view.colorFilter = this.createColorFilter(themeManager)
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun toShortcutInfo(context: Context, themeManager: ThemeManager, index: Int): android.content.pm.ShortcutInfo {
        // Null or empty labels become a single space, since ShortcutInfo.Builder rejects empty
        // labels.
        val labelText = this.label.let { if (!it.isNullOrEmpty()) it else " " }

        val iconDrawable = AppCompatResources.getDrawable(context, DrawableResources.shortcutIcon)
        val shortcutIcon = if (iconDrawable != null) {
            iconDrawable.colorFilter = this.createColorFilter(themeManager)
            // The tinted drawable is drawn into a bitmap at its intrinsic size so the color
            // becomes part of the Icon. The untinted launcher icon is the fallback when the
            // drawable cannot be loaded.
            val bmp = android.graphics.Bitmap.createBitmap(iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight, android.graphics.Bitmap.Config.ARGB_8888)
            val canvas = android.graphics.Canvas(bmp)
            iconDrawable.setBounds(0, 0, canvas.width, canvas.height)
            iconDrawable.draw(canvas)
            Icon.createWithBitmap(bmp)
        } else {
            Icon.createWithResource(context, ImageResources.launcherIcon)
        }

        // The id is "shortcut_" plus shortcutId, and the rank is the list position passed in by
        // createShortcuts.
        return ShortcutInfo.Builder(context, buildShortcutKey())
            .setShortLabel(labelText)
            .setLongLabel(labelText)
            .setRank(index)
            .setIcon(shortcutIcon)
            .setIntent(buildIntent(context))
            .build()
    }

    fun buildIntent(context: Context): Intent {
        val intent = Intent("android.intent.action.MAIN")
        intent.setClass(context, MainActivity::class.java)
        intent.setData(Uri.parse(this.shortcutUrl))
        // CLEAR_TOP reuses an existing MainActivity in the task and finishes the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("auto_start_seconds", this.autoStartSeconds)
        intent.putExtra("style_id", this.styleId)
        intent.putExtra("fullscreen", this.isFullscreen)
        intent.putExtra("lockscreen", this.isLockscreen)
        return intent
    }

    fun isSameGroup(other: ShortcutSpec?): Boolean {
        // Compares the other spec's id with this groupId; with a null other and a null groupId,
        // this returns true.
        return other?.shortcutId == this.groupId
    }

    override fun toString(): String {
        return "Shortcut \"${this.label}\" [id=${this.shortcutId}, sort=${this.sortOrder}]"
    }

    companion object {
        fun fromIntent(intent: Intent): ShortcutSpec? {
            val autoStartSeconds = intent.getIntExtra("auto_start_seconds", 0)
            // Only intents with a positive auto_start_seconds yield a spec. For example,
            // auto_start_seconds 90 with no style_id gives a spec labeled Fallback with id 0, 90
            // seconds and styleId -1, the theme style.
            return if (autoStartSeconds > 0) {
                val styleId = intent.getIntExtra("style_id", -1)
                val fullscreen = intent.getBooleanExtra("fullscreen", false)
                val lockscreen = intent.getBooleanExtra("lockscreen", false)
                ShortcutSpec(0, "Fallback", autoStartSeconds, 0, fullscreen, lockscreen, styleId)
            } else {
                null
            }
        }

        fun createShortcuts(
            context: Context,
            maxShortcuts: Int,
            shortcutSpecs: List<ShortcutSpec>?,
            themeManager: ThemeManager
        ): List<ShortcutInfo> {
            if (!shortcutSpecs.isNullOrEmpty()) {
                // For example, maxShortcuts 4 with 6 specs takes the first 4 in list order, ranked
                // 0 to 3. A max of 0 or less yields an empty list.
                val limit = maxShortcuts.coerceAtMost(shortcutSpecs.size)
                val mutableList = ArrayList<ShortcutInfo>(limit)
                for (i in 0..<limit) {
                    val shortcutSpec = shortcutSpecs[i]
                    val shortcutInfo = shortcutSpec.toShortcutInfo(context, themeManager, i)
                    mutableList.add(shortcutInfo)
                }

                return mutableList
            }

            // With no specs, offers one create-shortcut entry that opens MainActivity, as long as
            // the launcher allows any shortcut.
            return if (maxShortcuts > 0) {
                val shortcutInfo = ShortcutInfo.Builder(context, "create_shortcut")
                    .setShortLabel(context.getString(StyleIds.createShortcutShortLabel))
                    .setLongLabel(context.getString(StyleIds.createShortcutLongLabel))
                    .setRank(0)
                    .setIcon(Icon.createWithResource(context, ImageResources.launcherIcon))
                    .setIntent(MainActivity.createIntent(context))
                    .build()

                listOf(shortcutInfo)
            } else {
                emptyList()
            }
        }
    }
}
