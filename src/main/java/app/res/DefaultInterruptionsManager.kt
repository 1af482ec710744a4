/*
 * Decides whether to prompt the user about the Do Not Disturb interruption filter, which can
 * silence alarms. isPermissionRequired combines the alert mute and vibrate settings, the live
 * filter from NotificationManager and the time of the last prompt, which is kept in the
 * "interruptions_manager" preferences. requestPermission shows the dialog and records that time,
 * which keeps the prompt away for the next interval.
 */
package app.res

import app.alarm.AlertControls
import app.log.Logger
import app.prefs.LongPreference
import app.prefs.VibratorPreference
import app.view.DialogUtils
import android.app.Activity
import android.app.NotificationManager
import android.content.Context

internal class DefaultInterruptionsManager(
    context: Context,
    private val volume: AlertControls,
    private val vibratorPreference: VibratorPreference
) : InterruptionsManager() {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * With the default of 0, wasRecentlyAccessed is false until the first prompt is shown.
     */
    private val lastAccess = LongPreference(
        context.getSharedPreferences("interruptions_manager", Context.MODE_PRIVATE),
        "last_access",
        0L
    )

    // No readable name is resolved for a filter value.
    private fun describeFilter(filter: Int): String? = null

    private fun wasRecentlyAccessed() =
        lastAccess.getValue() > System.currentTimeMillis() - InterruptionsManager.promptIntervalMillis

    private fun touchLastAccess() = lastAccess.setValue(System.currentTimeMillis())

    /**
     * The prompt is needed only when the alarm would make sound or vibrate, the filter blocks it,
     * and no prompt fell within the interval.
     */
    override fun isPermissionRequired() =
        (!volume.isMuted || vibratorPreference.isVibrateEnabled) && !isAlarmAudible && !wasRecentlyAccessed()

    override fun requestPermission(activity: Activity) {
        DialogUtils.show(activity, messageResId = StyleIds.INTERRUPTIONS)
        // Stamping the time after the dialog suppresses isPermissionRequired for
        // promptIntervalMillis, so the prompt is not shown again straight away.
        touchLastAccess()
    }

    val isAlarmAudible: Boolean
        get() {
            // An unreadable filter is treated as unknown, which still allows the alarm.
            val filter = try {
                notificationManager.currentInterruptionFilter
            } catch (ex: Exception) {
                Logger.logException(ex, "Unable to read current value of interruption filter")
                NotificationManager.INTERRUPTION_FILTER_UNKNOWN
            }
            // Only INTERRUPTION_FILTER_NONE counts as blocking; priority-only or alarms-only
            // filters still let the alarm play.
            val canPlayAlarm = filter != NotificationManager.INTERRUPTION_FILTER_NONE
            Logger.logMessage("Interruption filter=%s, can play alarm=%b", describeFilter(filter), canPlayAlarm)
            return canPlayAlarm
        }
}
