/*
 * Robolectric tests of the shortcut features, driven through the screens a user touches: the
 * shortcuts tab, the editor with its details sheet and pickers, and the launcher's create-shortcut
 * picker. Each test calls prepare, seeds rows with store where it needs them, and then either
 * opens MainActivity's shortcuts tab or builds EditShortcutActivity or SelectShortcutActivity from
 * an intent. Activities started by a click are never launched on their own; a test reads the
 * recorded intent and builds the next activity from it. Results are checked both on screen,
 * through view-tree reads, and in the database, through background queries polled with waitUntil
 * because saves run off the main thread. tearDown closes the database so that each test starts on
 * an empty one.
 */
package de.obtato.timebox.shortcuts

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.content.pm.ShortcutManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import app.prefs.ThemeManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.view.Window
import androidx.appcompat.app.AlertDialog
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.di.PreferencesModule
import app.di.PreferencesProvider
import app.res.StringIds
import app.res.StyleIds
import app.shortcuts.ShortcutSpec
import de.obtato.timebox.R
import de.obtato.timebox.TimerFragment
import de.obtato.timebox.shortcuts.Shortcuts.app
import de.obtato.timebox.shortcuts.Shortcuts.background
import de.obtato.timebox.shortcuts.Shortcuts.clickButton
import de.obtato.timebox.shortcuts.Shortcuts.currentFragment
import de.obtato.timebox.shortcuts.Shortcuts.dao
import de.obtato.timebox.shortcuts.Shortcuts.dialogWith
import de.obtato.timebox.shortcuts.Shortcuts.find
import de.obtato.timebox.shortcuts.Shortcuts.idle
import de.obtato.timebox.shortcuts.Shortcuts.idleFor
import de.obtato.timebox.shortcuts.Shortcuts.launch
import de.obtato.timebox.shortcuts.Shortcuts.openShortcutsTab
import de.obtato.timebox.shortcuts.Shortcuts.prepare
import de.obtato.timebox.shortcuts.Shortcuts.shortcuts
import de.obtato.timebox.shortcuts.Shortcuts.store
import de.obtato.timebox.shortcuts.Shortcuts.texts
import de.obtato.timebox.shortcuts.Shortcuts.waitForRows
import de.obtato.timebox.shortcuts.Shortcuts.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/**
 * The shortcut jobs from the app's own start: MainActivity's shortcuts tab, the editor it opens
 * and the launcher's create-shortcut picker.
 */
@RunWith(RobolectricTestRunner::class)
class ShortcutsTest {

    /**
     * Runs after every test, failing ones included, so that no rows carry over into the next test.
     */
    @After
    fun tearDown() = Shortcuts.resetDatabase()

