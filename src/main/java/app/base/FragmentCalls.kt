/*
 * Each function only forwards its arguments to the fragment's extension and returns that result,
 * adding no checks and keeping no state.
 */
package app.base

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.Navigator

// The fragment helpers in the forms some callers use: the fragment as first argument, or another
// name for the same helper.

fun setupToolbar(fragment: Fragment) = fragment.setupToolbar()

fun setToolbarIcon(fragment: Fragment, @DrawableRes icon: Int) = fragment.setToolbarIcon(icon)

/**
 * Forwards to setVolumeController, whose name differs from this wrapper's.
 */
fun setButtonHandler(fragment: Fragment) = fragment.setVolumeController()

fun clearButtonHandler(fragment: Fragment) = fragment.clearVolumeController()

/**
 * Passes the possibly null ringtoneUri through unchanged.
 */
fun createRingtonePickerIntent(fragment: Fragment, ringtoneUri: String?) = fragment.createRingtoneIntent(ringtoneUri)

fun showColorPicker(fragment: Fragment, createDialog: () -> Fragment, @IdRes navResId: Int, key: String?) =
    fragment.showColorPicker(createDialog, navResId, key)

/**
 * Makes the same call as showColorPicker, so it opens the dialog through showColorPicker.
 */
fun showPickerDialog(fragment: Fragment, createDialog: () -> Fragment, @IdRes navResId: Int, key: String?) =
    fragment.showColorPicker(createDialog, navResId, key)

fun showNavigationDialog(fragment: Fragment, createDialog: () -> Fragment, @IdRes navResId: Int, args: Bundle? = null, extras: Navigator.Extras? = null) =
    fragment.showNavigationDialog(createDialog, navResId, args, extras)

/**
 * Leaves args and extras to the extension's own defaults.
 */
fun showDialogFragment(fragment: Fragment, createDialog: () -> Fragment, @IdRes navResId: Int) =
    fragment.showNavigationDialog(createDialog, navResId)
