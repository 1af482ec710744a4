/*
 * Maps the call names the alert screens use onto Alert, ThemeManager, ThemeCodec, VibrateModeUtils
 * and AlarmVibrator. Four Boolean properties read and write the matching is- accessors. The theme
 * helpers pass a stored theme code or a theme resource id straight through. The vibration helpers
 * first turn a stored pattern code into a mode with vibrateModeFromCode and then call the overload
 * that takes the mode.
 */
package de.obtato.timebox.alerts

import android.content.res.Resources
import app.alarm.AlarmVibrator
import app.alerts.ui.Alert
import app.prefs.ThemeManager
import app.prefs.VibrateModeUtils

// The alert screens call these under the names below; the classes name them otherwise.

// An alert's four effect switches (Alert's getters are isSoundEnabled(), isVibrate(), isTts(),
// isColorEnabled()).

internal var Alert.soundEnabled: Boolean
    get() = isSoundEnabled
    set(value) { isSoundEnabled = value }

internal var Alert.vibrate: Boolean
    get() = isVibrate
    set(value) { isVibrate = value }

internal var Alert.tts: Boolean
    get() = isTts
    set(value) { isTts = value }

internal var Alert.colorEnabled: Boolean
    get() = isColorEnabled
    set(value) { isColorEnabled = value }

// An alert's colour is a stored theme code (ThemeManager.toCode); the colour picker works with
// theme resources.

/** The title of the theme with the stored [code]. */
internal fun ThemeManager.colorNameRes(code: Int): Int = getThemeNameRes(code)

/** The theme resource of the stored [code]. */
internal fun ThemeManager.ThemeCodec.themeResOf(code: Int): Int = toResId(code)

/** The stored code of the theme resource [themeResId]. */
internal fun ThemeManager.ThemeCodec.colorCodeOf(themeResId: Int): Int = toCode(themeResId)

// An alert's vibration pattern is stored as its code (Alert.vibrationPattern).

internal fun VibrateModeUtils.vibrateModeName(code: String, res: Resources): String =
    vibrateModeName(vibrateModeFromCode(code), res)

/**
 * Finds the position of the code's mode in options by converting the code and delegating to the
 * overload that takes a mode.
 */
internal fun VibrateModeUtils.indexOfMode(res: Resources, code: String, options: Array<String>): Int =
    indexOfMode(res, vibrateModeFromCode(code), options)

/** Vibrates the pattern with the stored [code] once (the editor's preview). */
internal fun AlarmVibrator.vibrate(code: String) = startVibration(VibrateModeUtils.vibrateModeFromCode(code))
