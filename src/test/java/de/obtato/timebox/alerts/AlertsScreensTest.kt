/*
 * Drives the alert list and editor inside SettingsActivity. openList reaches the list from
 * settings and openEditorForNewAlert presses the add button. Tests then type into the editor's
 * inputs, click its rows and press the toolbar's save button. openList sets the activity field
 * that every helper reads, so each test opens the list first. Data goes through the dao on the IO
 * dispatcher, and screen updates come back asynchronously, so checks poll with waitUntil and
 * waitFor, which advance the main looper 50 ms at a time. The database is reset after each test.
 */
package de.obtato.timebox.alerts

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.os.VibratorManager
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.alarm.VibrationPattern
import app.alerts.ui.Alert
import de.obtato.timebox.AppDatabase
import de.obtato.timebox.R
import de.obtato.timebox.preferences.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayInputStream
import java.time.Duration
import de.obtato.timebox.shortcuts.Shortcuts

/**
 * The interval alert screens as the user reaches them: Settings, its alerts entry, the list, the
 * editor; the alerts are rows of the app's database.
 */
@RunWith(RobolectricTestRunner::class)
class AlertsScreensTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the database is opened on first use in each test, after the previous test's reset.
     */
    private val dao by lazy { AppDatabase.getInstance(app).dao() }
    /**
     * Assigned by openList; helpers that read it fail before that.
     */
    private lateinit var activity: SettingsActivity

    /** The database is one instance per process; each test starts with its own. */
    @After
    fun closeDatabase() = Shortcuts.resetDatabase()

    // ---------------------------------------------------------------- the list

    @Test
    fun theListShowsEachAlertWithItsChipsAndTheEmptyListItsText() {
        openList()
        // The empty list arrives from the database on a background thread.
        waitUntil { view<TextView>(R.id.listTitle).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, view<TextView>(R.id.listTitle).visibility)
        // While empty, the list is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view<RecyclerView>(R.id.recyclerView).visibility)

        // A 90 s alert with speech and vibration. The card shows 01:30, and the checked chips,
        // third and fourth, are those for the two effects set here.
        store(Alert(90).apply { isTts = true; isVibrate = true })
        val card = waitFor { card(0) }

        assertEquals(View.INVISIBLE, view<TextView>(R.id.listTitle).visibility)
        assertEquals("01:30", card.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(chip(card, R.id.chipThird).isChecked)
        assertTrue(chip(card, R.id.chipFourth).isChecked)
        assertFalse(chip(card, R.id.chipSecond).isChecked)
        assertFalse(chip(card, R.id.chipFirst).isChecked)
    }

    @Test
    fun theMasterSwitchTurnsAllAlertsOffAndOn() {
        val list = openList()
        // isAlertsEnabled starts true, and the footer text follows its value.
        assertTrue(list.isAlertsEnabled.value)
        assertEquals(app.getString(R.string.alerts_enabled), view<TextView>(R.id.footerText).text.toString())

        // Clicks go to the placeholder view over the switch. Each click flips the value and the
        // switch with it.
        view<View>(R.id.placeholder).performClick()
        assertFalse(list.isAlertsEnabled.value)
        assertEquals(app.getString(R.string.alerts_disabled), view<TextView>(R.id.footerText).text.toString())
        assertFalse(view<CompoundButton>(R.id.toggle).isChecked)

        view<View>(R.id.placeholder).performClick()
        assertTrue(list.isAlertsEnabled.value)
        assertTrue(view<CompoundButton>(R.id.toggle).isChecked)
    }

    @Test
    fun aChipTogglesItsEffectAndTheChangeIsStored() {
        store(Alert(60))
        openList()

        // The second chip turns sound on, and the change must reach the stored row, which is
        // written asynchronously.
        chip(waitFor { card(0) }, R.id.chipSecond).performClick()

        waitUntil { stored(60)!!.isSoundEnabled }
    }

    @Test
    fun theMenuDeletesAnAlertAndUndoBringsItBack() {
        store(Alert(60))
        openList()

        // imageButton opens the card's popup. Item 0 of its list deletes the alert.
        waitFor { card(0) }.findViewById<View>(R.id.imageButton).performClick()
        val popup = waitFor { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing } }
        val items = find(popup.contentView) { it is ListView } as ListView
        items.performItemClick(items, 0, 0)
        waitUntil { stored(60) == null }

        // The undo action is found by its text anywhere in the window, ignoring case, and must
        // restore the deleted row.
        val undo = waitFor { find(activity.window.decorView) { it is TextView && it.text.toString().equals(app.getString(R.string.undo), true) } }
        undo.performClick()
        waitUntil { stored(60) != null }
    }

    // ---------------------------------------------------------------- the editor

    @Test
    fun theEditorShowsTheIntervalAndSavingItUnchangedKeepsIt() {
        store(Alert(300))
        store(Alert(90))
        openList()

        // The cards may come in either order, so the one titled 01:30 is picked among the first
        // two.
        val card = waitFor { (0..1).mapNotNull { card(it) }.firstOrNull { it.findViewById<TextView>(R.id.title).text.toString() == "01:30" } }
        card.findViewById<View>(R.id.actionButton).performClick()
        // The editor fills its inputs after it appears, so the wait includes a non-empty minutes
        // field.
        waitUntil { currentFragment() is EditAlertFragment && input(R.id.formInput1).text.isNotEmpty() }

        // 90 s splits into 1 minute and 30 seconds.
        assertEquals("1", input(R.id.formInput1).text.toString())
        assertEquals("30", input(R.id.formInput2).text.toString())
        save()

        // An unchanged save returns to the list and keeps both alerts.
        waitUntil { currentFragment() is AlertsFragment }
        assertNotNull(stored(90))
        assertNotNull(stored(300))
    }

    @Test
    fun aTimeOutsideOneSecondToThreeHoursShowsTheErrorAndSavesNothing() {
        openEditorForNewAlert()

        // 180:00, that is 10800 s, is refused with the formLabel1 error, and so is 0:00.
        input(R.id.formInput1).setText("180")
        input(R.id.formInput2).setText("00")
        save()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.formLabel1).visibility)

        input(R.id.formInput1).setText("0")
        input(R.id.formInput2).setText("0")
        save()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.formLabel1).visibility)

        // Half a second later the editor is still shown and the database holds no alert.
        idleFor(500)
        assertTrue(currentFragment() is EditAlertFragment)
        assertTrue(allAlerts().isEmpty())
    }

    @Test
    fun addingSavesTheAlertAndASecondOneAtTheSameTimeShowsTheNotUniqueMessage() {
        openEditorForNewAlert()
        // 2:05 is 125 s, and a new alert has speech on, as isTts shows.
        input(R.id.formInput1).setText("2")
        input(R.id.formInput2).setText("05")
        save()
        waitUntil { stored(125) != null }
        assertTrue(stored(125)!!.isTts)

        waitUntil { currentFragment() is AlertsFragment }
        view<View>(R.id.fab).performClick()
        waitUntil { currentFragment() is EditAlertFragment && input(R.id.formInput1).text.isNotEmpty() }
        // "5" without a leading zero gives the same 125 s, so the second save is refused with the
        // not-unique message and the editor stays open.
        input(R.id.formInput1).setText("2")
        input(R.id.formInput2).setText("5")
        save()

        waitUntil { dialogWith(app.getString(R.string.notUniqueMessage)) != null }
        assertTrue(currentFragment() is EditAlertFragment)
    }

    @Test
    fun theSpeechRowSpeaksTheTimeAndTellsWhenTheVolumeIsMuted() {
        val editor = openEditorForNewAlert()
        input(R.id.formInput1).setText("1")
        input(R.id.formInput2).setText("30")

        // row3 is the speech row. A click speaks the typed 1:30 as "1 minute 30 seconds".
        editorRow(R.id.row3Layout).performClick()
        val tts = waitFor { ShadowTextToSpeech.getLastTextToSpeechInstance() }
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        waitUntil { shadowOf(tts).lastSpokenText == "1 minute 30 seconds" }

        // With the editor's volume at level 0, the same click shows the muted message.
        editor.volumePreference.setLevel(0)
        editorRow(R.id.row3Layout).performClick()
        waitUntil { dialogWith(app.getString(R.string.volumeMuted)) != null }
    }

    @Test
    fun theSoundRowAsksForTheMediaPermissionAndRefusedShowsItsMessage() {
        openEditorForNewAlert()

        // row2 is the sound row. Without the permission it requests READ_MEDIA_AUDIO.
        editorRow(R.id.row2Layout).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, request.requestedPermissions.single())
        // The denial is delivered directly. It must show the denied message and start no ringtone
        // picker.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        waitUntil { dialogWith(app.getString(R.string.permissionDenied)) != null }
        // Drains every started activity, so the picker cannot hide further down the queue.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.action }.toList()
        assertFalse(RingtoneManager.ACTION_RINGTONE_PICKER in started)
    }

    @Test
    fun theSoundRowWithThePermissionPicksARingtoneAndTurnsTheSoundOn() {
        // The permission is granted and the URI made playable before the editor opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val uri = Uri.parse("content://media/internal/audio/media/7")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(ByteArray(8)))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(5000, 0))
        openEditorForNewAlert()

        editorRow(R.id.row2Layout).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        // The picker's result comes back as RESULT_OK with the picked URI, which must turn the
        // sound switch on.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri))
        idle()

        assertTrue(editorRow(R.id.row2Switch).let { it as CompoundButton }.isChecked)
        save()
        // A new alert saves at 60 s, as the stored(60) lookups here show.
        waitUntil { stored(60)?.soundUri == uri.toString() }
        assertTrue(stored(60)!!.isSoundEnabled)
    }

    @Test
    fun theVibrationRowPicksAPatternAndPreviewsIt() {
        openEditorForNewAlert()

        // row4 opens the pattern list. Item 0 is SHORT.
        editorRow(R.id.row4Layout).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        list.performItemClick(list, 0, 0)
        idle()

        val shortName = app.resources.getStringArray(R.array.vibrateTypes)[VibrationPattern.SHORT.index]
        // The subtitle shows the name at SHORT.index in vibrateTypes, and the pattern is previewed
        // on the vibrator.
        assertEquals(shortName, editorRow(R.id.row4Subtitle).let { it as TextView }.text.toString())
        val vibrator = app.getSystemService(VibratorManager::class.java).defaultVibrator
        waitUntil { shadowOf(vibrator).pattern?.contentEquals(VibrationPattern.SHORT.timings) == true }
        save()
        waitUntil { stored(60)?.vibrationPatternType == VibrationPattern.SHORT }
    }

    @Test
    fun theColourRowPicksAColourAndTheNextNewAlertStartsWithTheDefault() {
        openEditorForNewAlert()

        editorRow(R.id.row1Layout).performClick()
        idle()
        val picked = colourInDialog()
        // The first non-empty text in the picked colour's view is its name, which the row subtitle
        // then shows.
        val name = find(picked) { it is TextView && it.text.isNotEmpty() } as TextView
        picked.performClick()
        // One second lets the dialog close after the pick.
        idleFor(1000)

        assertEquals(name.text.toString(), editorRow(R.id.row1Subtitle).let { it as TextView }.text.toString())
        save()
        waitUntil { stored(60)?.colorType == 12 }

        waitUntil { currentFragment() is AlertsFragment }
        view<View>(R.id.fab).performClick()
        waitUntil { currentFragment() is EditAlertFragment && input(R.id.formInput1).text.isNotEmpty() }
        // The next new alert starts with defaultColor again, so a pick is not carried over to
        // later alerts.
        assertEquals(app.getString(R.string.defaultColor), editorRow(R.id.row1Subtitle).let { it as TextView }.text.toString())
    }

    @Test
    fun aTypedTimeStaysWhileAVibrationAndAColourArePicked() {
        openEditorForNewAlert()
        input(R.id.formInput1).setText("2")
        input(R.id.formInput2).setText("30")

        editorRow(R.id.row4Layout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 2, 2) }
        idle()
        editorRow(R.id.row1Layout).performClick()
        idle()
        colourInDialog().performClick()
        idleFor(1000)

        // Neither picker may reset the typed 2:30, which saves as 150 s.
        assertEquals("2", input(R.id.formInput1).text.toString())
        assertEquals("30", input(R.id.formInput2).text.toString())
        save()
        val saved = waitFor { stored(150) }
        assertEquals(VibrationPattern.LONG, saved.vibrationPatternType)
        assertEquals(12, saved.colorType)
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    fun onATabletTheColourPickerIsAScreenOfTheSettingsGraph() {
        openEditorForNewAlert()

        editorRow(R.id.row1Layout).performClick()
        waitUntil { currentFragment() is AlertColorPickerFragment }
        // Waits for more than two bound colours, so child 2 exists.
        val colours = waitFor { (currentFragment()!!.view?.let { find(it) { v -> v is RecyclerView } } as RecyclerView?)?.takeIf { it.childCount > 2 } }
        // The user goes back at once, before the picker's own close: one screen is left.
        colours.getChildAt(2).performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        idleFor(1000)

        // Only the editor screen remains, and it keeps the picked colour.
        assertTrue(currentFragment() is EditAlertFragment)
        save()
        waitUntil { stored(60)?.colorType == 12 }
    }

    // ---------------------------------------------------------------- helpers

    /** Settings from the Menu tab, then its alerts entry. */
    private fun openList(): AlertsFragment {
        // Sets the activity field that every other helper reads.
        activity = Shortcuts.openSettings().get()
        idle()
        val settings = currentFragment() as PreferenceFragmentCompat
        settings.findPreference<Preference>(app.getString(R.string.pref_key_alerts_item))!!.performClick()
        idle()
        return currentFragment() as AlertsFragment
    }

    private fun openEditorForNewAlert(): EditAlertFragment {
        openList()
        view<View>(R.id.fab).performClick()
        // The wait for a filled minutes field makes sure the editor's defaults are in place before
        // a test types.
        waitUntil { currentFragment() is EditAlertFragment && input(R.id.formInput1).text.isNotEmpty() }
        return currentFragment() as EditAlertFragment
    }

    /** The third colour of the colour picker dialog, once the dialog shows its list. */
    private fun colourInDialog(): View =
        waitFor { (ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it) { v -> v is RecyclerView } } as RecyclerView?)?.takeIf { it.childCount > 2 } }
            .getChildAt(2)

    private fun save() {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The save button sits in the save item's action view, so it is clicked there and not
        // through the menu item.
        toolbar.menu.findItem(R.id.saveItem).actionView!!.findViewById<Button>(R.id.saveButton).performClick()
        idle()
    }

    /**
     * The visible screen is the nav host's primary navigation fragment. It is null while
     * navigation has none.
     */
    private fun currentFragment(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Searches the current fragment's view, so it throws when no fragment is shown.
     */
    private fun <T : View> view(id: Int): T = currentFragment()!!.requireView().findViewById(id)

    private fun editorRow(id: Int): View = currentFragment()!!.requireView().findViewById(id)

    /**
     * Searches the whole activity, so it works whichever fragment is current.
     */
    private fun input(id: Int): EditText = activity.findViewById(id)

    /**
     * Null while the card at that adapter position is not bound.
     */
    private fun card(position: Int): View? =
        view<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)?.itemView

    private fun chip(card: View, id: Int): CompoundButton = card.findViewById(id)

    private fun store(alert: Alert) = runBlocking(Dispatchers.IO) { dao.insertAlert(alert) }

    /**
     * Null when no alert has that interval in seconds.
     */
    private fun stored(seconds: Int): Alert? = runBlocking(Dispatchers.IO) { dao.findAlertByInterval(seconds) }

    /**
     * Observes the live list until its first value arrives, then detaches. waitUntil idles the
     * looper so that value can be delivered.
     */
    private fun allAlerts(): List<Alert> {
        val live = dao.observeAlerts()
        var all: List<Alert>? = null
        val observer = Observer<List<Alert>> { all = it }
        live.observeForever(observer)
        waitUntil { all != null }
        live.removeObserver(observer)
        return all!!
    }

    /**
     * Depth-first search that returns the first matching view, the root included, or null.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /**
     * Every TextView text under view, in child order. Buttons extend TextView, so their labels are
     * included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The most recent dialog that is still showing and whose texts contain text.
     */
    private fun dialogWith(text: String) = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && texts(it.window!!.decorView).any { t -> t.contains(text) } }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Each try advances the looper by 50 ms of fake time and sleeps 5 ms of real time. It throws
     * after timeoutMs of real time.
     */
    private fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "not reached within $timeoutMs ms" }
            idleFor(50)
            Thread.sleep(5)
        }
    }

    /**
     * Returns the first non-null value of get within timeoutMs.
     */
    private fun <T> waitFor(timeoutMs: Long = 5000, get: () -> T?): T {
        var value: T? = null
        waitUntil(timeoutMs) { get().also { value = it } != null }
        return value!!
    }
}
