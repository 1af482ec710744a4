/*
 * Checks injection for the remaining entry points: both services when created, the manifest
 * broadcast receiver on its first delivered broadcast, and a custom view built inside an injected
 * activity. Shared objects are compared with the graph's singletons through graphSingleton.
 */
package app.res

import android.content.Intent
import android.os.Looper
import de.obtato.timebox.AlarmService
import de.obtato.timebox.NotificationHelper
import de.obtato.timebox.NotificationService
import de.obtato.timebox.preferences.SettingsActivity
import de.obtato.timebox.view.WatchFaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceInjectionTest {

    @Test
    fun alarmServiceGetsItsFieldsWhenCreated() {
        // create() runs the service's onCreate, by which point the fields must be set.
        val service = Robolectric.buildService(AlarmService::class.java).create().get()
        assertInjected(service, "timer", "expirationBehavior", "alertPlayer")
        assertSame(graphSingleton("timerProvider"), service.timer)
    }

    @Test
    fun notificationServiceGetsItsFieldsWhenCreated() {
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        assertInjected(service, "timer", "notifications")
        assertSame(graphSingleton("notificationHelperProvider"), service.notifications)
    }

    @Test
    fun theManifestReceiverIsInjectedOnItsFirstBroadcast() {
        val intent = Intent(NotificationHelper.PAUSE_INTENT).setPackage(app.packageName)
        // Asks the shadow application which manifest receivers match the pause action in this
        // package, and exactly one must match.
        val receivers = shadowOf(app).getReceiversForIntent(intent)
        assertEquals(1, receivers.size)
        val receiver = receivers[0] as AlarmReceiver
        // Sending the broadcast and idling the main looper delivers it. The receiver's fields are
        // checked only after that delivery.
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
        assertInjected(receiver, "alertSource", "expirationBehavior", "alarmNotifier", "autoRepeat", "timer")
        assertSame(graphSingleton("timerProvider"), receiver.timer)
    }

    @Test
    fun watchFaceViewGetsItsFieldsInAnInjectedActivity() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The view is built with the activity as its context, and its fields are expected to be
        // set by the time the constructor returns.
        val view = WatchFaceView(activity)
        assertInjected(view, "themePreference", "feedbackPreference")
        assertSame(graphSingleton("themeManagerProvider"), view.themePreference)
    }
}