    /**
     * R.id.list names the shortcut list in MainActivity and in SelectShortcutActivity alike.
     */
    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.list)

    @Test
    fun theListShowsEachShortcutWithItsDurationLinkAndMarks() {
        prepare()
        val tea = store("Tea", 180, fullscreen = true)
        val egg = store("Egg", 300, lockscreen = true)
        // Tea links to Egg by taking Egg's id as its groupId; its row then shows the
        // shortcutTarget string filled with "Egg".
        tea.groupId = egg.shortcutId
        background { dao.update(tea) }
        // styleId holds the theme's code from ThemeManager.codec, not the style resource id
        // itself.
        val green = ThemeManager.codec.toCode(StyleIds.pause_theme)
        egg.styleId = green
        background { dao.update(egg) }

        val activity = openShortcutsTab()
        val rows = waitForRows(list(activity), 2)

        val teaRow = rows.first { texts(it).contains("Tea") }
        // Tea's 180 s is shown as "03:00", and Egg's 300 s below as "05:00".
        assertTrue(texts(teaRow).containsAll(listOf("03:00", app.getString(StyleIds.shortcutTarget, "Egg"))))
        // The marks follow the flags: Tea, fullscreen only, shows handImage with iconImage
        // invisible, while Egg, lockscreen, shows iconImage.
        assertEquals(View.VISIBLE, teaRow.findViewById<View>(R.id.handImage).visibility)
        assertEquals(View.INVISIBLE, teaRow.findViewById<View>(R.id.iconImage).visibility)
        val eggRow = rows.first { texts(it).contains("Egg") }
        assertTrue(texts(eggRow).contains("05:00"))
        assertEquals(View.VISIBLE, eggRow.findViewById<View>(R.id.iconImage).visibility)
        // The colour swatch: the shortcut's own colour, else the app's theme colour.
        fun swatch(row: View) = row.findViewById<ImageView>(R.id.icon).colorFilter
        val theme = activity.themePreference
        // The expected tint is the colour of Egg's own code with its alpha forced to 255, applied
        // in SRC_IN mode.
        assertEquals(PorterDuffColorFilter(ColorUtils.setAlphaComponent(theme.getColorForCode(green, 0), 255), PorterDuff.Mode.SRC_IN), swatch(eggRow))
        // Tea has no style of its own, so its tint falls back to the colour of the app's current
        // theme.
        assertEquals(PorterDuffColorFilter(ColorUtils.setAlphaComponent(theme.getColorFor(theme.themeResId, 0), 255), PorterDuff.Mode.SRC_IN), swatch(teaRow))
        // Guards the two checks above: if both colours matched, the fallback would go untested.
        assertNotEquals(swatch(teaRow), swatch(eggRow))
        // listTitle holds the empty-list text and stays invisible while rows exist.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.listTitle).visibility)
    }

    @Test
    fun anEmptyListShowsItsText() {
        prepare()
        val activity = openShortcutsTab()
        // With no rows the roles swap: listTitle becomes visible and the list invisible.
        waitUntil { activity.findViewById<View>(R.id.listTitle).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, list(activity).visibility)
    }

    @Test
    fun tappingAShortcutSetsItsTimerOnTheTimerTab() {
        // Auto start on, so a tap below both sets and starts the timer.
        prepare(autoStart = true)
        store("Tea", 180)
        val activity = openShortcutsTab()

        waitForRows(list(activity), 1)[0].performClick()
        idle()

        assertEquals(180, activity.timer.seconds)
        assertEquals("Tea", activity.timer.name)
        assertTrue("auto start is on", activity.timer.isRunning())
        assertTrue(currentFragment(activity) is TimerFragment)
        // Stops the running timer before the second half of the test.
        activity.timer.stopAlarm()

        // With auto start off, a tap only sets the timer.
        prepare(autoStart = false)
        store("Egg", 300)
        // Coming back to the shortcuts tab loads the list again, now with Egg as its second row.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.ShortcutsFragment
        idle()
        waitForRows(list(activity), 2).first { texts(it).contains("Egg") }.performClick()
        idle()
        assertEquals(300, activity.timer.seconds)
        assertFalse(activity.timer.isRunning())
        assertTrue(currentFragment(activity) is TimerFragment)
    }

    @Test
    fun theAddButtonOpensTheEditorAndSavingANamelessShortcutGivesItTheDefaultName() {
        prepare()
        val main = openShortcutsTab()
        // listFab is the add button; the started editor is read back from the recorded intent.
        main.findViewById<View>(R.id.listFab).performClick()
        idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(EditShortcutActivity::class.java.name, intent.component?.className)
        // An arg:id of -1 asks for a new shortcut; the fallback 0 differs from it, so a missing
        // extra fails this check.
        assertEquals(-1, intent.getIntExtra("arg:id", 0))

        val editor = Robolectric.buildActivity(EditShortcutActivity::class.java, intent).setup().get()
        idle()
        // The duration by the dialog: 5 minutes.
        editor.findViewById<View>(R.id.title).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Inputs 5 and 0 give the five minutes asserted below as 300 autoStartSeconds.
        dialog.findViewById<android.widget.EditText>(R.id.nameInput)!!.setText("5")
        dialog.findViewById<android.widget.EditText>(R.id.valueInput)!!.setText("0")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        val save = editor.findViewById<View>(R.id.create_shortcut)
        // The save button is enabled once a duration has been set.
        assertTrue(save.isEnabled)
        save.performClick()
        idle()

        // The save is written on a background thread, so the database is polled.
        waitUntil { shortcuts().size == 1 }
        val saved = shortcuts()[0]
        // A nameless shortcut gets timer_shortcut_default_name formatted with 1, the first such
        // default.
        assertEquals(app.getString(StringIds.timer_shortcut_default_name, 1), saved.label)
        assertEquals(300, saved.autoStartSeconds)
        assertTrue(editor.isFinishing)
    }

    @Test
    fun theDetailsSetLockScreenFullScreenRingtoneAndTheNextShortcut() {
        prepare()
        val tea = store("Tea", 180)
        val egg = store("Egg", 300)
        val main = openShortcutsTab()
        val teaRow = waitForRows(list(main), 2).first { texts(it).contains("Tea") }
        // Tapping R.id.face opens the editor with the shortcut's id, while tapping the row sets
        // the timer, as the tap test shows.
        teaRow.findViewById<View>(R.id.face).performClick()
        idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(tea.shortcutId, intent.getIntExtra("arg:id", 0))

        val editor = Robolectric.buildActivity(EditShortcutActivity::class.java, intent).setup().get()
        // The editor loads the row asynchronously; the title reading "03:00" shows Tea is loaded.
        waitUntil { (editor.findViewById<android.widget.TextView>(R.id.title)).text.toString() == "03:00" }
        editor.findViewById<View>(R.id.extendedFab).performClick()
        idle()
        // The details sheet is added under the tag "dialog" to the nav host's child fragments; the
        // colour picker later takes the same tag.
        val details = Shortcuts.navHost(editor).childFragmentManager.findFragmentByTag("dialog") as EditShortcutDetailsFragment
        val view = details.requireView()
        // Both flags start false, as store leaves them, so one click on each row turns it on.
        view.findViewById<View>(R.id.row_lockscreen).performClick()
        view.findViewById<View>(R.id.row_fullscreen).performClick()
        val choices = view.findViewById<RecyclerView>(R.id.shortcuts)
        // The next-shortcut choices load asynchronously; three items are awaited before Egg is
        // picked.
        waitUntil { choices.adapter!!.itemCount == 3 }
        val eggChoice = Shortcuts.rows(choices).first { texts(it).contains("Egg") }
        eggChoice.performClick()
        idle()
        // The ringtone row opens the system's ringtone picker; its pick becomes the shortcut's ringtone.
        view.findViewById<View>(R.id.row_ringtone).performClick()
        idle()
        // The picker is started for a result; receiveResult hands back a URI as if the user had
        // chosen it.
        val pick = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.action)
        val tone = Uri.parse("content://media/internal/audio/media/7")
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))
        idle()
        // The details sheet is dismissed before the editor's save item is used.
        details.dismiss()
        idle()

        // shortcut_cancel_save is the item that saves, as
        // theEditorsSaveItemSavesWhenADurationIsSet shows.
        editor.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.shortcut_cancel_save))
        // Lock screen is polled as the sign that the save has landed; the other fields are then
        // read once.
        waitUntil { background { dao.getById(tea.shortcutId.toLong()) }.isLockscreen }
        val saved = background { dao.getById(tea.shortcutId.toLong()) }
        assertTrue(saved.isFullscreen)
        assertEquals(egg.shortcutId, saved.groupId)
        assertEquals("content://media/internal/audio/media/7", saved.ringtoneUri)
        // Picking a ringtone also turns the ringtone on.
        assertTrue("the ringtone is on", saved.isRingtoneEnabled)
    }

    @Test
    fun theDetailsDurationAndColourRowsOpenTheirPickers() {
        prepare()
        val tea = store("Tea", 180)
        // The editor is built straight from an intent carrying arg:id, without going through
        // MainActivity.
        val editor = Robolectric.buildActivity(EditShortcutActivity::class.java,
            Intent(app, EditShortcutActivity::class.java).putExtra("arg:id", tea.shortcutId)).setup().get()
        waitUntil { (editor.findViewById<android.widget.TextView>(R.id.title)).text.toString() == "03:00" }
        val fragments = Shortcuts.navHost(editor).childFragmentManager

        editor.findViewById<View>(R.id.extendedFab).performClick()
        idle()
        (fragments.findFragmentByTag("dialog") as EditShortcutDetailsFragment).requireView()
            .findViewById<View>(R.id.row_headline).performClick()
        idle()
        // row_headline opens the same duration dialog as the title, recognised by its nameInput
        // field.
        val durationDialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(durationDialog.isShowing)
        assertNotNull(durationDialog.findViewById(R.id.nameInput))
        durationDialog.dismiss()

        // The details sheet is opened a second time to reach its colour row.
        editor.findViewById<View>(R.id.extendedFab).performClick()
        idle()
        (fragments.findFragmentByTag("dialog") as EditShortcutDetailsFragment).requireView()
            .findViewById<View>(R.id.row_alert_text).performClick()
        idle()
        // The tag "dialog" now finds the colour picker, which has taken the details sheet's place.
        val picker = fragments.findFragmentByTag("dialog")
        assertTrue(picker is de.obtato.timebox.preferences.ColorPickerFragment)
        val colors = (picker as androidx.fragment.app.DialogFragment).dialog!!.findViewById<RecyclerView>(R.id.colorList)
        // At least two colour rows are needed, because the one at index 1 is picked.
        waitUntil { Shortcuts.rows(colors).size > 1 }
        Shortcuts.rows(colors)[1].performClick()
        idleFor(1000)

        editor.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.shortcut_cancel_save))
        // store leaves styleId at -1, so any other value shows that the picked colour was saved.
        waitUntil { background { dao.getById(tea.shortcutId.toLong()) }.styleId != -1 }
    }

    @Test
    fun deletingFromTheDetailsRemovesTheShortcut() {
        prepare()
        val tea = store("Tea", 180)
        val editor = Robolectric.buildActivity(EditShortcutActivity::class.java,
            Intent(app, EditShortcutActivity::class.java).putExtra("arg:id", tea.shortcutId)).setup().get()
        waitUntil { (editor.findViewById<android.widget.TextView>(R.id.title)).text.toString() == "03:00" }
        editor.findViewById<View>(R.id.extendedFab).performClick()
        idle()
        val details = Shortcuts.navHost(editor).childFragmentManager.findFragmentByTag("dialog") as EditShortcutDetailsFragment

        // R.id.done on the details sheet deletes the shortcut and finishes the editor.
        details.requireView().findViewById<View>(R.id.done).performClick()
        idle()

        waitUntil { shortcuts().isEmpty() }
        assertTrue(editor.isFinishing)
    }

    @Test
    fun sortingByNameTimeAndCustomOrder() {
        prepare()
        // Stored as B, A, C with 60, 120 and 30 seconds, so each sort order gives a different
        // sequence.
        store("B", 60)
        store("A", 120)
        store("C", 30)
        val activity = openShortcutsTab()
        val list = list(activity)
        fun labels() = Shortcuts.rows(list).map { texts(it)[0] }

        waitForRows(list, 3)
        // The first order is shortest first: C at 30 s, B at 60 s, A at 120 s.
        assertEquals(listOf("C", "B", "A"), labels())

        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.sort)))
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The item at position 1 sorts by name, and the stored sort preference reads 2, as
        // asserted below.
        dialog.listView.performItemClick(null, 1, 1)
        idle()
        waitUntil { labels() == listOf("A", "B", "C") }
        val sortPref = PreferencesModule.provideSortOrderPreference(app, PreferencesProvider.getDefaultPreferences(app))
        assertEquals(2, sortPref.value)

        // Custom order: a drag that moves the first row to the end is saved.
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.sort)))
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        idle()
        val fragment = currentFragment(activity) as ShortcutsFragment
        waitUntil { labels() == listOf("B", "A", "C") }  // sort_key = order of creation
        // moveItem(0, 2) on B, A, C moves B to the end, giving A, C, B; persistOrder then writes
        // that order.
        fragment.moveItem(0, 2)
        fragment.persistOrder()
        // The new order is checked first in the database and then on screen.
        waitUntil { shortcuts().map { it.label } == listOf("A", "C", "B") }
        waitUntil { labels() == listOf("A", "C", "B") }
    }

    @Test
    fun deletingFromTheRowMenuCanBeUndone() {
        prepare()
        store("Tea", 180)
        val activity = openShortcutsTab()
        val row = waitForRows(list(activity), 1)[0]

        // imageButton opens the row's popup menu; its first entry deletes.
        row.findViewById<View>(R.id.imageButton).performClick()
        idle()
        val menu = shadowOf(app).latestPopupWindow.contentView
        // The popup's content view is either the ListView itself or a group holding it as its
        // first child.
        val items = (if (menu is ListView) menu else (menu as android.view.ViewGroup).getChildAt(0)) as ListView
        // performItemClick needs a view, so one is made from the adapter for position 0.
        items.performItemClick(items.adapter.getView(0, null, items), 0, 0)
        waitUntil { shortcuts().isEmpty() }
        waitForRows(list(activity), 0)

        // The undo action is found by its text anywhere in the activity's window.
        val undo = find(activity.window.decorView, app.getString(StyleIds.undo))!!
        undo.performClick()
        // Undo brings Tea back to both the database and the list.
        waitUntil { shortcuts().map { it.label } == listOf("Tea") }
        waitForRows(list(activity), 1)
    }

    @Test
    fun addingThePomodoroPairStoresWorkAndPauseLinkedToEachOther() {
        prepare()
        val activity = openShortcutsTab()

        // The clear item asks for confirmation in a dialog; confirming adds the Work and Pause
        // pair checked below.
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.clear)))
        idle()
        clickButton(dialogWith(app.getString(StyleIds.clearMessage))!!, app.getString(StyleIds.clearConfirm))

        // Waits both for two rows and for both links, so the checks below never read a pair that
        // is stored but not yet linked.
        waitUntil { shortcuts().size == 2 && shortcuts().all { it.groupId != null } }
        val work = shortcuts().first { it.label == "Work" }
        val pause = shortcuts().first { it.label == "Pause" }
        // Work runs 1500 s and Pause 300 s, and each groupId holds the other's id.
        assertEquals(25 * 60, work.autoStartSeconds)
        assertEquals(5 * 60, pause.autoStartSeconds)
        assertEquals(pause.shortcutId, work.groupId)
        assertEquals(work.shortcutId, pause.groupId)
        waitForRows(list(activity), 2)
    }

    @Test
    fun theHintCardHidesForGoodOnceDismissed() {
        // hintSeen false leaves SHORTCUTS_HINT unset, so the hint card shows at first.
        prepare(hintSeen = false)
        store("Tea", 180)
        val activity = openShortcutsTab()
        waitForRows(list(activity), 1)
        val card = activity.findViewById<View>(R.id.listCard)
        assertEquals(View.VISIBLE, card.visibility)

        activity.findViewById<View>(R.id.listButton).performClick()
        // 1000 ms of looper time lets the card finish hiding.
        idleFor(1000)
        assertEquals(View.GONE, card.visibility)

        // A fresh MainActivity still hides the card, so the dismissal was stored, not just shown.
        val again = openShortcutsTab()
        waitForRows(list(again), 1)
        assertEquals(View.GONE, again.findViewById<View>(R.id.listCard).visibility)
    }

    @Test
    fun theLaunchersPickerReturnsAShortcutThatStartsItsTimer() {
        prepare(autoStart = true)
        val tea = store("Tea", 180)
        // ACTION_CREATE_SHORTCUT starts SelectShortcutActivity in its selection mode.
        val picker = Robolectric.buildActivity(SelectShortcutActivity::class.java,
            Intent(Intent.ACTION_CREATE_SHORTCUT).setClass(app, SelectShortcutActivity::class.java)).setup().get()
        idle()

        // Selection mode: the rows offer no editing.
        val row = waitForRows(list(picker), 1)[0]
        // In selection mode a tap returns a result and finishes the picker instead of opening the
        // editor.
        row.performClick()
        idle()

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertNotNull(shadowOf(picker).resultIntent)
        assertTrue(picker.isFinishing)

        // The launcher's shortcut sends the shortcut's intent (ShortcutSpec.buildIntent) to MainActivity.
        val main = launch(tea.buildIntent(app)).get()
        waitUntil { main.timer.seconds == 180 }
        assertEquals("Tea", main.timer.name)
        assertTrue(main.timer.isRunning())
        main.timer.stopAlarm()
    }

    @Test
    fun theLaunchersDynamicShortcutsFollowTheList() {
        prepare()
        // MainActivity is launched before the rows change; the dynamic shortcuts are then expected
        // to follow both inserts and deletes.
        launch()
        // Robolectric's ShortcutManager records the dynamic shortcuts that the app publishes.
        val manager = app.getSystemService(ShortcutManager::class.java)
        val tea = store("Tea", 180)
        store("Egg", 300)

        waitUntil { manager.dynamicShortcuts.size == 2 }
        // Each dynamic shortcut's id is "shortcut_" followed by the row's id, and its short label
        // is the shortcut's label.
        assertTrue(manager.dynamicShortcuts.any { it.id == "shortcut_${tea.shortcutId}" && it.shortLabel == "Tea" })

        background { dao.delete(tea) }
        // After Tea is deleted, only Egg's shortcut remains.
        waitUntil { manager.dynamicShortcuts.map { it.shortLabel.toString() } == listOf("Egg") }
    }

    @Test
    fun theEditorsSaveItemSavesWhenADurationIsSet() {
        prepare()
        val tea = store("Tea", 180)
        val editor = Robolectric.buildActivity(EditShortcutActivity::class.java,
            Intent(app, EditShortcutActivity::class.java).putExtra("arg:id", tea.shortcutId)).setup().get()
        waitUntil { (editor.findViewById<android.widget.TextView>(R.id.title)).text.toString() == "03:00" }
        // The name field is the only EditText directly inside appBar; single() fails if there is
        // none or more than one.
        val name = (0 until editor.findViewById<android.view.ViewGroup>(R.id.appBar).childCount)
            .map { editor.findViewById<android.view.ViewGroup>(R.id.appBar).getChildAt(it) }
            .filterIsInstance<android.widget.EditText>().single()
        name.setText("Green tea")

        // An item the editor does not handle, android.R.id.copy, returns false and saves nothing.
        assertFalse(editor.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(android.R.id.copy)))
        assertTrue(editor.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.shortcut_cancel_save)))
        // The new name replaces the old one on the same row, so the list still holds a single
        // shortcut.
        waitUntil { shortcuts().map { it.label } == listOf("Green tea") }
        assertTrue(editor.isFinishing)
    }
}
