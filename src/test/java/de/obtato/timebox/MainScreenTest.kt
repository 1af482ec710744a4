/*
 * Launches MainActivity as the launcher does, through the Screens helpers. It checks tab
 * navigation, the intents the activity handles, the volume keys and the rating broadcast. prepare
 * readies the app before each launch, with autoStart set where a test pins it. launch builds the
 * activity, optionally from an intent, while idle, idleFor and waitUntil drive the main looper and
 * clock. Timer checks allow a second of slack in remainingSeconds because the clock can move
 * between start and assertion. tearDown closes the database after each test.
 */
package de.obtato.timebox

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.AlarmClock
import android.view.KeyEvent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.res.StyleIds
import app.shortcuts.ShortcutSpec
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obtato.timebox.Screens.app
import de.obtato.timebox.Screens.currentFragment
import de.obtato.timebox.Screens.dialogWith
import de.obtato.timebox.Screens.idle
import de.obtato.timebox.Screens.idleFor
import de.obtato.timebox.Screens.launch
import de.obtato.timebox.Screens.navController
import de.obtato.timebox.Screens.prepare
import de.obtato.timebox.Screens.timerFragment
import de.obtato.timebox.Screens.waitUntil
import de.obtato.timebox.menu.MenuFragment
import de.obtato.timebox.shortcuts.ShortcutsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * The main screen as the launcher opens it: MainActivity from the manifest with the app's own
 * graph, its tabs, the intents it handles, the volume keys and the rating prompt.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @org.junit.After
    fun tearDown() = Screens.closeDatabase()

    @Test
    fun theMainScreenOpensOnTheTimerTabAndEachTabOpensItsScreen() {
        prepare()
        val activity = launch().get()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNav)

        // The tab order is timer, shortcuts, menu, and the activity opens on the timer tab.
        assertEquals(listOf(R.id.timer, R.id.ShortcutsFragment, R.id.MainFragment),
            (0 until tabs.menu.size()).map { tabs.menu.getItem(it).itemId })
        assertTrue(currentFragment(activity) is TimerFragment)

        tabs.selectedItemId = R.id.ShortcutsFragment
        idle()
        assertTrue(currentFragment(activity) is ShortcutsFragment)

        tabs.selectedItemId = R.id.MainFragment
        idle()
        assertTrue(currentFragment(activity) is MenuFragment)

        tabs.selectedItemId = R.id.timer
        idle()
        assertTrue(currentFragment(activity) is TimerFragment)
    }

    @Test
    fun theShortcutsButtonAndUpGoToTheMenuTab() {
        prepare()
        val activity = launch().get()

        // The shortcuts button leads to the menu destination, not to the shortcuts tab.
        activity.findViewById<View>(R.id.shortcuts).performClick()
        idle()
        assertEquals(R.id.MainFragment, navController(activity).currentDestination?.id)

        // The tabs still switch after it.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.timer
        idle()
        assertTrue(currentFragment(activity) is TimerFragment)
        // Up is handled (it returns true) and also lands on the menu destination.
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        idle()
        assertEquals(R.id.MainFragment, navController(activity).currentDestination?.id)
    }

    // ------------------------------------------------------------------ intents

    @Test
    fun setTimerWithALengthStartsATimerOnTheTimerTab() {
        prepare(autoStart = true)
        val controller = launch(Intent(AlarmClock.ACTION_SET_TIMER)
            .putExtra(AlarmClock.EXTRA_LENGTH, 90)
            .putExtra(AlarmClock.EXTRA_MESSAGE, "Tea"))
        val activity = controller.get()

        assertTrue(activity.timer.isStarted)
        assertTrue(activity.timer.remainingSeconds in 89..90)
        // EXTRA_MESSAGE becomes the timer's name.
        assertEquals("Tea", activity.timer.name)
        assertEquals(R.id.timer, navController(activity).currentDestination?.id)
        assertFalse(activity.isFinishing)

        // Turning the device recreates the screen with the same intent: the timer runs on.
        idleFor(10_000)
        controller.recreate()
        idle()
        assertTrue(controller.get().timer.remainingSeconds in 79..80)
    }

    @Test
    fun setTimerWithSkipUiStartsTheTimerAndCloses() {
        prepare(autoStart = false)
        val activity = launch(Intent(AlarmClock.ACTION_SET_TIMER)
            .putExtra(AlarmClock.EXTRA_LENGTH, 60)
            .putExtra(AlarmClock.EXTRA_SKIP_UI, true)).get()

        assertTrue(activity.timer.isStarted)
        assertTrue(activity.timer.remainingSeconds in 59..60)
        // EXTRA_SKIP_UI starts the timer even with autoStart off, then finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun setTimerWithALengthOfZeroStartsNothing() {
        prepare(autoStart = true)
        val activity = launch(Intent(AlarmClock.ACTION_SET_TIMER).putExtra(AlarmClock.EXTRA_LENGTH, 0)).get()

        // A length of 0 starts no timer, so it stays stopped.
        assertTrue(activity.timer.isStopped())
    }

    @Test
    fun anIntentLaunchedFromHistoryIsIgnored() {
        prepare(autoStart = true)
        val activity = launch(Intent(AlarmClock.ACTION_SET_TIMER)
            .putExtra(AlarmClock.EXTRA_LENGTH, 90)
            .addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)).get()

        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY marks an intent relaunched from recents, which must
        // not start the timer again.
        assertTrue(activity.timer.isStopped())
    }

    @Test
    fun aShortcutUriStartsItsShortcut() {
        prepare(autoStart = true)
        val spec = ShortcutSpec(0, "Tea", 120, 0, false, false, -1)
        val dao = AppDatabase.getInstance(app).dao()
        // The row is inserted off the main thread, and its generated id is written back before
        // buildIntent uses the spec.
        spec.shortcutId = Screens.background { dao.insert(spec) }.toInt()

        val activity = launch(spec.buildIntent(app)).get()

        // Loading the shortcut goes through the database, so the test waits for its name rather
        // than idling once.
        waitUntil { activity.timer.name == "Tea" }
        assertTrue(activity.timer.isStarted)
        assertTrue(activity.timer.remainingSeconds in 118..120)
        assertEquals(R.id.timer, navController(activity).currentDestination?.id)
    }

    @Test
    fun aTimerUriStartsATimerOfItsSeconds() {
        prepare(autoStart = true)
        // setClass makes the view intent reach MainActivity; the 75 in the path becomes the
        // length.
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://shortcuts.example/timer/75"))
            .setClass(app, MainActivity::class.java)).get()

        assertTrue(activity.timer.isStarted)
        assertTrue(activity.timer.remainingSeconds in 74..75)
    }

    @Test
    fun showTimerAndEditShortcutsOpenTheirTabs() {
        prepare()
        val controller = launch()
        val activity = controller.get()

        // newIntent delivers to the running activity, which switches tabs in place.
        controller.newIntent(MainActivity.createEditShortcutsIntent(app))
        idle()
        assertEquals(R.id.ShortcutsFragment, navController(activity).currentDestination?.id)

        controller.newIntent(MainActivity.createShowTimerIntent(app))
        idle()
        assertEquals(R.id.timer, navController(activity).currentDestination?.id)
        assertTrue(currentFragment(activity) is TimerFragment)
    }

    // ------------------------------------------------------------------ volume keys

    private fun key(action: Int, code: Int, repeat: Int = 0, flags: Int = 0) =
        KeyEvent(0L, 0L, action, code, repeat, 0, 0, 0, flags)

    @Test
    fun aVolumeKeyStepsTheAlarmVolumeOfTheTimerScreen() {
        prepare()
        val activity = launch().get()
        val fragment = timerFragment(activity)
        // The timer fragment is the activity's volume controller, which the volume keys drive.
        assertSame(fragment, activity.volumeController)
        val volume = fragment.volumePreference
        volume.setLevel(2)

        // Both down and up are consumed, and one press moves the level from 2 to 3.
        assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)))
        assertEquals(3, volume.value)

        activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(2, volume.value)
    }

    @Test
    fun aHeldVolumeKeyKeepsSteppingUntilReleased() {
        prepare()
        val activity = launch().get()
        val volume = timerFragment(activity).volumePreference
        volume.setLevel(0)

        // Task by task: each step shows a snackbar whose animation moves Robolectric's clock, so
        // idling for a time would chase the 35 ms repeat for ever.
        val looper = shadowOf(Looper.getMainLooper())
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        // A repeat event with FLAG_LONG_PRESS starts the auto-repeat, which keeps stepping the
        // level through posted tasks.
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 1, KeyEvent.FLAG_LONG_PRESS))
        var tasks = 0
        // Runs tasks until the level reaches 3; the 500-task ceiling keeps a stalled repeat from
        // hanging the test.
        while (volume.value < 3 && tasks++ < 500) looper.runOneTask()
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP))
        val released = volume.value
        // After the key up, 200 more tasks must leave the level unchanged, which shows the repeat
        // has stopped.
        repeat(200) { looper.runOneTask() }

        assertEquals(3, released)
        assertEquals(released, volume.value)
    }

    @Test
    fun withTheIgnoreSettingTheVolumeKeysPassThrough() {
        prepare()
        val activity = launch().get()
        val volume = timerFragment(activity).volumePreference
        volume.setLevel(2)
        // With the ignore flag set, dispatchKeyEvent returns false for both events and the level
        // stays at 2.
        activity.isIgnoreVolumeKeys.value = true

        assertFalse(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        assertFalse(activity.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)))
        assertEquals(2, volume.value)
    }

    // ------------------------------------------------------------------ rating

    @Test
    fun theRatingBroadcastShowsTheRatingDialog() {
        prepare()
        launch()

        // The prompt is triggered by this action sent through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("de.obtato.timer.SHOW_RATING"))
        idle()

        assertNotNull(dialogWith(app.getString(StyleIds.ratingPromptMessage)))
    }
}
