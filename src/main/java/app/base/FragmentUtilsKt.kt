package app.base

import androidx.activity.result.ActivityResultLauncher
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
import app.res.VolumeController
import app.util.navigateTo
import de.obtato.timebox.preferences.ColorPickerFragment

fun Fragment.setupToolbar() {
    with(requireActivity() as AppCompatActivity) {

        // The toolbar is changed only when the layout has no spinner view.
        if (findViewById<View>(ViewIds.spinner) == null) {
            supportActionBar?.apply {
                t(DrawableResources.ic_baseline_close_24)
                s(StyleIds.timebox_preferences)
                r(true)
            }
        }
    }
}

fun Fragment.setToolbarTitle(@DrawableRes icon: Int) {
    with(requireActivity() as AppCompatActivity) {

        supportActionBar?.apply {
            t(icon)
            r(true)
        }
    }
}

fun launchIntent(launcher: ActivityResultLauncher<Intent>, intent: Intent) {
    launcher.launch(intent)
}

/**
 * Both casts throw unless the host is a BaseActivity and this fragment implements
 * VolumeController.
 */
fun Fragment.setVolumeController() {
    with (requireActivity()) {
        this as BaseActivity
        volumeController = this@setVolumeController as VolumeController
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
        navigateTo(findNavController(), navResId, bundleOf("arg:model" to key))
    } else {
        (createDialog.invoke() as ColorPickerFragment).apply {
            arguments = bundleOf("arg:model" to key)
        }.Y2(B0(), "dialog")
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
        navigateTo(NavHostFragment.findNavController(this), navResId, args, null, extras)
    } else {
        createDialog.invoke().apply {
            // The factory must return a DialogFragment, or this cast throws.
            this as DialogFragment
            // Null args keep the dialog's own arguments; extras are used only in the navigation
            // branch.
            args?.let {
                arguments = it
            }
            Y2(this@showNavigationDialog.B0(), "dialog")
        }
    }
}
