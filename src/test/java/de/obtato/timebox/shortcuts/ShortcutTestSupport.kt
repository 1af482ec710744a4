/*
 * Test helpers that drive the app through Robolectric from its own start. prepare writes
 * preferences and grants before any launch, store and shortcuts reach the database through
 * background, and launch, tapMenuRow and openShortcutsTab start MainActivity and steer its bottom
 * navigation. Robolectric runs the main looper only when told, so every UI step is followed by
 * idle or idleFor, and waitUntil alternates simulated looper time with short real sleeps so that
 * Room's worker threads can deliver. rows, texts and find read the screen by walking view trees,
 * and dialogWith and clickButton do the same for shown dialogs. resetDatabase must run after each
 * test, because the database lives in a static field.
 */
package de.obtato.timebox.shortcuts

import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.DaoProvider
import app.di.PreferencesModule
import app.di.PreferencesProvider
import app.prefs.BitFlagPreference
import app.prefs.FeatureFlag
import app.res.BaseEntryDao
import app.shortcuts.ShortcutSpec
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obtato.timebox.AppDatabase
import de.obtato.timebox.MainActivity
import de.obtato.timebox.R
import de.obtato.timebox.preferences.SettingsActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Helpers of the shortcut and history tests: the app's own start, the database, the views shown. */
internal object Shortcuts {
    /**
     * A getter, not a stored value: each access reads the application of the test now running.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Also a getter, so each access asks DaoProvider again instead of holding one DAO across
     * tests.
     */
    val dao: BaseEntryDao get() = DaoProvider.provideDao(app)

    /** A device that ran the app before: its hints seen, exact alarms allowed. */
    fun prepare(autoStart: Boolean = false, hintSeen: Boolean = true) {
        // Exact alarms and the notification permission are granted up front, so code that checks
        // them finds them allowed.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val prefs = PreferencesProvider.getDefaultPreferences(app)
        BitFlagPreference(app, prefs).apply {
            // These flags are always set; only SHORTCUTS_HINT depends on hintSeen, so
            // prepare(hintSeen = false) leaves the hint card to show.
            setFlag(FeatureFlag.FIRST_RUN_EXPERIENCE)
            setFlag(FeatureFlag.START_STOP_HINT)
            setFlag(FeatureFlag.SCREEN_LOCKED)
            if (hintSeen) setFlag(FeatureFlag.SHORTCUTS_HINT)
        }
        // Stored in the default preferences, so a second prepare call within one test changes auto
        // start for every later tap.
        PreferencesModule.provideAutoStartPreference(app, prefs).value = autoStart
    }

    /** The database is one per process: closed after each test, so that the next one opens its own. */
    fun resetDatabase() {
        // Reads the private static field by reflection; getDeclaredField throws
        // NoSuchFieldException if the field is renamed.
        val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        // Setting the static field to null leaves no closed instance behind for the next test to
        // pick up.
        field.set(null, null)
    }

