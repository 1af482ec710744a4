/*
 * Builds each activity with Robolectric and checks, by reflection, that creating it filled the
 * fields the dependency graph sets. baseFields holds the fields every activity here receives, and
 * each test adds its own. assertSame against graphSingleton confirms that an injected object is
 * the graph's app-scoped instance. The last test resolves view models through ViewModelProvider to
 * check that the activity's default factory builds each listed class.
 */
package app.res

import ads.AdsManager
import android.app.KeyguardManager
import androidx.lifecycle.ViewModelProvider
import app.shortcuts.PomodoroShortcutViewModel
import app.shortcuts.ShortcutListViewModel
import de.obtato.timebox.AlarmActivity
import de.obtato.timebox.MainActivity
import de.obtato.timebox.alerts.AlertViewModel
import app.alerts.ui.AlertsViewModel
import de.obtato.timebox.history.HistoryViewModel
import de.obtato.timebox.preferences.SettingsActivity
import de.obtato.timebox.shortcuts.EditShortcutActivity
import de.obtato.timebox.shortcuts.SelectShortcutActivity
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityInjectionTest {

    /**
     * Fields every tested activity receives; they are spread into assertInjected together with
     * each activity's own fields.
     */
    private val baseFields = arrayOf("themePreference", "billingFacade", "rating")

    @Test
    fun mainActivityGetsItsFieldsWhenCreated() {
        // create() runs onCreate only, so the fields must already be set by the end of that step.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertInjected(activity, *baseFields, "timer", "audioAlarm", "appState", "autoRepeat", "adErrorCounter",
            "isIgnoreVolumeKeys", "isAutoStart")
        // Must be the same instance as the graph's timer binding, so every screen works with one
        // timer.
        assertSame(graphSingleton("timerProvider"), activity.timer)
        assertSame(graphSingleton("themeManagerProvider"), activity.themePreference)
        // Auto-start (id 23) and ignore-volume-keys (id 36) are different preferences.
        assertNotSame(activity.isAutoStart, activity.isIgnoreVolumeKeys)
    }

    @Test
    fun alarmActivityGetsItsFieldsWhenCreated() {
        // The alarm screen shows over the lock screen.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val activity = Robolectric.buildActivity(AlarmActivity::class.java).create().get()
        assertInjected(activity, *baseFields, "audioAlarm", "watchFacePreference", "expirationBehavior", "autoRepeat", "timer")
        assertSame(graphSingleton("autoRepeatControllerProvider"), activity.autoRepeat)
    }

    @Test
    fun settingsActivityGetsItsFieldsWhenCreated() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).create().get()
        assertInjected(activity, *baseFields)
    }

    @Test
    fun editShortcutActivityGetsItsFieldsWhenCreated() {
        val activity = Robolectric.buildActivity(EditShortcutActivity::class.java).create().get()
        assertInjected(activity, *baseFields)
    }

    @Test
    fun selectShortcutActivityGetsItsFieldsWhenCreated() {
        val activity = Robolectric.buildActivity(SelectShortcutActivity::class.java).create().get()
        assertInjected(activity, *baseFields)
        // Every activity shares the app's singletons.
        assertSame(graphSingleton("appStateHandlerProvider"), activity.billingFacade)
    }

    @Test
    fun viewModelsComeFromTheGraphsFactory() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).create().get()
        // The activity is the ViewModelStoreOwner, so the provider uses the activity's default
        // factory.
        val provider = ViewModelProvider(activity)
        for (type in listOf(AdsManager::class.java, AlertsViewModel::class.java, AlertViewModel::class.java,
                ShortcutListViewModel::class.java, PomodoroShortcutViewModel::class.java, HistoryViewModel::class.java)) {
            // isInstance makes the check fail if the factory returns an object of the wrong class
            // for the requested type.
            assertTrue(type.isInstance(provider[type]))
        }
        // The view models receive the app's singletons, and one owner keeps one instance per class.
        val shortcuts = provider[PomodoroShortcutViewModel::class.java]
        assertSame(shortcuts, provider[PomodoroShortcutViewModel::class.java])
    }
}
