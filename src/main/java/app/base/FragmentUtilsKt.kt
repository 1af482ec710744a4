package app.base

import androidx.activity.result.ActivityResultLauncher
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import android.os.Bundle
import app.alarm.AlarmPlayer
import app.res.ColorRes
import app.res.DrawableResources
import app.res.StyleIds
import app.res.ViewIds
import app.res.PreferenceOwner
import app.util.navigateTo
import app.log.Logger
import de.obtato.timebox.preferences.ColorPickerFragment

fun Fragment.setupToolbar() {
    with(requireActivity() as AppCompatActivity) {

        // The toolbar is changed only when the layout has no spinner view.
        if (findViewById<View>(ViewIds.spinner) == null) {
            supportActionBar?.apply {
                setHomeAsUpIndicator(DrawableResources.ic_baseline_close_24)
                setHomeActionContentDescription(StyleIds.timebox_preferences)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }
}

fun Fragment.setupToolbar(@DrawableRes icon: Int) = setToolbarIcon(icon)

fun Fragment.setToolbarIcon(@DrawableRes icon: Int) {
    with(requireActivity() as AppCompatActivity) {

        supportActionBar?.apply {
            setHomeAsUpIndicator(icon)
            setDisplayHomeAsUpEnabled(true)
        }
    }
}

fun ActivityResultLauncher<Intent>.launchIntent(intent: Intent) {
    launch(intent)
}

/**
 * Without an app that handles the intent, nothing is started and the failure is logged.
 */
fun launchSafely(launcher: ActivityResultLauncher<Intent>, intent: Intent) {
    try {
        launcher.launch(intent)
    } catch (e: ActivityNotFoundException) {
        Logger.warn(e, "No activity for %s", intent)
    }
}

/**
 * Both casts throw unless the host is a BaseActivity and this fragment implements
 * PreferenceOwner.
 */
fun Fragment.setVolumeController() {
    with (requireActivity()) {
        this as BaseActivity
        volumeController = this@setVolumeController as PreferenceOwner
    }
}

/**
 * Pair with setVolumeController so volume keys stop reaching a fragment that is gone.
 */
fun Fragment.clearVolumeController() {
    with (requireActivity()) {
        this as BaseActivity
        volumeController = null
    }
}

fun Fragment.createRingtoneIntent(ringtoneUri: String?): Intent {
    val defaultUri = AlarmPlayer.getDefaultUri(requireContext())
    return Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
        putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
        putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false)
        putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
        putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, defaultUri)
        // A null or empty stored URI preselects the default sound; the default and silent entries
        // are hidden from the picker.
        if (ringtoneUri.isNullOrEmpty()) {
            putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, defaultUri)
        } else {
            putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ringtoneUri))
        }
    }
}

/**
 * Shows a color picker either as navigation destination or as dialog.
 *
 * @param createDialog The factory to create the dialog, used if the color picker is shown as dialog
 * @param navResId The navigation resource ID, used if the color picker is shown as navigation destination
 * @param key The key of the color preference that is edited by the picker, passed as argument to the picker
 */
fun Fragment.showColorPicker(createDialog: () -> Fragment, @IdRes navResId: Int, key: String?) {
    // Dual-pane layouts navigate to a destination, while others show a dialog; both branches pass
    // the key under "arg:model".
    if (resources.getBoolean(ColorRes.kIsDualPane)) {
        findNavController().navigateTo(navResId, bundleOf("arg:model" to key))
    } else {
        (createDialog.invoke() as ColorPickerFragment).apply {
            arguments = bundleOf("arg:model" to key)
        }.show(parentFragmentManager, "dialog")
    }
}

/**
 * Shows a dialog either as navigation destination or as [DialogFragment].
 *
 * @param createDialog The factory to create the dialog, used if it is shown as [DialogFragment]
 * @param navResId The navigation resource ID, used if the dialog is shown as navigation destination
 * @param args The arguments passed to the dialog
 * @param extras The navigator extras, used if the dialog is shown as navigation destination
 */
fun Fragment.showNavigationDialog(createDialog: () -> Fragment, @IdRes navResId: Int, args: Bundle? = null, extras: Navigator.Extras? = null) {
    if (resources.getBoolean(ColorRes.kIsDualPane)) {
        NavHostFragment.findNavController(this).navigateTo(navResId, args, null, extras)
    } else {
        createDialog.invoke().apply {
            // The factory must return a DialogFragment, or this cast throws.
            this as DialogFragment
            // Null args keep the dialog's own arguments; extras are used only in the navigation
            // branch.
            args?.let {
                arguments = it
            }
            show(this@showNavigationDialog.parentFragmentManager, "dialog")
        }
    }
}

/**
 * Navigates to the destination [containerId] on dual-pane layouts, else shows a dialog; the key is passed as
 * argument "arg:model".
 */
fun Fragment.showFragment(createFragment: () -> Fragment, @IdRes containerId: Int, key: String?) {
    val fragment = createFragment().apply { arguments = bundleOf("arg:model" to key) }
    if (resources.getBoolean(ColorRes.kIsDualPane)) {
        // The alert editor's container id is the settings graph's picker destination.
        findNavController().navigateTo(containerId, fragment.arguments)
    } else {
        (fragment as DialogFragment).show(parentFragmentManager, "dialog")
    }
}
