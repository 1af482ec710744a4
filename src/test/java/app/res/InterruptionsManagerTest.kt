/*
 * Sets the shadow NotificationManager's interruption filter, then checks whether a manager from
 * InterruptionsManager.create asks for do-not-disturb access. Each manager is built fresh with a
 * StreamVolume of maximum 7 and a VibratorPreference over a separately named preferences file.
 */
package app.res

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import app.prefs.StreamVolume
import app.prefs.VibratorPreference
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The do-not-disturb check behind the timer screen's prompt, as the graph creates it. */
@RunWith(RobolectricTestRunner::class)
class InterruptionsManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A named file keeps these preferences apart from the default preferences that other tests
     * write.
     */
    private val prefs = app.getSharedPreferences("interruptions_test", Context.MODE_PRIVATE)
    private val notificationManager = app.getSystemService(NotificationManager::class.java)

    /**
     * Each test calls this after setting the filter, so the check sees the current filter.
     */
    private fun manager() = InterruptionsManager.create(app, StreamVolume(app, prefs, 7), VibratorPreference(app, prefs))

    @Test
    fun asksWhenDoNotDisturbSilencesEverything() {
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)

        // INTERRUPTION_FILTER_NONE silences alarms as well, so permission is required.
        assertTrue(manager().isPermissionRequired())
    }

    @Test
    fun doesNotAskWhenAlarmsMaySound() {
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS)

        // INTERRUPTION_FILTER_ALARMS still lets alarms through, so no prompt is needed.
        assertFalse(manager().isPermissionRequired())
    }
}
