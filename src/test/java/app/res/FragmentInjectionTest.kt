/*
 * Attaches each fragment to a running settings activity and checks, by reflection, that the graph
 * filled its fields. attach adds the fragment without a container and caps its lifecycle at
 * CREATED. Injection during attach and onCreate is therefore observed without the fragment
 * building or resuming its views. Some tests also check that flags of the same type are distinct
 * preference objects, and that a fragment's view-model factory comes from the graph.
 */
package app.res

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.prefs.ExpirationFragment
import de.obtato.timebox.TimerFragment
import de.obtato.timebox.about.AboutFragment
import de.obtato.timebox.alerts.AlertsFragment
import de.obtato.timebox.alerts.EditAlertFragment
import de.obtato.timebox.history.HistoryFragment
import de.obtato.timebox.history.HistoryViewModel
import de.obtato.timebox.menu.MenuFragment
import de.obtato.timebox.preferences.ColorPickerFragment
import de.obtato.timebox.preferences.SettingsActivity
import de.obtato.timebox.preferences.SettingsFragment
import de.obtato.timebox.preferences.ThemePickerFragment
import de.obtato.timebox.preferences.WatchFaceTypeFragment
import de.obtato.timebox.shortcuts.EditShortcutDetailsFragment
import de.obtato.timebox.shortcuts.EditShortcutFragment
import de.obtato.timebox.shortcuts.ShortcutsFragment
import androidx.core.os.bundleOf
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Each fragment that has an injector in the graph is attached to an injected activity; the
 * fragment manager's attach must fill every field the graph sets.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentInjectionTest {

    /**
     * Lazy, so the activity is built only when a test first attaches a fragment. setup() drives it
     * through create, start and resume.
     */
    private val host by lazy { Robolectric.buildActivity(SettingsActivity::class.java).setup().get() }

    /**
     * Adds the fragment without a view container, tagged by its class name, and caps it at CREATED
     * so onCreateView never runs. commitNow makes the transaction synchronous, so the fields are
     * already set when attach returns.
     */
    private fun <T : Fragment> attach(fragment: T): T {
        host.supportFragmentManager.beginTransaction()
            .add(fragment, fragment.javaClass.simpleName)
            .setMaxLifecycle(fragment, Lifecycle.State.CREATED)
            .commitNow()
        return fragment
    }

    @Test
    fun timerFragment() {
        val fragment = attach(TimerFragment())
        // Lists every field TimerFragment receives. A missing injection leaves the field null, and
        // assertInjected names it in the failure message.
        assertInjected(fragment, "watchFacePreference", "dao", "hints", "timer", "alertSource", "themeManager",
            "autoRepeat", "expirationBehavior", "backPressedPolicy", "interruptionsManager", "isAutoStart",
            "volumePreference", "keepScreenOn", "isIgnoreVolumeKeys", "alarmManager", "lastNonMuteVolume")
        // The three flags are three different preferences.
        assertNotSame(fragment.isAutoStart, fragment.keepScreenOn)
        assertNotSame(fragment.isAutoStart, fragment.isIgnoreVolumeKeys)
        assertNotSame(fragment.keepScreenOn, fragment.isIgnoreVolumeKeys)
    }

    @Test
    fun menuFragment() {
        val fragment = attach(MenuFragment())
        assertInjected(fragment, "volume", "themePreference", "lastNonMuteVolume", "isAutoStart", "isAutoRepeat")
        // Two boolean flags of the same type must not resolve to one shared object.
        assertNotSame(fragment.isAutoStart, fragment.isAutoRepeat)
    }

    @Test
    fun historyFragmentAndItsViewModel() {
        val fragment = attach(HistoryFragment())
        assertInjected(fragment, "scope", "dao", "themePreference")
        // The DAO must be the graph's app-scoped instance, not a fragment-local one.
        assertSame(graphSingleton("entryDaoProvider"), fragment.dao)
        // The fragment's own factory is the graph's.
        assertTrue(ViewModelProvider(fragment)[HistoryViewModel::class.java] is HistoryViewModel)
    }

    @Test
    fun aboutFragment() {
        assertInjected(attach(AboutFragment()), "appState", "appStateHandler")
    }

    @Test
    fun alertFragments() {
        assertInjected(attach(AlertsFragment()), "isAlertsEnabled")
        // EditAlertFragment receives playback, vibration and speech objects, as well as the volume
        // preference and the last non-mute volume.
        assertInjected(attach(EditAlertFragment()), "theme", "audioAlarm", "vibrator", "text2Speech",
            "volumePreference", "lastNonMuteVolume")
    }

    @Test
    fun settingsFragments() {
        val settings = attach(SettingsFragment())
        assertInjected(settings, "watchFacePreference", "audioAlarm", "volume", "themePreference",
            "backPressedPreference", "flashLightAlarm", "appState", "vibrator", "timer", "customDataStore",
            "isAlertsEnabled", "isAlarmDefault", "ringtone", "lastNonMuteVolume", "feedbackPreference",
            "expirationBehavior")
        // The alerts-enabled and alarm-default flags must be separate objects.
        assertNotSame(settings.isAlertsEnabled, settings.isAlarmDefault)
        assertInjected(attach(ExpirationFragment()), "expirationBehavior")
        assertInjected(attach(WatchFaceTypeFragment()), "preference")
        // The picker fragments get an arg:model entry in their arguments before being attached.
        assertInjected(attach(ColorPickerFragment().apply { arguments = bundleOf("arg:model" to "test") }), "themes")
        assertInjected(attach(ThemePickerFragment().apply { arguments = bundleOf("arg:model" to "test") }),
            "themes", "themePref", "hints")
    }

    @Test
    fun shortcutFragments() {
        assertInjected(attach(ShortcutsFragment()), "theme")
        assertInjected(attach(EditShortcutFragment()), "watchFacePreference", "themeManager")
        assertInjected(attach(EditShortcutDetailsFragment()), "volume", "audioAlarm")
    }
}