    /**
     * Runs every task already queued on the paused main looper without moving its clock.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Advances the looper's clock by millis and runs what falls due, such as delayed posts and
     * animations.
     */
    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper (and lets background threads work) until [done] holds. */
    fun waitUntil(timeoutMillis: Long = 5000, done: () -> Boolean) {
        // A wall-clock deadline, because looper time is simulated and would not bound the real
        // wait on background threads.
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            // Each round gives the looper 50 ms of simulated time and real threads at least 10 ms,
            // so the default 5000 ms allows roughly 500 rounds before the AssertionError.
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in ${timeoutMillis}ms")
            idleFor(50)
            Thread.sleep(10)
        }
    }

    /** Runs a blocking database call off the main thread, as Room demands. */
    fun <T> background(block: () -> T): T {
        var result: Result<T>? = null
        // runCatching catches any Throwable on the worker thread, so the failure can be rethrown
        // on the test thread.
        val thread = Thread { result = runCatching(block) }
        thread.start()
        thread.join()
        // join has returned, so result is set here; getOrThrow rethrows the block's failure and a
        // failing query fails the test.
        return result!!.getOrThrow()
    }

    /** Stores a shortcut as the editor does and returns it with its new id. */
    fun store(label: String, seconds: Int, fullscreen: Boolean = false, lockscreen: Boolean = false): ShortcutSpec {
        // shortcutId starts at 0 and is replaced below by the id that insert returns, cut from
        // Long to Int.
        val spec = ShortcutSpec(0, label, seconds, 0, fullscreen, lockscreen, -1)
        spec.shortcutId = background { dao.insert(spec) }.toInt()
        return spec
    }

    /**
     * Runs the query off the main thread on every call, so each call sees the rows as they are
     * now.
     */
    fun shortcuts(): List<ShortcutSpec> = background { dao.getShortcuts(3) }

    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        // With an intent, MainActivity starts as if launched with it, for example by a launcher
        // shortcut's intent.
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        // setup drives create, start, resume and visible; idle then runs the work queued during
        // them.
        controller.setup()
        idle()
        return controller
    }

    /** MainActivity on its Menu tab, the row [rowId] tapped. */
    fun tapMenuRow(rowId: Int, activity: MainActivity = launch().get()): MainActivity {
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.MainFragment
        idle()
        activity.findViewById<View>(rowId).performClick()
        idle()
        return activity
    }

    /** Settings as the user opens it: the Menu tab's Settings row, then the activity that it starts. */
    fun openSettings(main: MainActivity = launch().get()): ActivityController<SettingsActivity> {
        // The click does not create the activity: Robolectric only records the intent, which is
        // read back here and used to build SettingsActivity by hand.
        val started = shadowOf(tapMenuRow(R.id.settingsRow, main)).nextStartedActivity
        // check throws IllegalStateException, naming the intent, if a different activity was
        // started.
        check(started.component!!.className == SettingsActivity::class.java.name) { "started $started" }
        return Robolectric.buildActivity(SettingsActivity::class.java, started).setup()
    }

    /** MainActivity on its shortcuts tab, the list loaded. */
    fun openShortcutsTab(): MainActivity {
        val activity = launch().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.ShortcutsFragment
        idle()
        // The tab switch may not finish in one idle, so this waits until the nav host's primary
        // fragment is ShortcutsFragment.
        waitUntil { currentFragment(activity) is ShortcutsFragment }
        return activity
    }

    fun navHost(activity: androidx.fragment.app.FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    fun navController(activity: androidx.fragment.app.FragmentActivity): NavController = navHost(activity).navController

    fun currentFragment(activity: androidx.fragment.app.FragmentActivity): Fragment? =
        navHost(activity).childFragmentManager.primaryNavigationFragment

    /** The list's rows as shown, each row's texts. */
    fun rows(list: RecyclerView): List<View> {
        // Measuring and laying out at 1080 × 4000 px makes the RecyclerView bind children without
        // a real window; rows below 4000 px are not laid out and so not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Waits until the list shows [count] rows. */
    fun waitForRows(list: RecyclerView, count: Int): List<View> {
        // Both counts must match, because the adapter's count can change before its rows are laid
        // out.
        waitUntil { list.adapter?.itemCount == count && rows(list).size == count }
        return rows(list)
    }

    /**
     * Collects visible TextViews depth-first, so texts(row)[0] is the row's first visible text;
     * only the TextView's own visibility is checked, not its parents'.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Unlike texts, find ignores visibility and needs an exact match, returning the first
     * depth-first hit.
     */
    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The last dialog on screen that shows [text]. */
    fun dialogWith(text: String): Dialog? = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && texts(it.window!!.decorView).any { t -> t.contains(text) } }

    /** Clicks the dialog button labelled [label]; DialogBuilder acts one short animation later. */
    fun clickButton(dialog: Dialog, label: String) {
        find(dialog.window!!.decorView, label)!!.performClick()
        // 1000 ms of looper time covers the short delay before the dialog acts.
        idleFor(1000)
    }
}
