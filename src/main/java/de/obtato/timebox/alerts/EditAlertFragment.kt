/*
 * Edits one alert, loaded through AlertViewModel by the id in the fragment arguments. Its time
 * form is placed into the activity's header container and its settings are shown as switch rows.
 * Toggles, dialogs and pickers write changes straight into the loaded Alert object, and nothing is
 * stored until the toolbar save button passes a valid time to viewModel.save. The save status then
 * either navigates back or shows a uniqueness dialog. Colour picks come back through a
 * ThemeViewModel shared at activity scope, and ringtone picks through an activity result launcher;
 * both end in updateUi.
 */
package de.obtato.timebox.alerts

import android.app.Activity
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import androidx.transition.ChangeBounds
import app.alarm.AlarmPlayer
import app.alarm.AlarmVibrator
import app.alarm.AlertControls
import app.res.VibrationController
import app.alerts.ui.Alert
import app.alerts.ui.HiltEditAlertFragment
import app.binding.EditFormBinding
import app.binding.SettingsSwitchesBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.log.Logger
import app.prefs.IntPreference
import app.prefs.ThemeManager
import app.prefs.ThemeViewModel
import app.prefs.VibrateModeUtils
import app.res.DrawableResources
import app.res.MenuIds
import app.res.PreferenceOwner
import app.res.StyleIds
import app.res.TimeSpeaker
import app.res.ViewIds
import app.util.Permissions
import app.util.hasMediaPermission
import app.util.splitSeconds
import app.view.DialogUtils
import app.view.VolumeHelper
import dagger.hilt.android.AndroidEntryPoint
import app.base.BaseActivity
import app.base.clearVolumeController
import app.base.createRingtoneIntent
import app.base.launchIntent
import app.base.setVolumeController
import app.base.setupToolbar
import app.base.showFragment
import javax.inject.Inject

@AndroidEntryPoint
class EditAlertFragment : HiltEditAlertFragment(), PreferenceOwner, MenuProvider {

    @Inject
    lateinit var theme: ThemeManager

    @Inject
    lateinit var audioAlarm: AlarmPlayer

    @Inject
    lateinit var vibrator: AlarmVibrator

    @Inject
    lateinit var text2Speech: TimeSpeaker

    @Inject
    lateinit var volumePreference: AlertControls

    @Inject
    lateinit var lastNonMuteVolume: IntPreference

    private val viewModel: AlertViewModel by viewModels()

    /**
     * The loaded alert, edited in place by every handler; it stays null until alertLiveData
     * delivers, and most handlers return early or use safe calls while it is null.
     */
    private var alert: Alert? = null

    /**
     * This is the fragment's own root view; timeBinding instead lives in headerContainer(),
     * outside that root, until onDestroyView removes it.
     */
    private var editBinding: SettingsSwitchesBinding? = null

    private var timeBinding: EditFormBinding? = null

    private lateinit var ringtonePicker: ActivityResultLauncher<Intent>

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    private lateinit var themeModel: ThemeViewModel

