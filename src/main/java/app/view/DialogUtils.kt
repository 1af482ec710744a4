/*
 * Shows a one-button message dialog through DialogBuilder. Every function here, whether the Kotlin
 * or the Java form, ends in showMessageDialog, which passes the title, message and OK action
 * straight through.
 */
package app.view

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes

/**
 * Message dialogs: an optional title, the message and an OK button that runs the optional action.
 */
object DialogUtils {

    @JvmStatic
    fun showMessageDialog(
        activity: Activity,
        @StringRes title: Int? = null,
        @StringRes messageResId: Int,
        positiveAction: (() -> Unit)? = null
    ) {
        DialogBuilder(activity).apply {
            // A null title sets no title, so the dialog shows only the message.
            title?.let { setTitle(it) }
            setMessage(messageResId)
            // The OK button uses the platform's android.R.string.ok text and is given
            // positiveAction, which may be null.
            addButton(android.R.string.ok, positiveAction)
        }.show()
    }

    @JvmStatic
    fun showErrorDialog(activity: Activity, @StringRes titleId: Int?, @StringRes messageId: Int) =
        showMessageDialog(activity, titleId, messageId)

    /**
     * Shows the message with no title and no action.
     */
    @JvmStatic
    fun show(activity: Activity, @StringRes messageResId: Int) = showMessageDialog(activity, messageResId = messageResId)
}

fun Activity.showAlertDialog(@StringRes titleId: Int? = null, @StringRes messageId: Int, action: (() -> Unit)? = null) =
    DialogUtils.showMessageDialog(this, titleId, messageId, action)

fun showInfo(activity: Activity, @StringRes title: Int? = null, @StringRes message: Int, onOk: (() -> Unit)? = null) =
    DialogUtils.showMessageDialog(activity, title, message, onOk)

/**
 * context must be an Activity, or the cast throws ClassCastException.
 */
fun showDialog(context: Context, @StringRes titleId: Int?, @StringRes messageId: Int) =
    DialogUtils.showMessageDialog(context as Activity, titleId, messageId)
