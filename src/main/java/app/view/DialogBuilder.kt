/*
 * Collects a title, message, buttons and a cancel action through chained setters, then show()
 * inflates a custom layout into a Material alert dialog. Each button is wrapped in a DialogButton
 * that, when clicked, runs after a resource-defined delay, dismissing the dialog before calling
 * its action.
 */
package app.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import app.res.LayoutIds
import app.res.ViewIds
import app.util.getDuration
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogBuilder(private val activity: Activity) {

    /**
     * A Runnable bound to one dialog via attachDialog; run dismisses that dialog first, then
     * invokes the optional action.
     */
    class DialogButton(val label: String?, private val action: (() -> Unit)?) : Runnable {

        private var dialog: Dialog? = null

        fun attachDialog(dialog: Dialog): Runnable = apply { this.dialog = dialog }

        override fun run() {
            dialog?.dismiss()
            action?.invoke()
        }
    }

    private var message: String? = null
    private var title: String? = null
    private var cancelListener: (() -> Unit)? = null
    private val buttons = ArrayList<DialogButton>(4)
    /**
     * STACKED lays buttons out vertically; any other style lays them out horizontally.
     */
    private var style = DialogStyle.STACKED

    fun setOnCancelListener(action: () -> Unit) = apply { cancelListener = action }

    fun addButton(@StringRes labelId: Int, action: (() -> Unit)?) =
            apply { buttons.add(DialogButton(activity.getString(labelId), action)) }

    fun addButton(label: String, action: (() -> Unit)?) =
            apply { buttons.add(DialogButton(label, action)) }

    fun setMessage(@StringRes id: Int) = apply { message = activity.getString(id) }

    fun setMessage(text: String?) = apply { message = text }

    fun setStyle(style: DialogStyle) = apply { this.style = style }

    fun setTitle(@StringRes id: Int) = apply { title = activity.getString(id) }

    @UiThread
    fun show() {
        // Skips showing when the activity is finishing, so no dialog is attached to a closing
        // window.
        if (activity.isFinishing)
            return

        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(LayoutIds.dialog, null)

        // A null or blank message or title hides its view instead of leaving empty space.
        if (message.isNullOrBlank())
            view.findViewById<View>(android.R.id.message).visibility = View.GONE
        else
            view.findViewById<TextView>(android.R.id.message).text = message

        if (title.isNullOrBlank())
            view.findViewById<View>(android.R.id.title).visibility = View.GONE
        else
            view.findViewById<TextView>(android.R.id.title).text = title

        @SuppressLint("InflateParams")
        val dialog = MaterialAlertDialogBuilder(activity)
                .setView(view)
                .create()

        val duration = activity.resources.getDuration()

        with(view.findViewById<LinearLayout>(ViewIds.buttonContainer)) {
            orientation = if (style == DialogStyle.STACKED)
                LinearLayout.VERTICAL
            else
                LinearLayout.HORIZONTAL

            // Buttons appear in the order they were added.
            for (button in buttons) {
                inflater.inflate(LayoutIds.button, null).apply {
                    (this as Button).text = button.label
                    // The click is posted with the resource duration as delay, so dismissal and
                    // the action run after that pause; attachDialog binds the button to this
                    // dialog each time show runs.
                    setOnClickListener { postDelayed(button.attachDialog(dialog), duration) }
                }.also {
                    val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT
                    addView(it, wrapContent, wrapContent)
                }
            }
        }

        // A cancel listener is installed only when one was set.
        cancelListener?.let { onCancel ->
            dialog.setOnCancelListener { onCancel() }
        }

        dialog.show()
    }
}
