/*
 * Opens the settings screen as SettingsActivity through Shortcuts.openSettings(). It then works
 * its preferences by key, through the same calls a user's click or choice makes. Results are read
 * back through the app's preference wrappers over the default shared preferences. settingsOf()
 * finds the SettingsFragment inside the nav host each time it is called, because navigating away
 * and back can give a new instance. The main looper only moves when idle() advances it. Dialogs
 * are found by the tag "dialog", or by collecting the texts of the latest dialog.
 */
package de.obtato.timebox.preferences

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceViewHolder
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceManager
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmBehavior
import app.alarm.VibrationPattern
import app.prefs.BackPressedHint
import app.prefs.BitFlagPreference
import app.prefs.CityPreference
import app.prefs.CityZone
import app.prefs.ExpirationBehavior
import app.prefs.FeatureFlag
import app.prefs.NightMode
import app.prefs.ThemeManager
import app.prefs.VibratorPreference
import app.res.StringIds
import app.res.StyleIds
import app.res.ViewIds
import app.res.IntegerRes
import app.prefs.StringIntPreference
import app.prefs.ThemeHelper
import app.binding.RadioGroupBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obtato.timebox.R
import de.obtato.timebox.shortcuts.Shortcuts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * The settings screen as the user opens it: the Menu tab's Settings row starts SettingsActivity, with
 * the app's own Application and graph.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    /**
     * The application under Robolectric. prefs is the default store that the wrappers read and
     * that tests seed before start().
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Returns the controller rather than the activity, so tests can pause, resume and watch the
     * activity being recreated.
     */
    private fun start(): ActivityController<SettingsActivity> = Shortcuts.openSettings()

    /**
     * Takes the first SettingsFragment among the nav host's children. It throws
     * NoSuchElementException when the nav host shows something else.
     */
    private fun settingsOf(activity: SettingsActivity): SettingsFragment {
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        return host.childFragmentManager.fragments.first { it is SettingsFragment } as SettingsFragment
    }

    /**
     * Looks a preference up by its key string resource. The !! throws if the screen has no such
     * key.
     */
    private fun <T : Preference> SettingsFragment.pref(keyId: Int): T = findPreference<T>(getString(keyId))!!

    /**
     * Advances the main looper by the given time. The default of 0 runs only the tasks that are
     * already due.
     */
    private fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /**
     * The settings dialogs sit in the parent fragment manager under the tag "dialog". The cast
     * throws when none is showing.
     */
    private fun dialogFragment(fragment: SettingsFragment): DialogFragment =
        fragment.parentFragmentManager.findFragmentByTag("dialog") as DialogFragment

    /** The texts shown in the latest dialog (DialogBuilder puts its message into a view of its own). */
    private fun latestDialogText(): String {
        // Walks the latest dialog's views depth first and keeps every shown, non-empty TextView,
        // joined by newlines. With no dialog the result is an empty string.
        val texts = mutableListOf<String>()
        fun collect(view: android.view.View) {
            if (view is TextView && view.isShown && view.text.isNotEmpty()) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        ShadowDialog.getLatestDialog()?.window?.decorView?.let { collect(it) }
        return texts.joinToString("\n")
    }

    @Test
    fun listShowsItsRowsWithSummariesAndHidesMissingHardware() {
        // Set before the screen opens, so the vibrate row is built already hidden.
        shadowOf(context.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator).setHasVibrator(false)
        val fragment = settingsOf(start().get())

        // The summaries show the defaults: the default theme title, the Berlin face, a reminder
        // after 10 minutes, and the second sound and haptic mode.
        assertEquals(context.getString(StyleIds.themeTitleDefault), fragment.pref<Preference>(R.string.pref_key_theme).summary)
        assertEquals(context.getString(StyleIds.cityNameBerlin), fragment.pref<Preference>(R.string.pref_key_watchface).summary)
        assertEquals(context.getString(StyleIds.expirationRemind, 10), fragment.pref<Preference>(R.string.pref_key_expiration_behavior).summary)
        assertEquals(context.getString(StyleIds.soundHapticSummary, context.resources.getStringArray(IntegerRes.soundHapticModes)[1]),
            fragment.pref<ListPreference>(R.string.pref_key_feedback).summary)
        assertTrue(fragment.pref<Preference>(R.string.pref_key_notifications).isVisible)
        // No vibrator and no camera with a flash on this device.
        assertFalse(fragment.pref<Preference>(R.string.pref_key_vibrate).isVisible)
        assertFalse(fragment.pref<Preference>(R.string.pref_key_flash).isVisible)
    }

    @Test
    fun volumeKeysRaiseAndLowerTheAlarmVolumeAndTheSlider() {
        val activity = start().get()
        val fragment = settingsOf(activity)
        // Starting from 3, one press up gives 4 and two presses down give 2. Both the stored level
        // and the slider follow each change.
        fragment.volume.setLevel(3)

        // Each press is a down event followed by an up event, as from the hardware key.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(4, fragment.volume.value)
        assertEquals(4, fragment.pref<SeekBarPreference>(R.string.pref_key_volume).value)

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(2, fragment.volume.value)
        assertEquals(2, fragment.pref<SeekBarPreference>(R.string.pref_key_volume).value)
    }

    @Test
    fun volumeSliderStoresTheLevelAndKeepsTheLastAudibleOne() {
        val controller = start()
        val fragment = settingsOf(controller.get())
        val slider = fragment.pref<SeekBarPreference>(R.string.pref_key_volume)
        // The slider's range is the alarm stream's maximum volume.
        val max = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamMaxVolume(AudioManager.STREAM_ALARM)
        assertEquals(max, slider.max)

        // Runs the listener as a drag would, without setting the slider's value. The result is
        // true when the change is accepted.
        assertTrue(slider.callChangeListener(2))
        assertEquals(2, fragment.volume.value)
        // The new level plays a preview.
        assertTrue(fragment.audioAlarm.isActive())
        // After a pause and resume cycle, the last audible level reads 2.
        controller.pause().resume()
        assertEquals(2, fragment.lastNonMuteVolume.value)

        // Muted with the slider: the last audible level stays for the menu's unmute.
        slider.callChangeListener(0)
        // After muting and pausing, the level is 0 while the last audible level stays at 2.
        controller.pause()
        assertEquals(0, fragment.volume.value)
        assertEquals(2, fragment.lastNonMuteVolume.value)
    }

    @Test
    fun pickedRingtoneIsStored() {
        val activity = start().get()
        val fragment = settingsOf(activity)
        val uri = Uri.parse("content://media/internal/audio/media/7")

        // The tone row starts the system ringtone picker for a result. receiveResult hands the
        // picked uri back as if the picker had returned it.
        fragment.pref<Preference>(R.string.pref_key_tone).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri))

        // The pick is stored as the uri's string form.
        assertEquals(uri.toString(), fragment.ringtone.value)
    }

    @Test
    fun ringtoneCheckAsksForTheMediaPermissionAndRefusedFallsBackToTheDefaultSound() {
        val tone = Uri.parse("content://media/internal/audio/media/7")
        // A playable ringtone of the user's own, behind the media-read permission.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, tone), ShadowMediaPlayer.MediaInfo(1000, 0))
        // Notifications are allowed already: that says nothing about reading the ringtone.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Custom sound on and tone set, committed before start(), so the screen opens on a
        // ringtone it has to check.
        prefs.edit().putBoolean(context.getString(R.string.pref_key_play_default), false)
            .putString(context.getString(R.string.pref_key_tone), tone.toString()).commit()
        val activity = start().get()
        val fragment = settingsOf(activity)
        // Lets the screen's check run and ask for the permission.
        idle()

        // The permission asked for depends on the platform level: READ_MEDIA_AUDIO from 33 on,
        // READ_EXTERNAL_STORAGE below that.
        val permission = if (android.os.Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_AUDIO
            else Manifest.permission.READ_EXTERNAL_STORAGE
        val asked = shadowOf(activity).lastRequestedPermission
        assertNotNull(asked)
        assertEquals(permission, asked.requestedPermissions.single())
        // The refusal is delivered through the activity's permission result callback.
        activity.onRequestPermissionsResult(asked.requestCode, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()

        // After the refusal, the default-sound switch is back on, the stored flag agrees, and a
        // tip dialog names the missing permission.
        assertTrue(fragment.pref<SwitchPreferenceCompat>(R.string.pref_key_play_default).isChecked)
        assertTrue(fragment.isAlarmDefault.value)
        assertTrue(latestDialogText().contains(context.getString(R.string.tipMissingMediaPermission)))
    }

    @Test
    fun vibrateChoiceIsStoredAndPlaysAPreview() {
        val fragment = settingsOf(start().get())
        val vibrate = fragment.pref<ListPreference>(R.string.pref_key_vibrate)

        // Running the listener and then setting the value is what a ListPreference choice does.
        // "3" is stored and read back as LONG.
        if (vibrate.callChangeListener("3")) vibrate.value = "3"
        idle()

        assertEquals(VibrationPattern.LONG, VibratorPreference(context, prefs).vibrateMode)
        // The preview vibrates from the app's background scope.
        val vibrator = shadowOf(context.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator)
        // The preview starts off the main looper, so this polls real time for up to 3 seconds,
        // checking every 5 ms.
        val end = System.currentTimeMillis() + 3000
        while (!vibrator.isVibrating && System.currentTimeMillis() < end) Thread.sleep(5)
        assertTrue(vibrator.isVibrating)
    }

    @Test
    fun flashChoiceIsStoredAsSeconds() {
        val fragment = settingsOf(start().get())
        val flash = fragment.pref<ListPreference>(R.string.pref_key_flash)

        // The list stores "30", which the wrapper reads back as the number 30.
        if (flash.callChangeListener("30")) flash.value = "30"

        assertEquals(30, StringIntPreference(context, prefs).getValue())
    }

    @Test
    fun themePickerListsTheThemesAndStoresThePickedOne() {
        val controller = start()
        val fragment = settingsOf(controller.get())

        fragment.pref<Preference>(R.string.pref_key_theme).performClick()
        idle()
        val picker = dialogFragment(fragment) as ThemePickerFragment
        val list = picker.dialog!!.findViewById<RecyclerView>(ViewIds.colorList)
        // The list needs a measure and a layout pass before it has view holders. Without them
        // findViewHolderForAdapterPosition returns null and the !! throws. The adapter lists 12
        // themes.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        assertEquals(12, list.adapter!!.itemCount)
        // Position 3 picks the fourth theme. idle(1000) gives the choice time to be stored and the
        // dialog time to close.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle(1000)

        val themes = ThemeManager(prefs, context)
        // The stored theme is entry 3 of ThemeHelper's list, the row's summary shows its title,
        // and the picker is no longer added.
        assertEquals(ThemeHelper.getThemeResIds()[3], themes.themeResId)
        assertEquals(context.getString(themes.themeTitleResId), fragment.pref<Preference>(R.string.pref_key_theme).summary)
        assertFalse(picker.isAdded)

        // The screen takes the new theme on: back in front, the activity recreates once.
        val before = controller.get()
        // The first resume gives a new activity instance. The second keeps the same one, so each
        // change recreates the activity only once.
        controller.pause().resume()
        idle()
        val recreated = controller.get()
        assertNotSame(before, recreated)
        controller.pause().resume()
        idle()
        assertSame(recreated, controller.get())
    }

    @Test
    fun nightModeIsPickedInTheThemePicker() {
        val fragment = settingsOf(start().get())

        fragment.pref<Preference>(R.string.pref_key_theme).performClick()
        idle()
        val picker = dialogFragment(fragment) as ThemePickerFragment
        // setSelection alone does not call the listener at once, so onItemSelected is called
        // directly. Position 0 is NO, 1 is YES and 2 is FOLLOW_SYSTEM.
        val spinner = picker.dialog!!.findViewById<android.widget.Spinner>(ViewIds.spinner)
        spinner.setSelection(1)
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 1, 1)

        assertEquals(NightMode.YES, ThemeManager(prefs, context).nightTheme)
        // The choice is also applied at once as AppCompat's default night mode.
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode())

        // Follow system: the (light) system decides; then no night mode.
        spinner.setSelection(2)
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 2, 2)
        assertEquals(NightMode.FOLLOW_SYSTEM, ThemeManager(prefs, context).nightTheme)
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode())
        spinner.setSelection(0)
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 0, 0)
        assertEquals(NightMode.NO, ThemeManager(prefs, context).nightTheme)
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun watchFacePickerStoresTheFace() {
        val fragment = settingsOf(start().get())

        fragment.pref<Preference>(R.string.pref_key_watchface).performClick()
        idle()
        val picker = dialogFragment(fragment)
        val list = picker.dialog!!.findViewById<RecyclerView>(ViewIds.recycler)
        // The layout is taller here so every city row gets a view holder. Rows follow CityZone's
        // order, so an ordinal is an adapter position.
        list.measure(0, 0); list.layout(0, 0, 1000, 8000)
        assertEquals(CityZone.entries.size, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(CityZone.ZURICH.ordinal)!!.itemView.performClick()
        idle(1000)

        // The picked city is stored and shown as the row's summary.
        assertEquals(CityZone.ZURICH, CityPreference(context, prefs).city)
        assertEquals(context.getString(StyleIds.cityNameZurich), fragment.pref<Preference>(R.string.pref_key_watchface).summary)
    }

    @Test
    fun expirationDialogStoresBehaviourAndMinutesAndCancelKeepsThem() {
        val fragment = settingsOf(start().get())
        // Every call clicks the row and binds a new dialog, because confirming, cancelling or
        // choosing an option closes the last one.
        fun open(): RadioGroupBinding {
            fragment.pref<Preference>(R.string.pref_key_expiration_behavior).performClick()
            idle()
            return RadioGroupBinding.bind(dialogFragment(fragment).requireView())
        }

        // Confirming with 25 stores 25 minutes.
        open().run {
            editText.setText("25")
            confirmButton.performClick()
        }
        idle(500)
        assertEquals(25, ExpirationBehavior(context, prefs).getMinutes())

        // Cancelling with 40 typed in leaves the stored 25 in place.
        open().run {
            editText.setText("40")
            cancelButton.performClick()
        }
        idle(500)
        assertEquals(25, ExpirationBehavior(context, prefs).getMinutes())

        // The first option stores CONTINUE, and the summary changes to match.
        open().optionOne.performClick()
        idle(500)
        assertEquals(AlarmBehavior.CONTINUE, ExpirationBehavior(context, prefs).getBehavior())
        assertEquals(context.getString(StyleIds.expirationContinue), fragment.pref<Preference>(R.string.pref_key_expiration_behavior).summary)

        // Remind minutes range over 1..180: others are not stored.
        for ((text, stored) in listOf("181" to 25, "0" to 25, "180" to 180, "1" to 1)) {
            open().run {
                editText.setText(text)
                confirmButton.performClick()
            }
            idle(500)
            assertEquals(stored, ExpirationBehavior(context, prefs).getMinutes())
        }
        // The second option stores NOTHING, and the third stores REMIND with the last kept
        // minutes.
        open().optionTwo.performClick()
        idle(500)
        assertEquals(AlarmBehavior.NOTHING, ExpirationBehavior(context, prefs).getBehavior())
        open().optionThree.performClick()
        idle(500)
        assertEquals(AlarmBehavior.REMIND, ExpirationBehavior(context, prefs).getBehavior())
        assertEquals(context.getString(StyleIds.expirationRemind, 1), fragment.pref<Preference>(R.string.pref_key_expiration_behavior).summary)
    }

    @Test
    fun backPressAndDialFeedbackListsStoreTheirValues() {
        val fragment = settingsOf(start().get())
        val back = fragment.pref<ListPreference>(R.string.pref_key_back_policy)
        val feedback = fragment.pref<ListPreference>(R.string.pref_key_feedback)

        back.performClick()
        idle()
        // Choosing "on" for the back policy leaves the hint neither due nor turned off.
        if (back.callChangeListener("on")) back.value = "on"
        if (feedback.callChangeListener("sound")) feedback.value = "sound"

        // The hint is read through its wrapper, which uses a BitFlagPreference over the same
        // store.
        val hint = BackPressedHint(context, prefs, BitFlagPreference(context, prefs))
        assertFalse(hint.shouldShowHint())
        assertFalse(hint.isHintOff)
        assertEquals("sound", fragment.feedbackPreference.value)
        // "sound" is the third entry, index 2, in the list of modes used for the summary.
        assertEquals(context.getString(StyleIds.soundHapticSummary, context.resources.getStringArray(IntegerRes.soundHapticModes)[2]),
            feedback.summary)
    }

    @Test
    fun alertsRowOpensTheAlertsListAndItsSwitchTurnsAlertsOnAndOff() {
        val activity = start().get()
        val fragment = settingsOf(activity)
        // This row splits its clicks: its switch turns alerts on or off, and a click on the rest
        // of the row navigates.
        val alerts = fragment.pref<ExtendedSwitchPreference>(R.string.pref_key_alerts_item)
        // Taken before the click, so the check holds whatever the starting state is.
        val enabled = fragment.isAlertsEnabled.value
        idle()

        // The row has to be scrolled into view and laid out before its view holder exists.
        val position = (fragment.listView.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(alerts)
        fragment.listView.scrollToPosition(position)
        idle()
        val row = fragment.listView.findViewHolderForAdapterPosition(position)!!.itemView
        // Only the switch widget is clicked, which flips the setting. The row's click further down
        // then moves to alertsFragment.
        row.findViewById<android.view.View>(ViewIds.switchWidget).performClick()
        assertEquals(!enabled, fragment.isAlertsEnabled.value)

        alerts.performClick()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        assertEquals(R.id.alertsFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun aSwitchRowReboundToAnotherSettingReportsNoChangeOfTheSettingItShowedBefore() {
        val activity = start().get()
        // One holder bound to two preferences in turn, as when the list recycles a row.
        val switch = SwitchCompat(activity).apply { id = ViewIds.switchWidget }
        val holder = PreferenceViewHolder.createInstanceForTests(FrameLayout(activity).apply { addView(switch) })
        val reported = mutableListOf<Boolean>()
        val first = ExtendedSwitchPreference(activity).apply { setChangeListener { _, on -> reported += on } }
        val second = ExtendedSwitchPreference(activity).apply { setChecked(true) }

        // Binding the checked second preference sets the shared switch on. The first preference's
        // listener must not hear that change, so reported stays empty.
        first.onBindViewHolder(holder)
        second.onBindViewHolder(holder)

        assertTrue(switch.isChecked)
        assertEquals(emptyList<Boolean>(), reported)
    }

    @Test
    fun aboutRowOpensTheAboutScreen() {
        val activity = start().get()
        val fragment = settingsOf(activity)

        // The about row navigates inside the same nav host.
        fragment.pref<Preference>(R.string.pref_key_about).performClick()
        idle()

        val host = activity.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        assertEquals(R.id.aboutFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun aChangeAfterAReturnFromAboutIsAppliedAsOnTheFirstVisit() {
        val activity = start().get()
        // Goes to About and back again, then looks the fragment up anew, since the earlier
        // reference may no longer be the one shown.
        settingsOf(activity).pref<Preference>(R.string.pref_key_about).performClick()
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val fragment = settingsOf(activity)

        // A change made after the return must update the summary just as it does on the first
        // visit.
        fragment.pref<Preference>(R.string.pref_key_expiration_behavior).performClick()
        idle()
        RadioGroupBinding.bind(dialogFragment(fragment).requireView()).optionOne.performClick()
        idle(500)

        assertEquals(context.getString(StyleIds.expirationContinue), fragment.pref<Preference>(R.string.pref_key_expiration_behavior).summary)
    }

    @Test
    fun theVolumeKeysAndScreenOnSwitchesChangeWhatTheMainScreenDoes() {
        Shortcuts.prepare()
        val main = Shortcuts.launch().get()
        // Settings opened from the launched main activity, so its changes reach that same
        // activity.
        val fragment = settingsOf(Shortcuts.openSettings(main).get())
        // According to the checks below, after these clicks the timer screen lets volume-up pass
        // (dispatch returns false) and the watch face keeps the screen on while a timer runs.
        fragment.pref<SwitchPreferenceCompat>(R.string.FIRST_RUN_KEY).performClick()
        fragment.pref<SwitchPreferenceCompat>(R.string.ALARM_VOLUME_KEY).performClick()

        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.timer
        idle()
        assertFalse(main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        main.timer.start(60, true)
        idle()
        assertTrue(main.findViewById<android.view.View>(R.id.watchFace).keepScreenOn)
        // Stops the run that was started for the screen-on check.
        main.timer.stopAlarm()
    }

    @Test
    fun notificationSettingsOpenTheSystemPageOfThisApp() {
        val activity = start().get()
        val fragment = settingsOf(activity)

        // Opens the system notification page for this package, through
        // ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE.
        fragment.pref<Preference>(R.string.pref_key_notifications).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(context.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun purchaseRowShowsOnTheUnpaidAppAndLeadsToABillingDialog() {
        val fragment = settingsOf(start().get())
        val purchase = fragment.pref<Preference>(R.string.pref_key_purchase)
        // The purchase row is shown only while the app is unpaid.
        assertTrue(purchase.isVisible)

        purchase.performClick()
        idle()

        // The billing stand-in answers unpaid: either the purchase dialog or its failure dialog.
        val text = latestDialogText()
        // The dialog text is the assertion's message, so a failure shows what the dialog actually
        // said.
        assertTrue(text, text.contains(context.getString(StyleIds.twin_product_billing_dialog_title)) ||
            text.contains(context.getString(StyleIds.twin_product_billing_failed)))
    }
}
