/*
 * Checks what happens when Robolectric creates the manifest's application. The graph is built and
 * kept, the application's fields receive the graph's singletons, the preference migration runs,
 * every timer listener is registered, and the launcher shortcuts are synced. Each test reads state
 * that the start left behind rather than driving it, so every test relies on the application's
 * onCreate having run before the test body.
 */
package app.res

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Looper
import androidx.preference.PreferenceManager
import app.alarm.AlarmNotification
import app.alarm.AlarmPlayer
import app.alarm.AlarmVibrator
import app.alarm.FlashAlarmController
import app.alarm.RatingPrompter
import app.prefs.PreferencesMigrator
import app.scheduler.Scheduler
import app.shortcuts.ShortcutSyncManager
import de.obtato.timebox.AutoRepeatController
import de.obtato.timebox.NotificationService
import de.obtato.timebox.Timer
import de.obtato.timebox.TimeboxApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theManifestApplicationBuildsTheGraphAndIsInjected() {
        val application = RuntimeEnvironment.getApplication()
        // The manifest must name this application class, or the cast behind app would fail.
        assertTrue(application is TimeboxApplication)
        // The graph is the hand-written AppComponent2, built once and kept.
        val component = app.generatedComponent()
        assertTrue(component is ActivityComponent)
        // A second call returns the same object, so the graph is not rebuilt for each caller.
        assertSame(component, app.generatedComponent())

        assertInjected(app, "shortcutSyncManager", "historyRecorder", "alarmNotifier", "terminator", "preferencesMigration")
        assertTrue(app.shortcutSyncManager is ShortcutSyncManager)
        assertTrue(app.historyRecorder is Scheduler)
        assertTrue(app.alarmNotifier is AlarmNotification)
        assertTrue(app.terminator is NoopAction)
        assertTrue(app.preferencesMigration is PreferencesMigrator)
        // The application's objects are the graph's singletons.
        assertSame(graphSingleton("alarmNotifierProvider"), app.alarmNotifier)
        assertSame(graphSingleton("shortcutSyncManagerProvider"), app.shortcutSyncManager)
    }

    @Test
    fun theStartRunsThePreferenceMigration() {
        // -1 is only the fallback for a missing key, so any stored version passes the assertion
        // below.
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The migrator stamps the preferences with the version it migrated to.
        assertNotEquals(-1, prefs.getInt(app.getString(StyleIds.prefsVersionKey), -1))
    }

    @Test
    fun everyTimerListenerIsRegisteredAtStart() {
        // The timer comes from the graph's provider, so the listeners checked are the ones on the
        // shared instance.
        val timer = graphSingleton("timerProvider") as Timer
        @Suppress("UNCHECKED_CAST")
        val timerListeners = fieldValue(timer, "timerListeners") as List<Any>
        for (type in listOf(AlarmPlayer::class.java, AlarmVibrator::class.java, FlashAlarmController::class.java,
                AlarmNotification::class.java, RatingPrompter::class.java, AutoRepeatController::class.java, Scheduler::class.java)) {
            // Exactly one listener of each type is required: zero means the listener was never
            // added, and two means it was added twice.
            assertEquals("timer listeners of type ${type.simpleName}", 1, timerListeners.count { type.isInstance(it) })
        }
        @Suppress("UNCHECKED_CAST")
        val stateListeners = fieldValue(timer, "stateListeners") as List<Any>
        assertTrue(stateListeners.any { it is NotificationService.ServiceStarter })
        assertTrue(stateListeners.any { it is AutoRepeatController })
        // The history recorder is the application's own Scheduler.
        assertTrue(stateListeners.any { it === app.historyRecorder })
    }

    @Test
    fun theStartSyncsTheLauncherShortcuts() {
        val shortcutManager = app.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
        // With no shortcuts stored, the sync publishes the single "create shortcut" entry.
        val deadline = System.currentTimeMillis() + 10_000
        // The sync completes asynchronously. The loop idles the main looper and sleeps until a
        // dynamic shortcut appears or the ten-second deadline passes, and on timeout the assertion
        // below reports what was published.
        while (shortcutManager.dynamicShortcuts.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("create_shortcut"), shortcutManager.dynamicShortcuts.map { it.id })
    }
}
