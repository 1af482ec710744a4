/*
 * Drives AlarmActivity under Robolectric over the app's graph, with the keyguard marked locked as
 * when the screen appears on a locked device. Tests build the activity from createIntent and fire
 * the timer by starting it and calling onAlarmFired. They then check the title clock, the slider,
 * and the single button whose role follows expirationBehavior. Screens supplies the shared app,
 * prepare, and the looper helpers idle, idleFor and waitUntil.
 */
package de.obtato.timebox

import android.app.KeyguardManager
import android.widget.Button
import android.widget.TextView
import app.alarm.AlarmBehavior
import com.ncorti.slidetoact.SlideToActView
import de.obtato.timebox.Screens.app
import de.obtato.timebox.Screens.idle
import de.obtato.timebox.Screens.idleFor
import de.obtato.timebox.Screens.prepare
import de.obtato.timebox.Screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The full-screen alarm (AlarmActivity, started as the alarm notification's full-screen intent
 * starts it) over the app's graph: the elapsed time, the slider, snooze and dismiss.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmScreenTest {

    /** The alarm screen as it comes up over the lock screen. */
    private fun build(name: String? = null): ActivityController<AlarmActivity> {
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        return Robolectric.buildActivity(AlarmActivity::class.java, AlarmActivity.createIntent(app, name))
    }

    /** A timer of [seconds] that has just run out, as AlarmService reports it. */
    private fun fire(activity: AlarmActivity, seconds: Int = 1) {
        // Starting and firing at once skips the wait; the length matters only where the timer is
        // later restarted.
        activity.timer.start(seconds, true)
        activity.timer.onAlarmFired()
        idle()
    }

    @Test
    fun theAlarmScreenShowsTheTimeSinceTheAlarm() {
        prepare()
        val activity = build("Tea").setup().get()
        fire(activity)

        // Three seconds of idle clock after firing make the title read 00:03.
        idleFor(3000)

        assertEquals(app.getString(R.string.alarm_time_named, "Tea", "00:03"),
            activity.findViewById<TextView>(R.id.titleView).text.toString())
    }

    @Test
    fun slidingStopsTheAlarmAndClosesTheScreen() {
        prepare()
        val activity = build().setup().get()
        fire(activity)
        assertTrue(activity.audioAlarm.isActive())

        activity.findViewById<SlideToActView>(R.id.slider).completeSlider()
        idleFor(3000)

        assertFalse(activity.audioAlarm.isActive())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun snoozeRestartsTheTimerAfterTheRemindMinutes() {
        prepare()
        val controller = build().create()
        val activity = controller.get()
        // Set between create and start, so the screen's later lifecycle steps see REMIND and 5
        // minutes.
        activity.expirationBehavior.setBehavior(AlarmBehavior.REMIND)
        activity.expirationBehavior.setMinutes(5)
        controller.start().resume().visible()
        fire(activity)
        val button = activity.findViewById<Button>(R.id.button)
        // The label is the plural form for 5 minutes.
        assertEquals(app.resources.getQuantityString(R.plurals.snooze_count, 5, 5), button.text.toString())

        button.performClick()
        idle()

        assertFalse(activity.audioAlarm.isActive())
        assertTrue(activity.timer.isStarted)
        // Snooze restarts the timer at 5*60 = 300 seconds; the range allows for one second
        // passing.
        assertTrue(activity.timer.remainingSeconds in 299..300)
    }

    @Test
    fun dismissHandsOnToAutoRepeat() {
        prepare()
        val controller = build().create()
        val activity = controller.get()
        activity.expirationBehavior.setBehavior(AlarmBehavior.NOTHING)
        controller.start().resume().visible()
        fire(activity, 45)
        // With NOTHING, AlarmService stops the timer once it has fired.
        activity.timer.stopAlarm()
        val button = activity.findViewById<Button>(R.id.button)
        assertEquals(app.getString(R.string.to_dismiss), button.text.toString())

        button.performClick()

        // The restart after dismiss is not done when the click returns, so the test polls for it;
        // the range is 45 seconds with one second of slack.
        waitUntil { activity.timer.isStarted }
        assertTrue(activity.timer.remainingSeconds in 44..45)
    }
}
