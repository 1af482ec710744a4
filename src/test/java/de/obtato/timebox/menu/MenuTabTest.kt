/*
 * Drives the main screen's menu tab through its own views, then reads the effects back from the
 * activity, its timer and the stored preferences. Each test calls prepare() and launch() first.
 * openMenu() then selects the tab and idles the looper, so MenuFragment is current before any row
 * is clicked. Chooser, store and mail actions are checked through the intents the activity starts,
 * which are taken in order from nextStartedActivity.
 */
package de.obtato.timebox.menu

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import app.di.PreferencesProvider
import app.prefs.IntPreference
import app.res.StyleIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obtato.timebox.MainActivity
import de.obtato.timebox.R
import de.obtato.timebox.Screens
import de.obtato.timebox.Screens.app
import de.obtato.timebox.Screens.clickButton
import de.obtato.timebox.Screens.dialogWith
import de.obtato.timebox.Screens.idle
import de.obtato.timebox.Screens.launch
import de.obtato.timebox.Screens.navController
import de.obtato.timebox.Screens.prepare
import de.obtato.timebox.Screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The menu tab of the main screen (MenuFragment), opened from the app's start: its switches, the
 * premium row on the unpaid app, share, the options dialog and the duration picker.
 */
@RunWith(RobolectricTestRunner::class)
class MenuTabTest {

    /**
     * Selects the bottom navigation item with id MainFragment and idles the looper so the change
     * takes effect. The cast throws if a different fragment ends up current.
     */
    private fun openMenu(activity: MainActivity): MenuFragment {
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.MainFragment
        idle()
        return Screens.currentFragment(activity) as MenuFragment
    }

    /**
     * Every switch row keeps its toggle under the same id.
     */
    private fun switchOf(row: View) = row.findViewById<SwitchCompat>(R.id.toggle)

    @Test
    fun theSwitchesSetMuteAutoStartAndAutoRepeatAsTheTimerReadsThem() {
        prepare(autoStart = false, autoRepeat = false)
        val activity = launch().get()
        val menu = openMenu(activity)
        // A level set elsewhere (volume keys, settings) is the one unmuting goes back to.
        menu.volume.setLevel(4)
        val mute = activity.findViewById<View>(R.id.muteRow)

        // The first click mutes, turning the switch on and the volume to 0. The second click
        // brings back the level 4 set above.
        mute.performClick()
        assertTrue(switchOf(mute).isChecked)
        assertEquals(0, menu.volume.value)
        mute.performClick()
        assertFalse(switchOf(mute).isChecked)
        assertEquals(4, menu.volume.value)

        // prepare() turned both settings off, so one click each turns them on.
        activity.findViewById<View>(R.id.autoStartRow).performClick()
        activity.findViewById<View>(R.id.autoRepeatRow).performClick()
        assertTrue(switchOf(activity.findViewById(R.id.autoStartRow)).isChecked)
        assertTrue(activity.isAutoStart.value)

        // With both on, a timer that runs out starts again with its duration.
        activity.timer.start(30, true)
        activity.timer.onAlarmFired()
        activity.timer.stopAlarm()
        // The restart can come after stopAlarm() returns, so this waits for it. The range 29..30
        // allows one second to pass.
        waitUntil { activity.timer.isStarted }
        assertTrue(activity.timer.remainingSeconds in 29..30)
    }

    @Test
    fun thePremiumRowOfTheUnpaidAppOpensTheBillingDialogAndTheFullVersionHidesIt() {
        prepare()
        val activity = launch().get()
        openMenu(activity)
        val premium = activity.findViewById<View>(R.id.premiumRow)
        assertEquals(View.VISIBLE, premium.visibility)

        premium.performClick()
        idle()

        // The billing answer decides whether the purchase dialog or its failure dialog appears.
        // Either one shows that the row reached billing.
        assertNotNull(dialogWith(app.getString(StyleIds.twin_product_billing_failed))
            ?: dialogWith(app.getString(StyleIds.twin_product_billing_dialog_title)))
        assertFalse(activity.appState.isFullVersion)

        // Raising the app state's level to 2 hides the premium row once the looper has run.
        activity.appState.setLevel(2)
        idle()
        assertEquals(View.GONE, premium.visibility)
    }

    @Test
    fun shareOpensAChooserWithTheShareTextAndItsReceiverIsReal() {
        prepare()
        val activity = launch().get()
        openMenu(activity)

        activity.findViewById<View>(R.id.shareRow).performClick()

        // The share row starts a chooser that wraps an ACTION_SEND intent carrying the share text.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(app.getString(StyleIds.shareText), share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(app.getString(StyleIds.shareChooserTitle), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The chooser reports the chosen app through this receiver's pending intent.
        assertNotNull(PendingIntent.getBroadcast(app, 0, Intent(app, MenuFragment.ShareReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE))

        // The receiver must resolve through the package manager. Sending it a chosen component
        // must finish without throwing.
        val result = Intent(app, MenuFragment.ShareReceiver::class.java)
        assertFalse(app.packageManager.queryBroadcastReceivers(result, 0).isEmpty())
        app.sendBroadcast(result.putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("mail", "mail.Send")))
        idle()
    }

    @Test
    fun theOptionsDialogOpensTheStoreTheShareChooserAndAFeedbackMail() {
        prepare()
        val activity = launch().get()
        openMenu(activity)
        val options = activity.findViewById<View>(R.id.optionsRow)
        val message = app.getString(StyleIds.optionsMessage)

        // The options dialog is opened anew before each choice, and every button starts its own
        // activity.
        options.performClick()
        clickButton(dialogWith(message)!!, app.getString(StyleIds.optionsPlayStore))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link is checked only for containing the package name.
        assertTrue(store.dataString!!.contains(app.packageName))

        options.performClick()
        clickButton(dialogWith(message)!!, app.getString(StyleIds.optionsShare))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

        options.performClick()
        clickButton(dialogWith(message)!!, app.getString(StyleIds.optionsFeedback))
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + app.getString(StyleIds.feedbackAddress), mail.dataString)
        assertEquals(app.getString(StyleIds.feedbackSubject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun theDurationPickerRestartsTheTimerWithThatDuration() {
        prepare(autoStart = true)
        val activity = launch().get()
        activity.timer.start(600, true)
        openMenu(activity)

        // 1 and 30 are read as a duration of 90 seconds in total, as the stored value below shows.
        activity.findViewById<EditText>(R.id.nameInput).setText("1")
        activity.findViewById<EditText>(R.id.valueInput).setText("30")
        activity.findViewById<View>(R.id.formButton).performClick()
        idle()

        assertTrue(activity.timer.isStarted)
        // The picker restarts the running 600-second timer at 90 seconds and moves to the timer
        // destination. The range 89..90 allows one second to pass.
        assertTrue(activity.timer.remainingSeconds in 89..90)
        assertEquals(R.id.timer, navController(activity).currentDestination?.id)
        // Read back with a default of 3600, so a value of 90 proves the picker wrote it.
        val stored = IntPreference(PreferencesProvider.getDefaultPreferences(app), app.getString(StyleIds.prefKeySeconds), 3600)
        assertEquals(90, stored.value)
    }
}
