/*
 * Callers get an instance only through create, which picks between DefaultInterruptionsManager and
 * NoopInterruptionsManager by API level; after that they use just isPermissionRequired and
 * requestPermission.
 */
package app.res

import android.app.Activity
import android.content.Context
import android.os.Build
import app.alarm.AlertControls
import app.prefs.VibratorPreference
import java.util.concurrent.TimeUnit

/**
 * Tells whether do-not-disturb may silence the alarm, and asks the user to let it through.
 */
abstract class InterruptionsManager {

    abstract fun isPermissionRequired(): Boolean

    abstract fun requestPermission(activity: Activity)

    /**
     * promptIntervalMillis is 86,400,000 ms, computed once when the companion is initialized.
     */
    companion object {
        /** After a prompt, no other prompt is shown for this long (one day). */
        val promptIntervalMillis: Long = TimeUnit.DAYS.toMillis(1)

        /** The interruption filter can be read from API 23 on; below that nothing is handled. */
        @JvmStatic
        fun create(context: Context, volume: AlertControls, vibratorPreference: VibratorPreference): InterruptionsManager =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only this branch uses context, volume and vibratorPreference; the other ignores
                // them.
                DefaultInterruptionsManager(context, volume, vibratorPreference)
            } else {
                NoopInterruptionsManager()
            }
    }
}
