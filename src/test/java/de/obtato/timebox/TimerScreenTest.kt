/*
 * Drives the timer tab through Robolectric. Each test calls prepare before launch, gets
 * MainActivity, and then acts on the screen. It feeds touch sequences built with onFace to the
 * laid-out WatchFaceView, clicks menu items or sends back through the dispatcher, and advances the
 * main looper with idle or idleFor. With autoStart = false, a time set by dragging is expected to
 * wait paused. The activity's timer is the shared state: the UI changes it, and the assertions
 * read it (paused, started, stopped, remaining seconds) together with the visible views.
 */
package de.obtato.timebox

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.obtato.timebox.Screens.idle
import de.obtato.timebox.Screens.idleFor
import de.obtato.timebox.Screens.launch
import de.obtato.timebox.Screens.onFace
import de.obtato.timebox.Screens.prepare
import de.obtato.timebox.Screens.touch
import app.shortcuts.ShortcutSpec
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obtato.timebox.view.WatchFaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The timer tab (TimerFragment with its WatchFaceView) and the duration dialog, driven as a user
 * does: touches on the face, the toolbar items, the back key, the dialog's fields and buttons.
 */
@RunWith(RobolectricTestRunner::class)
class TimerScreenTest {

    /**
     * Fails early if the face has no width yet, because touches aimed at points on a face that is
     * not laid out would mean nothing.
     */
    private fun face(activity: MainActivity): WatchFaceView =
        activity.findViewById<WatchFaceView>(R.id.watchFace).also { assertTrue("laid out", it.width > 0) }

    @Test
    fun draggingTheFaceSetsTheTime() {
        prepare(autoStart = false)
        val activity = launch().get()
        val face = face(activity)

        // Drags through four points, from 0 to 15 as passed to onFace. The last point sets the
        // time: 15 × 60 = 900 seconds, shown as "15:00".
        touch(face, onFace(face, 0), onFace(face, 5), onFace(face, 10), onFace(face, 15))

        assertTrue(activity.timer.isPaused())
        assertEquals(900, activity.timer.remainingSeconds)
        assertEquals("15:00", activity.findViewById<TextView>(R.id.remainingTime).text.toString())
    }

    @Test
    fun aDragTakenOverByTheParentSetsTheTimeReachedAndTheNextTouchIsATap() {
        prepare(autoStart = false)
        val activity = launch().get()
        val face = face(activity)

        // Ends with ACTION_CANCEL instead of an up event, as when a parent view intercepts the
        // gesture. The time reached at the last move point (10, so 600 s) must still be kept.
        touch(face, onFace(face, 0), onFace(face, 5), onFace(face, 10), end = MotionEvent.ACTION_CANCEL)
        assertTrue(activity.timer.isPaused())
        assertEquals(600, activity.timer.remainingSeconds)

        // After the cancelled drag, a single touch must count as a tap and not as the rest of the
        // drag, so it starts the timer.
        touch(face, onFace(face, 30))
        assertTrue(activity.timer.isStarted)
    }

    @Test
    fun leavingTheTabWhileALockingShortcutAnimatesItsStartKeepsTheAppRunning() {
        prepare(autoStart = true)
        val activity = launch().get()

        // The next shortcut of a chain starts while the timer tab shows; the user switches tabs at once.
        activity.timer.startFromTemplate(ShortcutSpec(0, "Tea", 120, 0, false, true, -1), true)
        // Switches tabs at once, while the start is still animating. idleFor(3000) then lets that
        // run out with the timer tab gone.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.ShortcutsFragment
        idleFor(3000)

        // The timer keeps running, and the tab change must not have finished the activity.
        assertTrue(activity.timer.isStarted)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aTapStartsPausesAndResumesTheTimer() {
        prepare(autoStart = false)
        val activity = launch().get()
        val face = face(activity)
        // Sets ten minutes by dragging first, so the tap has a nonzero time to start.
        touch(face, onFace(face, 0), onFace(face, 5), onFace(face, 10))
        val tap = onFace(face, 30)

        touch(face, tap)
        assertTrue(activity.timer.isStarted)

        touch(face, tap)
        assertTrue(activity.timer.isPaused())
        assertFalse(activity.timer.isStarted)

        touch(face, tap)
        assertTrue(activity.timer.isStarted)
        // The range allows one second to elapse across the start, pause and resume.
        assertTrue(activity.timer.remainingSeconds in 599..600)
    }

    @Test
    fun theStopItemStopsTheTimerButNotWhileLocked() {
        prepare()
        val activity = launch().get()
        val face = face(activity)
        // Starts ten minutes directly on the timer, without the face. idle lets the UI follow.
        activity.timer.start(600, true)
        idle()

        // The lock item flips face.locked. While locked, the stop item must leave the timer
        // running even after 2 s of looper time.
        shadowOf(activity).clickMenuItem(R.id.toggle_lock)
        assertTrue(face.locked)
        shadowOf(activity).clickMenuItem(R.id.stop_timer)
        idleFor(2000)
        assertTrue(activity.timer.isStarted)

        // A second click on the lock item unlocks, and now stop takes effect.
        shadowOf(activity).clickMenuItem(R.id.toggle_lock)
        assertFalse(face.locked)
        shadowOf(activity).clickMenuItem(R.id.stop_timer)
        idleFor(2000)
        assertTrue(activity.timer.isStopped())
    }

    @Test
    fun screenAwakeModeHidesTheBarsAndBackShowsThemAgain() {
        prepare()
        val activity = launch().get()
        val bars = listOf(R.id.OVERLAY, R.id.BACKGROUND).map { activity.findViewById<View>(it) }
        val close = activity.findViewById<View>(R.id.closeButton)

        // The pick_time item enters the mode where OVERLAY and BACKGROUND go GONE and the close
        // button shows. 1500 ms lets the change finish.
        shadowOf(activity).clickMenuItem(R.id.pick_time)
        idleFor(1500)
        assertEquals(listOf(View.GONE, View.GONE), bars.map { it.visibility })
        assertEquals(View.VISIBLE, close.visibility)

        // Back leaves that mode instead of finishing the activity. The bars return and the close
        // button goes INVISIBLE, which keeps its space.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), bars.map { it.visibility })
        assertEquals(View.INVISIBLE, close.visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theDurationDialogKeepsAnInvalidTimeAndStartsAValidOne() {
        prepare(autoStart = false)
        val activity = launch().get()

        // showAutoRepeatPicker opens the duration dialog. Its fields are found by the ids
        // nameInput and valueInput, which here hold minutes and seconds.
        activity.showAutoRepeatPicker()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val minutes = dialog.findViewById<EditText>(R.id.nameInput)!!
        val seconds = dialog.findViewById<EditText>(R.id.valueInput)!!

        // 500 minutes is refused. The dialog stays open, unitLabel becomes visible as the error,
        // and the timer stays stopped.
        minutes.setText("500")
        seconds.setText("0")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.unitLabel)!!.visibility)
        assertTrue(activity.timer.isStopped())

        // 2 min 30 s = 150 s is accepted, closes the dialog and sets the timer.
        minutes.setText("2")
        seconds.setText("30")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(150, activity.timer.remainingSeconds)
    }
}
