/*
 * Inflates the app's layouts, bindings, navigation graphs and menus inside a themed
 * AppCompatActivity and checks that the ids and view types other code looks up are really there.
 * setUp gives every test the same activity and inflater. The layout tests find views by id and
 * check their type or flags. The graph test inflates each navigation graph through one
 * NavController and compares destination classes, actions, argument defaults and labels. The menu
 * test inflates each menu into a PopupMenu's Menu and compares item ids, either in order or as a
 * set.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import app.res.LayoutIds
import app.res.MenuIds
import app.res.NavGraphIds
import app.res.StringIds
import app.res.ViewIds
import com.google.android.material.appbar.AppBarLayout
import databinding.FragmentAdsBinding
import de.obtato.timebox.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import res.MenuRes
import res.NavigationIds

/**
 * The layouts hold the views their bindings and callers look up, by id and type; the navigation
 * graphs hold the destinations, actions and arguments the code navigates with; the menus hold the
 * items the code handles.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var inflater: LayoutInflater

    /**
     * The theme goes on the activity from controller.get() before setup() runs onCreate, so it is
     * already in place when the activity and the inflated layouts resolve their appcompat and
     * material attributes.
     */
    @Before
    fun setUp() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(StringIds.themeDefault)
        activity = controller.setup().get()
        inflater = activity.layoutInflater
    }

    @Test
    fun bindingsFindTheirViews() {
        // Inflating with a null parent and attachToParent false is enough here. Even the calls
        // with no assertion check that the layout inflates with this theme.
        CardListBinding.inflate(inflater, null, false).run {
            // header is the binding of an included layout, and its views must keep the ids that
            // the rest of the code uses.
            assertEquals(ViewIds.collapsingToolbar, header.collapsingToolbar.id)
            assertEquals(ViewIds.toolbar, header.toolbar.id)
        }
        ChipCardBinding.inflate(inflater, null, false).run { assertTrue(chipFirst.isCheckable && chipFourth.isCheckable) }
        ClockFaceBinding.inflate(inflater, null, false).run { assertNotNull(menuButton) }
        EditFormBinding.inflate(inflater, null, false)
        ImageOverlayBinding.inflate(inflater, null, false)
        // A toggle that can't be clicked leaves the click to its row, as in the switch row below.
        ListScreenBinding.inflate(inflater, null, false).run { assertTrue(!toggle.isClickable) }
        AppBarListBinding.inflate(inflater, null, false).run { assertEquals(ViewIds.appBar, header.appBar.id) }
        RadioGroupBinding.inflate(inflater, null, false)
        ScrollFormBinding.inflate(inflater, null, false).run {
            assertNotNull(footer)
            assertNotNull(scrollView)
            // The included header's root carries ViewIds.timerSettings, so the lookup reaches the
            // include itself and not a view inside it.
            assertEquals(ViewIds.timerSettings, header.root.id)
        }
        SettingsSwitchesBinding.inflate(inflater, null, false)
        // ColorPickerFragment looks the list up by ViewIds.colorList in the theme picker's layout.
        SpinnerListBinding.inflate(inflater, null, false).run { assertEquals(ViewIds.colorList, list.id) }
        TextImageBinding.inflate(inflater, null, false)
        TimerSettingsBinding.inflate(inflater, null, false)
        ButtonTextBinding.inflate(inflater, null, false)
        FragmentAdsBinding.inflate(inflater, null, false)
    }

    @Test
    fun rowsAndDialogsHoldWhatTheirCallersLookUp() {
        // MenuFragment: the row itself takes the click, the switch only shows the state.
        inflater.inflate(LayoutIds.switchRow, null).run {
            assertNotNull(findViewById<View>(ViewIds.icon))
            assertNotNull(findViewById<TextView>(ViewIds.label))
            assertTrue(!findViewById<View>(ViewIds.toggle).isClickable)
        }
        inflater.inflate(LayoutIds.actionRow, null).run { assertNotNull(findViewById<TextView>(ViewIds.label)) }
        // DialogBuilder
        inflater.inflate(LayoutIds.dialog, null).run {
            // The dialog layout has to reuse the framework ids android.R.id.title and
            // android.R.id.message, not app ids.
            assertNotNull(findViewById<TextView>(android.R.id.title))
            assertNotNull(findViewById<TextView>(android.R.id.message))
            assertNotNull(findViewById<LinearLayout>(ViewIds.buttonContainer))
        }
        // The root of this layout is the Button itself, with no container around it.
        assertTrue(inflater.inflate(LayoutIds.button, null) is Button)
        // EditShortcutDetailsFragment's option rows
        for (layout in intArrayOf(R.layout.option_info, R.layout.option_item, R.layout.option_group)) {
            inflater.inflate(layout, null).run {
                assertNotNull(findViewById<View>(R.id.option_icon))
                assertNotNull(findViewById<TextView>(R.id.option_title))
            }
        }
        assertNotNull(inflater.inflate(R.layout.option_group, null).findViewById<TextView>(R.id.option_group_text))
        inflater.inflate(R.layout.shortcut_details, null).run {
            assertNotNull(findViewById<Toolbar>(R.id.toolbar))
            assertNotNull(findViewById<Button>(R.id.done))
        }
        inflater.inflate(R.layout.header_about, null).run {
            assertNotNull(findViewById<TextView>(R.id.version))
            assertNotNull(findViewById<TextView>(R.id.purchase_date))
        }
    }

    @Test
    fun activityLayoutsKeepTheAppBarAndTheToolbarApart() {
        // BaseActivity and BaseFragment read ViewIds.appBar as the AppBarLayout; the activities set
        // ViewIds.toolbar as the support action bar.
        for (layout in intArrayOf(LayoutIds.settingsActivity, LayoutIds.activity_edit_shortcut)) {
            val root = inflater.inflate(layout, null)
            // A null result fails the is-check as well, so this covers both a missing view and a
            // view of the wrong type.
            assertTrue(root.findViewById<View>(ViewIds.appBar) is AppBarLayout)
            assertTrue(root.findViewById<View>(ViewIds.toolbar) is Toolbar)
        }
    }

    @Test
    fun graphsHoldTheDestinationsTheCodeNavigatesTo() {
        // A new NavController can only inflate graph and activity destinations. Adding a
        // FragmentNavigator lets the fragment destinations inflate. The navigator is only used for
        // inflating, never for navigating.
        val controller = NavController(activity)
        controller.navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, 1))
        val navInflater = controller.navInflater

        val main = navInflater.inflate(R.xml.nav_main)
        assertEquals(R.id.timer, main.startDestinationId)
        assertClass(main, R.id.timer, "de.obtato.timebox.TimerFragment")
        assertClass(main, R.id.MainFragment, "de.obtato.timebox.menu.MenuFragment")
        assertClass(main, R.id.ShortcutsFragment, "de.obtato.timebox.shortcuts.ShortcutsFragment")
        assertClass(main, R.id.HistoryFragment, "de.obtato.timebox.history.HistoryFragment")
        // The same fragment sits in two graphs with opposite defaults: false here and true in
        // select_shortcut, which opens it in selection mode.
        assertEquals(false, main.findNode(R.id.ShortcutsFragment)!!.arguments["isSelectionMode"]!!.defaultValue)
        // The cast fails if edit shortcut is declared as a fragment and not an activity.
        val editShortcut = main.findNode(ViewIds.editShortcut) as ActivityNavigator.Destination
        assertEquals("de.obtato.timebox.shortcuts.EditShortcutActivity", editShortcut.component!!.className)
        // The expected -1 is boxed as an Integer, so this also requires arg:id to be an integer
        // argument. The alert editor's args:id below is compared with -1L and must be a long.
        assertEquals(-1, editShortcut.arguments["arg:id"]!!.defaultValue)

        // The bottom navigation's items are exactly the main graph's tabs.
        val tabs = PopupMenu(activity, View(activity)).menu.also { activity.menuInflater.inflate(R.menu.bottom_navigation, it) }
        // Comparing lists checks the order of the tabs too, not just which ones are there.
        assertEquals(listOf(R.id.timer, R.id.ShortcutsFragment, R.id.MainFragment), (0 until tabs.size()).map { tabs.getItem(it).itemId })

        val select = navInflater.inflate(R.xml.select_shortcut)
        assertEquals(R.id.ShortcutsFragment, select.startDestinationId)
        assertEquals(true, select.findNode(R.id.ShortcutsFragment)!!.arguments["isSelectionMode"]!!.defaultValue)
        assertNotNull(select.findNode(ViewIds.editShortcut))

        val edit = navInflater.inflate(NavigationIds.nav_edit_shortcut)
        // The start destination is looked up through startDestinationId, so only its class is
        // fixed, not its id.
        assertClass(edit, edit.startDestinationId, "de.obtato.timebox.shortcuts.EditShortcutFragment")
        // EditShortcutActivity hides its toolbar on ViewIds.fullscreen_destination, the details.
        val details = edit.findNode(edit.startDestinationId)!!.getAction(R.id.edit_shortcut_options_dialog)!!.destinationId
        assertEquals(ViewIds.fullscreen_destination, details)
        assertClass(edit, details, "de.obtato.timebox.shortcuts.EditShortcutDetailsFragment")
        assertClass(edit, R.id.shortcut_style_dialog, "de.obtato.timebox.preferences.ColorPickerFragment")

        val settings = navInflater.inflate(NavGraphIds.settings)
        val start = settings.findNode(settings.startDestinationId)!!
        assertClass(settings, settings.startDestinationId, "de.obtato.timebox.preferences.SettingsFragment")
        assertClass(settings, start.getAction(R.id.action_settings_about)!!.destinationId, "de.obtato.timebox.about.AboutFragment")
        assertClass(settings, start.getAction(R.id.action_settings_alerts)!!.destinationId, "de.obtato.timebox.alerts.AlertsFragment")
        assertClass(settings, ViewIds.alert_editor, "de.obtato.timebox.alerts.EditAlertFragment")
        assertEquals(-1L, settings.findNode(ViewIds.alert_editor)!!.arguments["args:id"]!!.defaultValue)
        assertClass(settings, ViewIds.fragmentContainer, "de.obtato.timebox.alerts.AlertColorPickerFragment")
        assertClass(settings, R.id.theme_picker_dialog, "de.obtato.timebox.preferences.ThemePickerFragment")
        assertClass(settings, R.id.watch_face_type_dialog, "de.obtato.timebox.preferences.WatchFaceTypeFragment")
        // BaseActivity titles the screen from the label.
        assertTrue(settings.all { it.label != null })
    }

    @Test
    fun menusHoldTheItemsTheCodeHandles() {
        // The Menu of a PopupMenu gives a menu instance to inflate into without a toolbar. The
        // helper returns the MenuItems in menu order.
        fun ids(menuRes: Int) = PopupMenu(activity, View(activity)).menu.let { menu ->
            activity.menuInflater.inflate(menuRes, menu)
            (0 until menu.size()).map { menu.getItem(it) }
        }
        assertEquals(listOf(R.id.toggle_lock, R.id.stop_timer, R.id.pick_time), ids(R.menu.menu_timer_fragment).map { it.itemId })
        assertEquals(listOf(ViewIds.actionDeleteAll), ids(MenuIds.HISTORY).map { it.itemId })
        assertEquals(listOf(R.id.clear_history), ids(R.menu.activity_history).map { it.itemId })
        // This menu is compared as a set, so reordering its items doesn't fail the test.
        assertEquals(setOf(ViewIds.clear, ViewIds.sort), ids(MenuRes.shortcuts).map { it.itemId }.toSet())
        assertEquals(1, ids(MenuRes.shortcutItem).size)
        assertEquals(1, ids(MenuIds.alert_menu).size)
        // Save buttons in the action layouts
        assertTrue(ids(R.menu.edit_shortcut).single { it.itemId == R.id.shortcut_cancel_save }.actionView!!.findViewById<View>(R.id.create_shortcut) is Button)
        assertTrue(ids(MenuIds.edit).single { it.itemId == ViewIds.saveItem }.actionView!!.findViewById<View>(ViewIds.saveButton) is Button)
    }

    /**
     * The resource name makes the failure message readable. getResourceName is evaluated before
     * the assertion, so an id unknown to the resources fails there first. Every destination
     * checked here must be a fragment destination, or the cast fails.
     */
    private fun assertClass(graph: NavGraph, id: Int, className: String) {
        val destination = graph.findNode(id)
        assertNotNull("no destination ${activity.resources.getResourceName(id)}", destination)
        assertEquals(className, (destination as FragmentNavigator.Destination).className)
    }
}
