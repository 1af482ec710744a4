/*
 * Shows the app's settings list and keeps its summaries, visibility and side effects in step with
 * injected alarm, volume, theme, ads and app-state objects. The preference items read and write
 * their values through an injected PreferenceDataStore, while a listener on the default
 * SharedPreferences refreshes summaries and rechecks the ringtone when known keys change. onCreate
 * registers the launchers for the ringtone picker and the media permission, onCreatePreferences
 * reads the keys and builds the list, and onCreateView wraps the list and connects view models and
 * the listener. onResume refreshes summaries and adds listeners that onPause and onDestroyView
 * remove again. Clicks are routed by key in onPreferenceTreeClick, and the volume keys change the
 * stored volume and the slider.
 */
package de.obtato.timebox.preferences

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceManager
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import app.alarm.AlarmModifier
import app.alarm.AlarmPlayer
import app.alarm.AlarmVibrator
import app.alarm.AlertControls
import app.alarm.FlashAlarmController
import app.alerts.ui.AlertsViewModel
import app.log.Logger
import app.prefs.AppState
import app.prefs.AppStateListener
import app.prefs.BackPressedHint
import app.prefs.BooleanPreference
import app.prefs.CityPreference
import app.prefs.ExpirationBehavior
import app.prefs.ExpirationFragment
import app.prefs.IntPreference
import app.prefs.InjectablePreferenceFragment
import app.prefs.SoundHapticDescription
import app.prefs.StringPreference
import app.prefs.ThemeManager
import app.prefs.ThemeViewModel
import app.res.PreferenceOwner
import de.obtato.timebox.R
import app.util.NavigationUtils
import app.util.Permissions
import app.util.dpToPxInt
import app.util.hasMediaPermission
import app.util.isTablet
import app.view.showAlertDialog
import app.consent.FormError
import app.consent.UserMessagingPlatform
import de.obtato.timebox.Timer
import app.base.BaseActivity
import app.base.clearButtonHandler
import app.base.createRingtonePickerIntent
import app.base.launchSafely
import app.base.setButtonHandler
import app.base.showDialogFragment
import app.base.showPickerDialog
import javax.inject.Inject
import ads.AdsManager

/**
 * This fragment uses a [PreferenceDataStore] to store the settings.
 */
