/*
 * Gives the Robolectric screen tests one shared set of steps for setting up and driving the app.
 * prepare writes device and preference state, and launch builds MainActivity and drains the main
 * looper. The navigation helpers then reach the shown fragment through the nav host. texts,
 * dialogWith and clickButton walk view trees to find dialogs and buttons by their visible text.
 * touch and onFace send made-up finger gestures. Everything runs against the paused main looper,
 * so each action is followed by idle or idleFor before its effects can be checked.
 */
package de.obtato.timebox

import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import de.obtato.timebox.shortcuts.Shortcuts
import app.di.PreferencesModule
import app.di.PreferencesProvider
import app.prefs.BitFlagPreference
import app.prefs.FeatureFlag
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Helpers shared by the screen tests: the app's own start, the looper, the views shown. */
internal object Screens {
    /**
     * A getter, so each read asks RuntimeEnvironment again and gets the application of the test
     * now running.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** What a device that ran the app before has: the hints seen, exact alarms and notifications allowed. */
    fun prepare(autoStart: Boolean = false, autoRepeat: Boolean = false) {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val prefs = PreferencesProvider.getDefaultPreferences(app)
        // All three flags are written through BitFlagPreference over the same default preferences
        // that the app reads.
        BitFlagPreference(app, prefs).apply {
            setFlag(FeatureFlag.FIRST_RUN_EXPERIENCE)
            setFlag(FeatureFlag.START_STOP_HINT)
            setFlag(FeatureFlag.SCREEN_LOCKED)
        }
        // Both default to false, so only a test that passes true gets auto start or auto repeat.
        PreferencesModule.provideAutoStartPreference(app, prefs).value = autoStart
        PreferencesModule.provideAutoRepeatPreference(app, prefs).value = autoRepeat
    }

    /**
     * Without an intent, the overload with no intent is used. setup() takes the activity through
     * create, start and resume. The idle() after it runs the posted work, such as fragment
     * transactions, before the controller is returned.
     */
    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        controller.setup()
        idle()
        return controller
    }

    /**
     * Runs only the tasks already due on the main looper, without moving its clock.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moves the paused looper clock forward by millis and runs every task that falls due in that
     * span.
     */
    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper (and lets background threads work) until [done] holds. */
    fun waitUntil(timeoutMillis: Long = 5000, done: () -> Boolean) = Shortcuts.waitUntil(timeoutMillis, done)

    /** Runs a blocking database call off the main thread, as Room demands. */
    fun <T> background(block: () -> T): T = Shortcuts.background(block)

    /** Closes the process-wide database, so rows a test wrote do not reach the next test. */
    fun closeDatabase() = Shortcuts.resetDatabase()

    /**
     * The cast throws if the activity has no fragment under that id.
     */
    fun navController(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * The nav host's primary navigation fragment is the destination now on screen, or null if none
     * is set.
     */
    fun currentFragment(activity: MainActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Throws a cast exception when a different destination is shown, or when there is none.
     */
    fun timerFragment(activity: MainActivity): TimerFragment = currentFragment(activity) as TimerFragment

    /**
     * Depth first, in child order; buttons are TextViews, so their labels are included. Example: a
     * group holding TextView "A" and a subgroup with "B" gives ["A", "B"].
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The last dialog on screen that shows [text]. */
    fun dialogWith(text: String): Dialog? = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && texts(it.window!!.decorView).any { t -> t.contains(text) } }

    /** Clicks the dialog button labelled [label]; DialogBuilder acts one short animation later. */
    fun clickButton(dialog: Dialog, label: String) {
        // Needs an exact match of the whole label; the first match in depth-first order is used.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == label -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Throws if no view carries the label.
        find(dialog.window!!.decorView)!!.performClick()
        // A full second of looper time is enough for the delayed action to run before the method
        // returns.
        idleFor(1000)
    }

    /** A finger on the view: down at [points]' first, moves through the others, up (or [end]) at the last. */
    fun touch(view: View, vararg points: Pair<Float, Float>, end: Int = MotionEvent.ACTION_UP) {
        // Every event shares this down time. Event times step by 20 ms, so three points give down
        // at 0, moves at 20 and 40 (the last point included), and the end action at 60.
        val down = SystemClock.uptimeMillis()
        fun event(action: Int, p: Pair<Float, Float>, t: Long) =
            MotionEvent.obtain(down, down + t, action, p.first, p.second, 0).also { view.dispatchTouchEvent(it); it.recycle() }
        event(MotionEvent.ACTION_DOWN, points.first(), 0)
        points.drop(1).forEachIndexed { i, p -> event(MotionEvent.ACTION_MOVE, p, 20L * (i + 1)) }
        event(end, points.last(), 20L * points.size)
        idle()
    }

    /** A point on the face at [minutes] past twelve, half way out from the centre. */
    fun onFace(view: View, minutes: Int): Pair<Float, Float> {
        // Example: a 200×100 view gives r = 25; 15 minutes is 90°, sin 1 and cos 0, so the point
        // is (125, 50). Each minute is 6°, and y is subtracted because screen y grows downward, so
        // 0 minutes lies straight above the centre.
        val r = minOf(view.width, view.height) / 4f
        val a = Math.toRadians(minutes * 6.0)
        return Pair(view.width / 2f + r * Math.sin(a).toFloat(), view.height / 2f - r * Math.cos(a).toFloat())
    }
}