    private var volumeHelper: VolumeHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both launchers are registered in onCreate because the Activity Result API throws if
        // registration happens once the fragment is already started.
        ringtonePicker = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onRingtonePickerResult
        )

        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ::onRingtonePermissionResult
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        editBinding = SettingsSwitchesBinding.inflate(inflater, container, false)
        timeBinding = EditFormBinding.inflate(inflater, container, false)

        // Animates the time form into the header container
        val transition = ChangeBounds()
        transition.setResizeClip(true)
        // The transition has to begin before addView so that the bounds change caused by adding
        // the form is the one that gets animated.
        TransitionManager.beginDelayedTransition(headerContainer(), transition)
        headerContainer().addView(timeBinding!!.root)

        return editBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(DrawableResources.toolbarIcon)
        // The provider is bound to RESUMED on the view lifecycle, so the save button only exists
        // while this fragment is resumed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        editBinding!!.row3Switch.setOnClickListener(::onTtsToggleClicked)
        editBinding!!.row4Switch.setOnClickListener(::onVibrateToggleClicked)
        editBinding!!.row2Switch.setOnClickListener(::onSoundToggleClicked)
        editBinding!!.row1Switch.setOnClickListener(::onColorToggleClicked)

        editBinding!!.row1Layout.setOnClickListener(::onThemeClicked)
        editBinding!!.row3Layout.setOnClickListener(::onSpeakClicked)
        editBinding!!.row2Layout.setOnClickListener(::onRingtoneClicked)
        editBinding!!.row4Layout.setOnClickListener(::onDurationClicked)

        volumeHelper = VolumeHelper(requireContext(), volumePreference, lastNonMuteVolume, view)

        // This model is keyed "alert" in the activity's store, so any fragment of the same
        // activity asking for that key gets this instance. showColorPicker seeds it, and its
        // changes arrive here through onThemeChanged.
        themeModel = ViewModelProvider(requireActivity()).get("alert", ThemeViewModel::class.java)

        viewModel.alertLiveData.observe(viewLifecycleOwner) { onAlertLoaded(it) }
        viewModel.saveStatus.observe(viewLifecycleOwner) { onSaveResult(it) }
        themeModel.theme.observe(viewLifecycleOwner) { onThemeChanged(it) }

        // This is called after the observers are registered; the loaded alert arrives in
        // onAlertLoaded.
        viewModel.setAlertId(getAlertId())
    }

    override fun onResume() {
        super.onResume()

        (requireActivity() as BaseActivity).setToolbarLifted(false)

        setVolumeController()
    }

    override fun onPause() {
        super.onPause()

        // The typed time is kept in the in-memory alert so that a later setAlert, which refills
        // the fields from position, restores it. An invalid entry reads as -1, leaves position
        // unchanged and shows the error label.
        alert?.let {
            val seconds = readTimeSeconds()
            if (seconds > 0) {
                it.position = seconds
            }
        }

        clearVolumeController()
    }

    override fun onStop() {
        super.onStop()

        hideKeyboard()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(MenuIds.edit, menu)
        // The save item acts only through its action view's button; without an action view or
        // button, nothing is wired.
        val actionView = menu.findItem(ViewIds.saveItem).actionView
        if (actionView != null) {
            val button: Button? = actionView.findViewById(ViewIds.saveButton)
            button?.setOnClickListener(::onSaveClicked)
        }
    }

    /**
     * Every item counts as handled, without any action taken.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
    }

    override fun onMenuClosed(menu: Menu) {
        super.onMenuClosed(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        volumeHelper = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The header container belongs to the activity and outlives this view, so a re-created
        // view would otherwise add a second time form beside the first.
        headerContainer().removeView(timeBinding!!.root)
    }

    /**
     * These volume callbacks use safe calls, so they do nothing once onDestroy has cleared
     * volumeHelper.
     */
    override fun toggleMute() {
        volumeHelper?.toggleMute()
    }

    override fun volumeUp() {
        volumeHelper?.volumeUp()
    }

    override fun volumeDown() {
        volumeHelper?.volumeDown()
    }

    /**
     * With no arguments or no stored id, -1 is returned.
     */
    private fun getAlertId(): Long = arguments?.getLong("args:id", -1L) ?: -1L

    private fun setAlert(a: Alert?) {
        alert = a
        updateUi()
        // updateUi also returns on null, so a null alert leaves the rows and fields as they were.
        alert ?: return

        // The fields are filled when the alert is loaded, not on every updateUi, so that a typed
        // time stays while a vibration or colour is picked.
        // Hours are folded into the minutes field, so 3725 seconds (1 h 2 min 5 s) shows as 62 and
        // 05.
        val (hours, minutes, seconds) = splitSeconds(alert!!.position.toLong())
        timeBinding!!.input1.setText((hours * 60 + minutes).toString())
        timeBinding!!.input2.setText(formatTwoDigits(seconds))
    }

    private fun updateUi() {
        alert ?: return

        editBinding!!.row3Switch.isChecked = alert!!.isTts
        editBinding!!.row4Switch.isChecked = alert!!.isVibrate
        editBinding!!.row2Switch.isChecked = alert!!.isSoundEnabled
        editBinding!!.row1Switch.isChecked = alert!!.isColorEnabled

        editBinding!!.row4Subtitle.text = VibrateModeUtils.vibrateModeName(alert!!.vibrationPattern, resources)

        // Any exception while resolving the title, such as a sound URI that cannot be parsed,
        // blanks the subtitle instead of failing. A ringtone without a title also gives an empty
        // subtitle.
        try {
            val ringtone: Ringtone? = RingtoneManager.getRingtone(context, Uri.parse(alert!!.soundUri))
            val text = ringtone?.getTitle(context) ?: ""
            editBinding!!.row2Subtitle.text = text
        } catch (e: Exception) {
            Logger.error(e, "Error parsing alert ringtone for: %s", alert!!.soundUri)
            editBinding!!.row2Subtitle.text = ""
        }

        // colorType 11 shows the defaultColor string; any other value shows the name of
        // alert.color.
        editBinding!!.row1Subtitle.setText(
            if (alert!!.colorType == 11) {
                StyleIds.defaultColor
            } else {
                theme.colorNameRes(alert!!.color)
            }
        )
    }

    private fun showColorPicker() {
        alert ?: return

        // The picker model gets -1 for colorType 11 and the theme resource of alert.color
        // otherwise. applyTheme maps these back the same way, so an unchanged pick leaves the
        // alert as it was.
        if (alert!!.colorType == 11) {
            themeModel.setTheme(-1)
        } else {
            themeModel.setTheme(ThemeManager.themeResOf(alert!!.color))
        }

        showFragment(::AlertColorPickerFragment, ViewIds.fragmentContainer, "alert")
    }

    private fun requestRingtone() {
        // The local copy lets the null check below smart-cast the value.
        val alert = alert

        // Without media permission, the rationale dialog or a direct permission request runs
        // first, and the picker only opens from onRingtonePermissionResult once permission is
        // granted.
        if (!requireContext().hasMediaPermission()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Permissions.PERMISSION)) {
                // Show educational UI
                DialogUtils.showMessageDialog(
                    requireActivity(),
                    messageResId = StyleIds.permissionRationale,
                    positiveAction = ::requestPermission
                )
            } else {
                // The registered ActivityResultCallback gets the result of this request.
                requestPermissionLauncher.launch(Permissions.PERMISSION)
            }
        } else {
            // With permission but no loaded alert, nothing is launched.
            if (alert != null) {
                ringtonePicker.launchIntent(createRingtoneIntent(alert.soundUri))
            }
        }
    }

    private fun requestPermission() {
        requestPermissionLauncher.launch(Permissions.PERMISSION)
    }

    private fun showDurationDialog() {
        val alert = alert ?: return

        val items = VibrateModeUtils.namesOf(
            resources,
            VibrationController.SHORT,
            VibrationController.DEFAULT,
            VibrationController.LONG
        )
        // The index of the alert's current mode within items preselects that row of the dialog.
        val checkedItem = VibrateModeUtils.indexOfMode(resources, alert.vibrationPattern, items)

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(StyleIds.vibrationTitle)
            .setSingleChoiceItems(items, checkedItem) { dialog, which ->
                alert.vibrationPatternType = VibrateModeUtils.findVibrateMode(resources, items[which])
                    ?: VibrationController.DEFAULT
                dialog.dismiss()

                updateUi()
                previewVibration()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
            .show()
    }

    private fun onSpeakClicked(view: View) {
        speakTime()
    }

    private fun onDurationClicked(view: View) {
        showDurationDialog()
    }

    private fun onRingtoneClicked(view: View) {
        requestRingtone()
    }

    private fun onThemeClicked(view: View) {
        showColorPicker()
    }

    /**
     * The switch has already flipped by the time its click listener runs, so isChecked is the new
     * value written to the alert.
     */
    private fun onTtsToggleClicked(view: View) {
        alert?.isTts = editBinding!!.row3Switch.isChecked
    }

    private fun onVibrateToggleClicked(view: View) {
        alert?.isVibrate = editBinding!!.row4Switch.isChecked
    }

    private fun onSoundToggleClicked(view: View) {
        alert?.isSoundEnabled = editBinding!!.row2Switch.isChecked
    }

    private fun onColorToggleClicked(view: View) {
        alert?.isColorEnabled = editBinding!!.row1Switch.isChecked
    }

    private fun onRingtonePickerResult(result: ActivityResult) {
        handleRingtoneResult(result)
    }

    private fun onRingtonePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            // A null sound URI is passed on as it is when no alert is loaded.
            ringtonePicker.launchIntent(createRingtoneIntent(alert?.soundUri))
        } else {
            DialogUtils.showMessageDialog(requireActivity(), messageResId = StyleIds.permissionDenied)
        }
    }

    private fun onAlertLoaded(alert: Alert?) {
        setAlert(alert)
    }

    private fun onSaveResult(result: AlertViewModel.SaveResult) {
        handleSaveResult(result)
    }

    private fun onThemeChanged(theme: Int?) {
        applyTheme(theme)
    }

    private fun onSaveClicked(view: View) {
        saveAlert()
    }

    private fun handleRingtoneResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // From API 33, the typed getParcelableExtra overload is used; older versions need the
            // deprecated untyped one.
            val ringtoneUri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.data?.getParcelableExtra(
                    RingtoneManager.EXTRA_RINGTONE_PICKED_URI,
                    Uri::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                result.data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            }
            Logger.debug("Picked ringtone: %s", ringtoneUri)

            // A null pick, which the system picker returns for its silent choice, leaves the alert
            // unchanged.
            if (ringtoneUri != null) {
                alert?.soundUri = ringtoneUri.toString()
                alert?.isSoundEnabled = true

                // Picking a ringtone also switches sound on, so the switch is checked to match the
                // alert.
                editBinding!!.row2Switch.isChecked = true

                updateUi()

                // The picked ringtone is previewed only while the volume is audible.
                if (volumeHelper?.isAudible() == true) {
                    audioAlarm.playRingtone(ringtoneUri)
                }
            }
        }
    }

    private fun saveAlert() {
        alert ?: return

        val seconds = readTimeSeconds()
        // Any time outside 1 to 10799 seconds skips saving, and readTimeSeconds has already shown
        // the error label.
        if (seconds > 0) {
            alert?.position = seconds
            viewModel.save(alert!!)
        }
    }

    private fun handleSaveResult(result: AlertViewModel.SaveResult) {
        when (result) {
            AlertViewModel.SaveResult.SUCCESS -> navigateBack()
            AlertViewModel.SaveResult.FAILED_NOT_UNIQUE -> showNotUniqueError()

            // A plain failure gives the user no feedback and keeps the screen open.
            AlertViewModel.SaveResult.FAILED -> {
                // Nothing to do
            }
        }
    }

    /**
     * Values below ten get a leading zero, so 5 gives "05" and 42 gives "42".
     */
    private fun formatTwoDigits(input: Int): String {
        return when {
            input == 0 -> "00"
            input < 10 -> "0$input"

            else -> input.toString()
        }
    }

    private fun applyTheme(theme: Int?) {
        Logger.debug("Theme changed: %d", theme)

        // A null theme or missing alert is ignored. The value -1 sets colorType 11; any other
        // theme sets colorType 12 and stores that theme's colour code.
        if (theme != null && alert != null) {
            if (theme == -1) {
                alert!!.colorType = 11
            } else {
                alert!!.colorType = 12
                alert!!.color = ThemeManager.colorCodeOf(theme)
            }

            updateUi()
        }
    }

    private fun previewVibration() {
        if (alert != null) {
            vibrator.vibrate(alert!!.vibrationPattern)
        }
    }

    /**
     * @return The user input. Returns -1 if the input is out of bounds or not a number.
     */
    private fun readTimeSeconds(): Int {
        val minutes: Int
        val seconds: Int
        try {
            // Empty fields count as 0, so two empty fields total 0 and are rejected below. A
            // non-numeric entry makes parseInt throw and lands in the catch.
            minutes = if (timeBinding!!.input1.text.isNotEmpty()) {
                Integer.parseInt(timeBinding!!.input1.text.toString())
            } else {
                0
            }

            seconds = if (timeBinding!!.input2.text.isNotEmpty()) {
                Integer.parseInt(timeBinding!!.input2.text.toString())
            } else {
                0
            }
        } catch (e: RuntimeException) {
            Logger.warn(e, "Error parsing time")
            showTimeError(true)

            return -1
        }

        // The result is a count of seconds (minutes field times 60 plus the seconds field), so 90
        // and 05 give 5405. Only 1 to 10799 is accepted, which is under three hours; anything else
        // gives -1 and shows the error label.
        val total = minutes * 60 + seconds
        return if (total > 0 && total < 10800) {
            showTimeError(false)
            total
        } else {
            showTimeError(true)
            -1
        }
    }

    /**
     * Shows either the time error label or the regular time labels.
     */
    private fun showTimeError(show: Boolean) {
        // INVISIBLE rather than GONE keeps each label's space, so switching between the error and
        // the regular labels does not shift the layout.
        with(timeBinding!!) {
            if (show) {
                label1.visibility = View.VISIBLE
                label3.visibility = View.INVISIBLE
                label4.visibility = View.INVISIBLE
            } else {
                label1.visibility = View.INVISIBLE
                label3.visibility = View.VISIBLE
                label4.visibility = View.VISIBLE
            }
        }
    }

    private fun speakTime() {
        // While muted, a dialog is shown instead of speech. Otherwise only a valid time is spoken,
        // and an invalid one shows the error label.
        if (volumeHelper?.isMuted() == true) {
            DialogUtils.showMessageDialog(requireActivity(), messageResId = StyleIds.volumeMuted)
        } else {
            val seconds = readTimeSeconds()
            if (seconds > 0) {
                text2Speech.speak(seconds)
            }
        }
    }

    private fun showNotUniqueError() {
        // The dialog is skipped when the fragment is no longer attached to an activity.
        val activity = activity ?: return

        DialogUtils.showMessageDialog(
            activity,
            title = StyleIds.notUniqueTitle,
            messageResId = StyleIds.notUniqueMessage
        )
    }
}