class SettingsFragment : InjectablePreferenceFragment(),
                         SharedPreferences.OnSharedPreferenceChangeListener,
                         AppStateListener,
                         PreferenceOwner {

    /**
     * Preference keys, all read from string resources at the start of onCreatePreferences; any
     * method that uses one before that throws, because the fields are lateinit.
     */
    private lateinit var keyPlayDefault: String
    private lateinit var keyTone: String
    private lateinit var keyVibrate: String
    private lateinit var keyFlash: String
    /**
     * Read from the same resource as keyTone, so both name the same item: the one that opens the
     * ringtone picker.
     */
    private lateinit var keyRingtone: String
    private lateinit var keyAlarmRepeat: String
    private lateinit var keyAlertsItem: String
    private lateinit var keyAlerts: String
    private lateinit var keyTheme: String
    private lateinit var keyExpirationBehavior: String
    private lateinit var keyPurchase: String
    private lateinit var keyBackPolicy: String
    private lateinit var keyNotifications: String
    private lateinit var keyPrivacy: String
    private lateinit var keyAbout: String
    private lateinit var keyWatchFace: String
    private lateinit var keyFeedback: String

    /**
     * Injected collaborators; they are only usable after injection, so every method here assumes
     * the fragment has been injected.
     */
    @Inject lateinit var watchFacePreference: CityPreference
    @Inject lateinit var audioAlarm: AlarmPlayer
    @Inject lateinit var volume: AlertControls
    @Inject lateinit var themePreference: ThemeManager
    @Inject lateinit var backPressedPreference: BackPressedHint
    @Inject lateinit var flashLightAlarm: FlashAlarmController
    @Inject lateinit var appState: AppState
    @Inject lateinit var vibrator: AlarmVibrator
    @Inject lateinit var timer: Timer
    /**
     * Installed on the PreferenceManager before the XML is inflated, so the items load and store
     * their values through it.
     */
    @Inject lateinit var customDataStore: PreferenceDataStore
    @Inject lateinit var isAlertsEnabled: BooleanPreference
    @Inject lateinit var isAlarmDefault: BooleanPreference
    @Inject lateinit var ringtone: StringPreference
    /**
     * Holds the last volume level above zero, written in onPause.
     */
    @Inject lateinit var lastNonMuteVolume: IntPreference
    @Inject lateinit var feedbackPreference: SoundHapticDescription
    @Inject lateinit var expirationBehavior: ExpirationBehavior

    /**
     * Taken from the activity-scoped ViewModelProvider in onCreateView, so
     * updatePurchaseVisibility must not run before the view exists.
     */
    private lateinit var ads: AdsManager

    // Launcher for the system ringtone picker
    private lateinit var ringtonePicker: ActivityResultLauncher<Intent>
    /**
     * Both launchers are registered in onCreate; the Activity Result API rejects registration once
     * the fragment has reached STARTED.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Holds the volume SeekBarPreference found in onCreatePreferences; updateVolumeSlider
     * dereferences it with !!.
     */
    private var volumeSlider: SeekBarPreference? = null
    /**
     * Number of alerts from the last list update: 0 before any update, -1 when the observed list
     * is null.
     */
    private var alertCount: Int = 0
    /**
     * Activity-scoped under the key "settings" and shared with the theme picker dialog, which is
     * how a picked theme comes back here.
     */
    private lateinit var themeViewModel: ThemeViewModel

    /**
     * Attempt to open Android's app notification settings where users can change global notification options for this
     * app.
     */
    private fun openNotificationSettings() {
        // FLAG_ACTIVITY_NEW_TASK opens the system screen as its own task, and EXTRA_APP_PACKAGE
        // selects this app's page.
        try {
            startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                              .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                              .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName))
        } catch (e: ActivityNotFoundException) {
            // A missing settings screen is only logged; the user gets no message.
            Logger.instance.error(e, "Failed to open intent for ACTION_APP_NOTIFICATION_SETTINGS=<%s>", Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        }
    }

    /**
     * When the result of the permission request is received, this function is called. If the permission is granted, the
     * ringtone picker is opened. Otherwise, the play default switch is turned on again and a message is shown.
     */
    private fun onMediaPermissionResult(isGranted: Boolean) {
        Logger.instance.info("Media permission has been granted: %b", isGranted)
        if (isGranted) {
            updateRingtoneSummary()
            launchSafely(ringtonePicker, createRingtonePickerIntent(this, ringtone.value))
        } else {
            // Setting the switch back to checked reverts the choice that led to the permission
            // request.
            val item = findPreference<SwitchPreferenceCompat>(keyPlayDefault)!!
            item.isChecked = true
            requireActivity().showAlertDialog(messageId = R.string.tipMissingMediaPermission)
        }
    }

    @Suppress("DEPRECATION")
    private fun onRingtonePicked(result: ActivityResult) {
        // Cancelled or failed picks leave the stored ringtone unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data!!
            // On API 33 and above the typed getParcelableExtra overload is used; older versions
            // need the deprecated one, hence the suppression above the method.
            val ringtoneUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri::class.java)
            } else {
                intent.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            }

            Logger.instance.info("Picked ringtone: %s", ringtoneUri)
            // A null URI keeps the previous value; otherwise the URI string is stored, and a
            // running preview switches to the new tone at once.
            if (ringtoneUri != null) {
                ringtone.value = ringtoneUri.toString()
                if (volume.isPlaying) {
                    audioAlarm.playRingtone(ringtoneUri)
                }
            }
        }
    }

    private fun showPrivacyOptions() {
        // The callback receives a non-null FormError only on failure, and then a generic error
        // dialog is shown after logging the code.
        UserMessagingPlatform.showPrivacyOptionsForm(requireActivity()) { formError: FormError? ->
            if (formError != null) {
                Logger.instance.warn("Error showing privacy options form: %s (%d)", formError.message, formError.errorCode)
                requireActivity().showAlertDialog(R.string.titleAppErrorDialog, R.string.msgAppErrorDialog)
            }
        }
    }

    private fun applyThemeChoice(themeId: Int?) {
        // Null or 0 skips setTheme, but the summary is still refreshed to match the stored theme.
        if (themeId != null && themeId != 0) {
            themePreference.setTheme(themeId)
        }

        updateThemeSummary()
    }

    private fun updateAlertsSummary() {
        val alertsItem = findPreference<Preference>(keyAlertsItem)
        if (alertsItem != null) {
            val enabled = isAlertsEnabled.value

            // Only a count of exactly 0 shows the "no result" text; -1 from a null list falls
            // through to the on/off text, as does a count such as 3.
            if (alertCount == 0) {
                alertsItem.setSummary(R.string.tipActiveAlertsNoResult)
            } else {
                alertsItem.setSummary(if (enabled) R.string.tipActiveAlertsOn else R.string.tipActiveAlertsOff)
            }

            // Keeps the switch on the alerts row in sync with the stored flag, for instance after
            // isAlertsEnabled changes elsewhere.
            findPreference<ExtendedSwitchPreference>(keyAlertsItem)?.setChecked(enabled)
        }
    }

    private fun updatePurchaseVisibility(appState: AppState) {
        val purchaseItem = findPreference<Preference>(keyPurchase)
        val privacyItem = findPreference<Preference>(keyPrivacy)

        // Both items must exist; if either is missing, neither visibility changes.
        if (purchaseItem != null && privacyItem != null) {
            purchaseItem.isVisible = !appState.isFullVersion
            // Privacy options show only in the free version and only while ads.isActive() is true.
            privacyItem.isVisible = !appState.isFullVersion && ads.isActive()
        }
    }

    private fun updateExpirationSummary() {
        val expirationBehaviorItem = findPreference<Preference>(keyExpirationBehavior)
        if (expirationBehaviorItem != null) {
            expirationBehaviorItem.summary = expirationBehavior.describeBehavior(requireContext())
        }
    }

    private fun updateRingtoneSummary() {
        // Skipped while the fragment has no activity; getTitle needs a context.
        activity?.also { activity ->
            val tone = audioAlarm.getRingtone()
            // Stays empty when there is no ringtone or its title lookup fails, so the row then has
            // no summary text.
            var summary = ""
            if (tone != null) {
                try {
                    summary = tone.getTitle(activity) ?: ""
                } catch (se: SecurityException) {
                    // Retrieving the title of some sounds may throw a SecurityException
                    Logger.instance.error(se, "Error retrieving ringtone name")
                }
            }

            findPreference<Preference>(keyRingtone)?.summary = summary
        }
    }

    private fun updateThemeSummary() {
        val themeItem = findPreference<Preference>(keyTheme)
        if (themeItem != null) {
            themeItem.summary = getString(themePreference.themeTitleResId)
        }
    }

    private fun updateVolumeSlider() {
        // Reads the level back from volume, so the slider shows the stored value rather than the
        // raw input.
        val slider = volumeSlider!!
        slider.setValue(volume.getValue())
    }

    private fun updateWatchFaceSummary() {
        val watchFaceItem = findPreference<Preference>(keyWatchFace)
        if (watchFaceItem != null) {
            watchFaceItem.summary = watchFacePreference.cityName
        }
    }

    private fun onAlertsLoaded(alerts: List<*>?) {
        // A null list becomes -1, so updateAlertsSummary can tell it apart from an empty list (0).
        alertCount = alerts?.size ?: -1
        updateAlertsSummary()
    }

    private fun requestMediaPermission() {
        activity?.also { activity ->
            if (!activity.hasMediaPermission()) {
                // When a rationale is due, the request is made only after the user confirms the
                // explanatory dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Permissions.mediaPermission())) {
                    activity.showAlertDialog(messageId = R.string.msgRingtonePermission) {
                        requestPermissionLauncher.launch(Permissions.mediaPermission())
                    }
                } else {
                    requestPermissionLauncher.launch(Permissions.mediaPermission())
                }
            }
        }
    }

    /**
     * Checks whether the current ringtone can be played and, depending on the result, updates its summary, offers to
     * pick another ringtone or asks for the media permission.
     */
    private fun checkRingtoneResult() {
        // Result codes are handled by number: 0 refreshes the summary, 13 asks for the media
        // permission, and 11 shows a dialog whose confirmation opens the picker; any other value
        // is only logged.
        val validation = audioAlarm.validateRingtone(null)
        Logger.instance.info("Try ringtone result: %d", validation)
        when (validation) {
            0 -> updateRingtoneSummary()
            13 -> requestMediaPermission()
            11 -> activity?.showAlertDialog(messageId = R.string.msgInsecureLocation) {
                launchSafely(ringtonePicker, createRingtonePickerIntent(this, ringtone.value))
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Undoes the setButtonHandler call made in onStart; onStart registers the handler on every
        // start, but only detaching clears it.
        clearButtonHandler(this)
    }

    /**
     * Called by appState while this fragment is a listener, which lasts from onResume to onPause.
     */
    override fun onAppStateChanged(appState: AppState) {
        updatePurchaseVisibility(appState)
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as BaseActivity).setToolbarLifted(true)
        setButtonHandler(this)
    }

    override fun onResume() {
        super.onResume()

        // The ringtone is checked only while the play-default switch is off, since otherwise the
        // chosen tone is not used.
        if (!isAlarmDefault.value) {
            checkRingtoneResult()
        }

        updatePurchaseVisibility(appState)
        updateThemeSummary()
        updateWatchFaceSummary()
        updateAlertsSummary()
        updateExpirationSummary()
        // Registered on each resume and removed in onPause, so each add has a matching remove.
        appState.addListener(this)
        // The notification settings screen opened by this item needs API 26 (O), so the item is
        // hidden below that.
        findPreference<Preference>(keyNotifications)?.isVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        // Scoped to this fragment, so the same view model instance is returned on every resume.
        val alertsViewModel = ViewModelProvider(this).get(AlertsViewModel::class.java)
        // The observer of the previous resume is removed, so one is left.
        alertsViewModel.alerts.removeObservers(this)
        // Using the fragment as owner, the new observer gets the current list once active, so
        // alertCount is refreshed on each resume.
        alertsViewModel.alerts.observe(this) { this.onAlertsLoaded(it) }
    }

    override fun onPause() {
        super.onPause()

        // Stops any ringtone preview so it does not keep playing after the screen is left.
        audioAlarm.cancel()

        appState.removeListener(this)

        // Remember non-zero volume setting
        val volumeValue = volume.getValue()
        // A level of 0 leaves the earlier saved level in place: going from 5 to 0 keeps 5 stored.
        if (volumeValue > 0) {
            lastNonMuteVolume.setLevel(volumeValue)
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val key = preference.key
        // Without an activity the click is consumed with no action.
        val activity = this.activity ?: return true

        Logger.instance.info("Preference <%s> clicked", key)
        when (key) {
            keyAbout -> NavigationUtils.navigateSafely(findNavController(), R.id.action_settings_about)
            keyPrivacy -> showPrivacyOptions()
            keyPurchase -> (activity as BaseActivity).launchBilling()
            keyTone -> launchSafely(ringtonePicker, createRingtonePickerIntent(this, ringtone.value))
            keyTheme -> {
                // The current theme is put into the shared view model before the picker opens, so
                // the picker can start from it.
                themeViewModel.setTheme(themePreference.themeResId)
                showPickerDialog(this, { ThemePickerFragment() }, R.id.theme_picker_dialog, "settings")
            }
            keyAlertsItem -> NavigationUtils.navigateSafely(findNavController(), R.id.action_settings_alerts)
            // The expiration dialog is shown on the parent fragment manager with the tag "dialog".
            keyExpirationBehavior -> ExpirationFragment().show(parentFragmentManager, "dialog")
            keyBackPolicy -> {
                backPressedPreference.hideHint()
                // Unlike the other handled keys, this one reports the click as not consumed after
                // hiding the hint.
                return false
            }
            keyNotifications -> openNotificationSettings()
            keyWatchFace -> {
                showDialogFragment(this, { WatchFaceTypeFragment() }, R.id.watch_face_type_dialog)
            }
            else -> return super.onPreferenceTreeClick(preference)
        }

        // Every handled key except keyBackPolicy reports the click as consumed.
        return true
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Keys must be read first: the other methods and the code below compare against these
        // lateinit fields.
        keyPlayDefault = getString(R.string.pref_key_play_default)
        keyTone = getString(R.string.pref_key_tone)
        keyVibrate = getString(R.string.pref_key_vibrate)
        keyFlash = getString(R.string.pref_key_flash)
        keyRingtone = getString(R.string.pref_key_tone)
        keyAlarmRepeat = getString(R.string.pref_key_alarm_repeat)
        keyAlertsItem = getString(R.string.pref_key_alerts_item)
        keyAlerts = getString(R.string.pref_key_alerts)
        keyTheme = getString(R.string.pref_key_theme)
        keyExpirationBehavior = getString(R.string.pref_key_expiration_behavior)
        keyPurchase = getString(R.string.pref_key_purchase)
        keyBackPolicy = getString(R.string.pref_key_back_policy)
        keyNotifications = getString(R.string.pref_key_notifications)
        keyPrivacy = getString(R.string.pref_key_privacy)
        keyAbout = getString(R.string.pref_key_about)
        keyWatchFace = getString(R.string.pref_key_watchface)
        keyFeedback = getString(R.string.pref_key_feedback)

        val context = requireActivity()

        // The data store has to be in place before setPreferencesFromResource, or the items would
        // start from default shared preferences.
        preferenceManager.preferenceDataStore = customDataStore
        setPreferencesFromResource(R.xml.preferences, null)

        updateRingtoneSummary()

        val maxVolume = volume.getMaxVolume()
        Logger.instance.info("Setting min..max of volume control to: 0..%d", maxVolume)

        // Collects the slider in volumeSlider through also, which stores null when the item is
        // absent.
        findPreference<SeekBarPreference>(getString(R.string.pref_key_volume))?.apply {
            min = 0
            // The upper bound comes from volume.getMaxVolume(), so the slider always spans 0 to that
            // value.
            max = maxVolume
            icon = AppCompatResources.getDrawable(context, R.drawable.volume)
            setOnPreferenceChangeListener { _, newValue ->
                audioAlarm.cancel()
                volume.setLevel(newValue as Int)
                if (newValue > 0) {
                    audioAlarm.restartAlarm()
                }
                updateVolumeSlider()
                // Returning true lets the preference keep the new value.
                true
            }
        }.also { volumeSlider = it }

        // The switch is set from the stored flag first, and later changes are written straight
        // back to isAlertsEnabled.
        findPreference<ExtendedSwitchPreference>(keyAlertsItem)?.let {
            it.setChecked(isAlertsEnabled.value)
            it.setChangeListener { _, isChecked -> isAlertsEnabled.value = isChecked }
        }

        val feedbackItem = findPreference<ListPreference>(keyFeedback)
        if (feedbackItem != null) {
            // The summary text comes from feedbackPreference rather than from the selected list
            // entry.
            feedbackItem.summaryProvider = Preference.SummaryProvider<ListPreference> { feedbackPreference.getModeLabel() }
        }

        findPreference<Preference>(keyTone)?.icon = AppCompatResources.getDrawable(context, R.drawable.ringtone)
        findPreference<Preference>(keyAlarmRepeat)?.icon = AppCompatResources.getDrawable(context, R.drawable.settings_repeat_alarm)
        findPreference<Preference>(keyAlertsItem)?.icon = AppCompatResources.getDrawable(context, R.drawable.alerts)

        // Counts the alarm effects shown, vibration and flash; each one the device lacks is hidden
        // and subtracts one.
        var nrAlarmEffects = 2
        findPreference<Preference>(keyVibrate)?.also {
            it.icon = AppCompatResources.getDrawable(context, R.drawable.vibrate_on)
            if (!vibrator.hasVibrator()) {
                nrAlarmEffects--
                it.isVisible = false
            }
        }

        findPreference<Preference>(keyFlash)?.also {
            it.icon = AppCompatResources.getDrawable(context, R.drawable.flash_on)
            if (!flashLightAlarm.isFlashAvailable()) {
                nrAlarmEffects--
                it.isVisible = false
            }
        }

        // Collapse the alarm category to its first three items when both alarm effects are available
        findPreference<PreferenceCategory>("alarm_category")?.also {
            // With only one or no effect left, Int.MAX_VALUE shows all children and nothing is
            // collapsed: no flash gives 1, so every item stays visible.
            it.initialExpandedChildrenCount = if (nrAlarmEffects > 1) 3 else Int.MAX_VALUE
        }
    }

    /**
     * Other keys need no action on this screen.
     */
    override fun keyPressed() {}

    override fun volumeUp() {
        // Volume keys always stop the preview. The slider is refreshed only when the stored level
        // was raised (increaseVolume() raises it by one step below the maximum).
        audioAlarm.cancel()
        // increaseVolume returns whether the level changed; at the maximum it returns false and
        // the slider keeps its position.
        if (volume.increaseVolume()) {
            updateVolumeSlider()
        }
    }

    override fun volumeDown() {
        audioAlarm.cancel()
        // On volume down the slider is refreshed only when the stored level was lowered
        // (decreaseVolume() lowers it by one step above zero).
        if (volume.decreaseVolume()) {
            updateVolumeSlider()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result from the ringtone picker, opened from the tone item, after a granted permission
        // or after the location dialog.
        ringtonePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onRingtonePicked(it)
        }
        // Receives whether the user granted the media permission.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onMediaPermissionResult(it)
        }
    }

    /**
     * Only changes in the default SharedPreferences arrive here; a null key matches no branch and
     * is just logged.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        Logger.instance.info("Preference <%s> changed", key)
        var tryRingtone = false
        when (key) {
            // Changing either the tone or the play-default switch rechecks whether the current
            // ringtone can be played.
            keyRingtone -> tryRingtone = true
            keyPlayDefault -> tryRingtone = true
            keyAlerts -> updateAlertsSummary()
            keyExpirationBehavior -> updateExpirationSummary()
            keyTheme -> updateThemeSummary()
            // A change to the vibrate switch calls onAlarm with AlarmModifier.EMPTY.
            keyVibrate -> vibrator.onAlarm(AlarmModifier.EMPTY)
            keyWatchFace -> updateWatchFaceSummary()
        }

        if (tryRingtone) {
            checkRingtoneResult()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // super.onCreateView creates listView, so the padding below applies to the list just
        // built.
        val parentView = super.onCreateView(inflater, container, savedInstanceState)
        val activity = requireActivity()

        // Add vertical padding to the settings list on tablets
        listView?.also {
            val context = requireContext()
            if (context.isTablet) {
                val verticalPadding = context.dpToPxInt(16f)
                it.setPadding(0, verticalPadding, 0, verticalPadding)
                // Turning off clipToPadding lets rows scroll through the padding area instead of
                // being cut off at it.
                it.clipToPadding = false
            }
        }

        // Built with attachToRoot false and returned as the root view, holding the preference list
        // as a child.
        val layout = inflater.inflate(R.layout.fragment_preferences, container, false) as ViewGroup
        layout.addView(parentView)

        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // Registered here and removed in onDestroyView, so changes are handled only while the view
        // exists.
        prefs.registerOnSharedPreferenceChangeListener(this)

        // Update the settings summary text, when the selection is changed by another component (i.e. the theme picker)
        themeViewModel = ViewModelProvider(activity).get("settings", ThemeViewModel::class.java)
        // Bound to the view lifecycle, so a recreated view gets a fresh observer and none outlives
        // it.
        themeViewModel.getTheme().observe(viewLifecycleOwner) { this.applyThemeChoice(it) }

        ads = ViewModelProvider(activity).get(AdsManager::class)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Pairs with the registration in onCreateView.
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }
}
