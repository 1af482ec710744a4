/*
 * Wraps a TimerInputController in a Material dialog that hands the entered duration, in seconds,
 * to a callback only when the input is valid.
 */
package app.view

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.binding.TimerSettingsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class TimerDialog(private val activity: Activity) {
    /**
     * The view and controller are created once per TimerDialog, so calling setTime before
     * showDialog pre-fills the inputs.
     */
    private val controller = TimerSettingsBinding
            .inflate(activity.layoutInflater, null, false)
            .run { TimerInputController(activity, this) }

    fun setTime(seconds: Int) = apply { controller.setTime(seconds) }

    fun showDialog(newTimer: (Int) -> Unit) {
        val dialog = MaterialAlertDialogBuilder(activity)
                .setView(controller.binding.root)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .create()

        // The positive listener is replaced after show because the builder's own button handling
        // always dismisses; getButton returns the button only once the dialog is shown.
        dialog.setOnShowListener { bindPositiveClick(dialog, this, newTimer) }
        dialog.show()
    }

    companion object {
        private fun bindPositiveClick(dialog: AlertDialog, timer: TimerDialog,
                                      action: (Int) -> Unit) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                val seconds = timer.controller.seconds
                // -1 marks rejected input. setErrorVisible(true) shows the error label instead of
                // closing.
                if (seconds != -1) {
                    dialog.dismiss()
                    action(seconds)
                } else {
                    timer.controller.setErrorVisible(true)
                }
            }
        }
    }
}
