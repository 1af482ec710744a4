/*
 * Runs the timer screen: the user drags a time on the watch face, the shared Timer starts, pauses
 * or stops, and this fragment keeps the face colours, the floating action button, the
 * remaining-time and end-time labels, the toolbar menu and the keep-screen-on flag in step with
 * it. Timer and alert callbacks only arrive between onStart and onStop, because the fragment
 * registers and removes its listeners there. The view binding exists from onCreateView to
 * onDestroyView, so most helpers check it for null and getBinding() asserts it. A coroutine
 * refreshes the display once a second while the timer runs. An inner back-press callback decides
 * whether leaving the screen stops the timer, keeps it running or asks the user.
 */
package de.obtato.timebox

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import ads.AdsManager
import app.alarm.AlarmBehavior
import app.alarm.AlarmModifier
import app.alarm.AlertSource
import app.alarm.AlertSourceListener
import app.alarm.ComponentInjector
import app.alarm.AlertControls
import app.res.BaseEntryDao
import app.res.BaseTimerFragment
import app.res.InterruptionsManager
import app.res.PreferenceOwner
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.snackbar.Snackbar
import app.binding.TimerScreenBinding
import de.obtato.timebox.view.WatchFaceView
import app.util.ThemeListenerHelper
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.prefs.BackPressedHint
import app.prefs.BitFlagPreference
import app.prefs.BooleanPreference
import app.prefs.CityPreference
import app.prefs.ExpirationBehavior
import app.prefs.FeatureFlag
import app.prefs.IntPreference
import app.prefs.ThemeManager
import app.base.clearVolumeController
import app.base.setVolumeController
import timber.log.Timber
import app.view.DialogBuilder
import app.view.VolumeHelper
import app.view.showInfo
import app.util.SystemUiController
import app.util.formatDuration
import app.util.getColorCompat
import app.util.getThemeColor
import app.util.longAnimationDuration
import app.util.mediumAnimationDuration
import app.util.shortAnimationDuration

/**
 * The timer screen.
 */
class TimerFragment : BaseTimerFragment(),
    WatchFaceView.TimeUpdateListener,
    WatchFaceView.LockInteractionListener,
    View.OnTouchListener,
    PreferenceOwner,
    Timer.TimerStateListener,
    Timer.StyleListener,
    AlertSourceListener,
    ComponentInjector,
    MenuProvider {

    /**
     * Its value, called city below, decides whether the face draws the remaining time and the end
     * time itself or leaves them to the labels.
     */
    @Inject
    lateinit var watchFacePreference: CityPreference

    @Inject
    lateinit var dao: BaseEntryDao

    /**
     * Bit flags that record which one-time hints have been shown: first run, start/stop and screen
     * locked.
     */
    @Inject
    lateinit var hints: BitFlagPreference

    /**
     * Shared timer; this fragment registers with it as state, timer and style listener in onStart
     * and removes itself in onStop.
     */
    @Inject
    lateinit var timer: Timer

    /**
     * While it is active, the FAB shows a close icon; drag start, the FAB and the reminder action
     * cancel it.
     */
    @Inject
    lateinit var alertSource: AlertSource

    @Inject
    lateinit var themeManager: ThemeManager

    @Inject
    lateinit var autoRepeat: AutoRepeatController

    /**
     * On an alarm, the REMIND behaviour offers a snackbar that restarts the timer for getMinutes()
     * minutes.
     */
    @Inject
    lateinit var expirationBehavior: ExpirationBehavior

    /**
     * Consulted by the back-press callback to pick between asking, stopping and finishing, or
     * finishing only.
     */
    @Inject
    lateinit var backPressedPolicy: BackPressedHint

    /**
     * Asked to request its permission after a positive selection or after the start animation,
     * when isPermissionRequired() says so.
     */
    @Inject
    lateinit var interruptionsManager: InterruptionsManager

    /**
     * Passed as the second argument to timer.start in onDragEnd; when it is true, the notification
     * permission is requested instead of refreshing the screen here.
     */
    @Inject
    lateinit var isAutoStart: BooleanPreference

    /**
     * Handed to VolumeHelper, together with lastNonMuteVolume, for the volume-key handling.
     */
    @Inject
    lateinit var volumePreference: AlertControls

    /**
     * User preference; when it is off, setKeepScreenOn only ever clears the flag.
     */
    @Inject
    lateinit var keepScreenOn: BooleanPreference

    @Inject
    lateinit var isIgnoreVolumeKeys: BooleanPreference

    /**
     * Used only on API 31 and later to check canScheduleExactAlarms before the timer is started or
     * resumed.
     */
    @Inject
    lateinit var alarmManager: AlarmManager

    @Inject
    lateinit var lastNonMuteVolume: IntPreference

    /**
     * View model scoped to the activity, so its consent LiveData is the same one the host sees; it
     * delays the first-run hint while consent is shown.
     */
    private lateinit var ads: AdsManager

    /**
     * Non-null only between onCreateView and onDestroyView; animator callbacks check it again
     * before changing views.
     */
    private var binding: TimerScreenBinding? = null

    /**
     * Hidden system UI counts as screen-awake mode; null after onDestroyView, when isScreenAwake()
     * returns false.
     */
    private var screenAwakeHelper: SystemUiController? = null

    /**
     * Registered in onCreate, because activity result launchers must be registered before the
     * fragment is started.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Kept so that drag start, onStop and its own OK action can dismiss it.
     */
    private var firstRunSnackbar: Snackbar? = null

    /**
     * Kept so that a new alarm or onResume can dismiss the previous reminder.
     */
    private var reminderSnackbar: Snackbar? = null

    /**
     * If `true`, then the remaining time label was hidden by the user.
     */
    private var textHidden: Boolean = false

    /**
     * Label colour for zero or more seconds, read from the inflated layout.
     */
    private var positiveTextColor: Int = 0

    /**
     * Label colour for overtime, that is negative seconds.
     */
    private var negativeTextColor: Int = 0

    /** Theme attribute of the current tint of the remaining time icon. */
    private var remainingTint: Int = 0

    /**
     * Fed by onTouch from the frame; only horizontal flings are acted on.
     */
    private var gestureDetector: GestureDetector? = null

    /**
     * Target of the volume-key overrides; null after onDestroyView, so key presses are then
     * ignored.
     */
    private var volumeKeys: VolumeHelper? = null

    /** Coroutine job for ticking when a timer is running. */
    private var tickJob: Job? = null

    /** Coroutine job that fades out the end time after a time was selected. */
    private var fadeOutEndTimeJob: Job? = null


    /**
     * The FAB is a view, so the update is routed through runOnMainThread whatever thread the alert
     * source calls from.
     */
    override fun onAlertSourceChanged(source: AlertSource) {
        runOnMainThread { updateFab() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback only logs the result; the permission is requested from
        // requestNotificationPermission.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            logNotificationPermission(granted)
        }
    }

    /**
     * Builds the binding and the helpers that need the activity, wires the click and touch
     * handlers, restores the hidden-label and lock state, and may schedule the first-run hint.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TimerScreenBinding.inflate(inflater, container, false)
        this.binding = binding

        val activity = requireActivity()

        // Share the consent information with the hosting MainActivity
        ads = ViewModelProvider(activity)[AdsManager::class]

        // The cast requires the host to be an AppCompatActivity.
        screenAwakeHelper = SystemUiController(activity as AppCompatActivity, themeManager)

        // Bound to the view lifecycle owner, so the callback is removed when the view is
        // destroyed.
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback())

        // Register gesture detector for showing and hiding the remaining time
        gestureDetector = GestureDetector(activity, FlingListener())

        // Initialize the volume keys listener
        volumeKeys = VolumeHelper(activity, volumePreference, lastNonMuteVolume, binding.root)

        // Store the default text color from the layout.
        positiveTextColor = binding.remainingTime.currentTextColor
        // Falls back to the label_remaining colour when the theme defines no text_negative.
        negativeTextColor = activity.getThemeColor(R.attr.text_negative, activity.getColorCompat(R.color.label_remaining))

        // (re-) add the callbacks
        binding.watchFace.timeUpdateListener = this
        binding.watchFace.lockInteractionListener = this
        // Touches on the frame reach the gesture detector through onTouch; onStart sets the frame
        // to GONE when the face draws the remaining time, which disables the fling.
        binding.frame.setOnTouchListener(this)

        binding.fab.setOnClickListener { this.onFabClick(it) }
        // A click on the remaining-time label goes to openMainActivity.
        binding.remainingTime.setOnClickListener { openMainActivity(activity, it) }
        binding.closeButton.setOnClickListener { this.onEndTimeClick(it) }

        // Starts at the positive tint so that updateRemainingTime re-tints the icon only when the
        // sign of the seconds flips.
        remainingTint = R.attr.text_positive
        applyDrawableTint(binding.remainingTime, activity, R.drawable.outline_label_red_24, remainingTint)
        applyDefaultDrawableTint(binding.endTime, activity, R.drawable.outline_air_24)

        binding.watchFace.setOnClickListener { this.toggleTimer() }

        // The keys match those written in onSaveInstanceState; without saved state the label is
        // shown and the face unlocked.
        if (savedInstanceState != null) {
            textHidden = savedInstanceState.getBoolean("arg:text_hidden")
            binding.watchFace.locked = savedInstanceState.getBoolean("arg:locked", false)
        }

        updateOverlayVisibility()
        updateRemainingTime(timer.remainingSeconds)

        // If this is the first run of the application, then show the user some hints.
        if (hints.hasFlag(FeatureFlag.FIRST_RUN_EXPERIENCE).not()) {
            Timber.d("First run experience delayed? %s", ads.consentInfo().value)

            // A true consent value means the consent form is showing; the hint then waits until
            // the LiveData reports false and uses a shorter delay of 1000 ms, otherwise 1500 ms.
            // Repeated false values schedule again, but showFirstRunHint checks the flag, so at
            // most one hint is shown.
            val shown = ads.consentInfo().value == true

            if (shown) {
                Timber.d("Delaying first run experience due to consent information shown...")

                ads.consentInfo().observe(viewLifecycleOwner) { consentShown ->
                    if (!consentShown) scheduleFirstRunHint(delayMillis = 1000)
                }
            }
            else {
                scheduleFirstRunHint(delayMillis = 1500)
            }
        }

        return binding.root
    }

    /**
     * Runs in the fragment's lifecycleScope, so it is cancelled with the fragment;
     * showFirstRunHint does nothing if the view is gone by then.
     */
    private fun scheduleFirstRunHint(delayMillis: Long) {
        lifecycleScope.launch {
            delay(delayMillis)
            showFirstRunHint()
        }
    }

    /**
     * Throws if called outside the view lifecycle; it is used only from callbacks that run while
     * the view exists.
     */
    private fun getBinding(): TimerScreenBinding {
        return binding!!
    }

    /**
     * Leaves screen-awake mode after the long animation duration, so the click feedback can play
     * first.
     */
    private fun onEndTimeClick(v: View) {
        getBinding().closeButton.postDelayed({ setScreenAwake(false) }, longAnimationDuration(resources).toLong())
    }

    /**
     * Switches the screen awake mode and updates the close button accordingly.
     */
    fun setScreenAwake(awake: Boolean) {
        // awake=true hides the system UI and awake=false shows it again; the close button then
        // follows through updateOverlayVisibility.
        if (!awake) screenAwakeHelper?.show()
        else screenAwakeHelper?.hide()
        updateOverlayVisibility()
    }

    private fun isScreenAwake(): Boolean {
        return screenAwakeHelper?.isHidden() == true
    }

    /**
     * Does nothing below API 33. When the permission is missing, it shows an explanation first if
     * the system asks for a rationale and launches the request from its confirm action; otherwise
     * it launches the request at once.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val activity = requireActivity()
            val permission = android.Manifest.permission.POST_NOTIFICATIONS
            // POST_NOTIFICATIONS exists only from API 33 (Tiramisu).
            val allowed = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

            Timber.d("Permission to post notifications is granted=%b", allowed)

            if (!allowed) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                    showInfo(activity, message = R.string.dialog_notifications) { requestPermissionLauncher.launch(permission) }
                else
                    requestPermissionLauncher.launch(permission)
            }
        }
    }

    /**
     * On API 31 and later, while exact alarms cannot be scheduled, it shows a dialog whose OK
     * opens the system settings screen. Cancelling calls this method again, which checks again and
     * shows the dialog again while permission is still missing. onResume also calls it, so
     * returning from settings checks again.
     */
    private fun requestExactAlarmPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms().not()) {
            DialogBuilder(requireActivity())
                .setTitle(R.string.dialog_title_exact_alarms)
                .setMessage(R.string.dialog_exact_alarms)
                .setOnCancelListener { requestExactAlarmPermission() }
                .addButton(android.R.string.ok) {
                    startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                }.show()
        }
    }

    private fun logNotificationPermission(allowed: Boolean?) {
        Timber.i("Permission to post notification is granted=%b", allowed)
    }

    /**
     * Called when the style of the timer changes.
     *
     * @param styleId The style ID.
     */
    override fun onStyleChanged(styleId: Int) {
        applyWatchFaceStyle(styleId)
    }

    /**
     * Called when the user selected a time on the watch face.
     *
     * @param seconds The number of selected seconds.
     */
    override fun onDragEnd(seconds: Int) {
        // Called after a drag on the face; it starts the timer with the chosen seconds and then
        // updates the end time, the label and the hints.
        requestExactAlarmPermission()
        val autoStart = isAutoStart.value
        timer.start(seconds, autoStart)

        // With auto start, the start itself triggers onTimerStarted, which refreshes the views;
        // otherwise the FAB, display and menu are refreshed here.
        if (autoStart) requestNotificationPermission()
        else {
            updateFab()
            refreshTimerDisplay()
            invalidateMenu()
        }

        // When the watch face shows the end time, it is cleared there
        // unless the timer is running. Otherwise the end-time label fades out after 2 seconds. The
        // job is kept so that onDragStart can cancel it.
        if (watchFacePreference.value.isEndTimeOnFace) {
            if (!timer.isRunning()) binding?.watchFace?.endTime = null
        }
        else {
            // Kept so that onDragStart can cancel the 2000 ms fade if the user drags again.
            fadeOutEndTimeJob = lifecycleScope.launch {
                delay(2000)
                fadeOutEndTime()
            }
        }


        // A selection that leaves the timer stopped slides the label away.
        if (timer.isStopped()) slideOutRemainingTime()

        // The start/stop hint is posted 100 ms later, once per install; the interruptions
        // permission is requested only on positive selections after that hint has been shown.
        if (seconds > 0) {
            if (hints.hasFlag(FeatureFlag.START_STOP_HINT).not()) {
                binding?.let {
                    val view = it.watchFace
                    view.postDelayed({ showStartStopHint() }, 100)
                }
            }
            else if (interruptionsManager.isPermissionRequired()) {
                val activity = activity
                if (activity != null) {
                    interruptionsManager.requestPermission(activity)
                }
            }
        }
    }

    /**
     * The order matters: style first, so the FAB tint and face colours are right before the FAB
     * and label appear.
     */
    override fun onTimerStarted(timer: Timer) {
        setKeepScreenOn(true)
        applyWatchFaceStyle(timer.styleId)
        startTicking()
        updateFab()
        updateTitle()
        updateEndTimeText(timer.remainingSeconds)
        slideInRemainingTime(false)
        invalidateMenu()
    }

    /**
     * Mirrors onTimerStarted in reverse: it releases the screen, stops the loop, writes the final
     * seconds to the face, hides the label and end time, and refreshes the close button and menu.
     */
    override fun onTimerStopped(timer: Timer) {
        setKeepScreenOn(false)
        stopTicking()
        updateSecondsLeft()
        slideOutRemainingTime()
        updateFab()
        updateTitle()
        clearWatchFaceEndTime()
        applyWatchFaceStyle(timer.styleId)
        updateOverlayVisibility()
        invalidateMenu()
    }

    /**
     * The label stays visible while paused, unless the user hid it, so the frozen remaining time
     * can still be read.
     */
    override fun onTimerPaused(timer: Timer) {
        setKeepScreenOn(false)
        applyWatchFaceStyle(timer.styleId)
        updateFab()
        updateTitle()
        clearWatchFaceEndTime()
        slideInRemainingTime(false)
        updateSecondsLeft()
    }

    /**
     * The start animation runs only when the face's own distance to the new remaining seconds is
     * more than 5; for example a face at 0 and a timer set to 300 animates, while a small
     * difference does not.
     */
    override fun onTimerSet(timer: Timer) {
        if (getBinding().watchFace.getSecondsDistance(timer.remainingSeconds) > 5) animateStart(timer)
        updateOverlayVisibility()
        updateTitle()
    }

    /**
     * Style -1 takes colour indices 0 and 1 from the current theme; any other id takes them from
     * that style code. The FAB gets the accent tint directly, while the face colours go through
     * runOnMainThread.
     */
    private fun applyWatchFaceStyle(styleId: Int) {
        Timber.d("Updating watch face to style %s", if (styleId == -1) "none" else styleId)

        val primaryColor: Int
        val accentColor: Int

        if (styleId == -1) {
            primaryColor = themeManager.getColorFor(themeManager.themeResId, 0)
            accentColor = themeManager.getColorFor(themeManager.themeResId, 1)
        }
        else {
            primaryColor = themeManager.getColorForCode(styleId, 0)
            accentColor = themeManager.getColorForCode(styleId, 1)
        }

        binding?.let {
            it.fab.backgroundTintList = ColorStateList.valueOf(accentColor)
            val watchFace = it.watchFace
            runOnMainThread { watchFace.setColors(primaryColor, accentColor) }
        }
    }

    /**
     * Animates the face to the timer's remaining seconds; zero or negative remaining seconds do
     * nothing. The end listener refreshes the FAB and label, handles the pending fullscreen and
     * lock requests, shows the end time and asks for the interruptions permission.
     */
    fun animateStart(timer: Timer) {
        Timber.d("Running start animation for %s", timer)
        val remainingSeconds = timer.remainingSeconds

        if (remainingSeconds > 0) {
            binding?.watchFace?.run {
                applyWatchFaceStyle(timer.styleId)

                animateToSeconds(remainingSeconds, object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        updateFab()
                        updateRemainingTime(remainingSeconds)

                        // Each consume call is made once per animation end. A true result from
                        // consumeFullscreen switches to screen-awake mode, and a true result from
                        // consumeLockscreen locks the face.
                        if (timer.consumeFullscreen()) {
                            setScreenAwake(true)
                        }

                        if (timer.consumeLockscreen()) {
                            binding?.watchFace?.locked = true
                            invalidateMenu()
                        }

                        slideInRemainingTime(true)
                        invalidateMenu()

                        // When the face draws the end time, the label stays hidden; otherwise the
                        // label is filled before it fades in.
                        if (watchFacePreference.value.isEndTimeOnFace.not()) {
                            updateEndTimeText(remainingSeconds)
                            fadeInEndTime()
                        }

                        // The label fades out 3000 ms after the animation; fadeOutEndTime does
                        // nothing if the label is not visible.
                        binding?.let {
                            val view = it.watchFace
                            view.postDelayed({ fadeOutEndTime() }, 3000)
                        }

                        if (interruptionsManager.isPermissionRequired()) {
                            val activity = activity
                            if (activity != null) {
                                interruptionsManager.requestPermission(activity)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Clearing the volume controller stops volume keys from reaching this screen while it is
     * paused; onResume sets it again.
     */
    override fun onPause() {
        super.onPause()
        ThemeListenerHelper.attach(this)
        clearVolumeController()
    }

    /**
     * Checks exact alarms again, reapplies the style, drops any old reminder, makes the footer
     * toolbar the support action bar and sets its title.
     */
    override fun onResume() {
        super.onResume()

        requestExactAlarmPermission()

        applyWatchFaceStyle(timer.styleId)

        ThemeListenerHelper.onResume(this)
        clearSnackbarReminder()

        (requireActivity() as AppCompatActivity).setSupportActionBar(getBinding().footer.toolbar)

        ThemeListenerHelper.setup(this)
        getBinding().footer.toolbar.title = getString(R.string.title_timers)
        // The volume keys reach this screen only while it is the activity's volume controller.
        setVolumeController()
    }

    /**
     * Dismisses the reminder and clears the field so a later action cannot reference a stale
     * snackbar.
     */
    private fun clearSnackbarReminder() {
        reminderSnackbar?.let {
            it.dismiss()
            reminderSnackbar = null
        }
    }

    /**
     * Applies the face type from the preference, registers the listeners removed in onStop, and
     * brings the labels, FAB, menu, ticking and keep-screen-on flag up to date with the timer.
     */
    override fun onStart() {
        super.onStart()
        val city = watchFacePreference.value
        getBinding().watchFace.type = city
        getBinding().frame.visibility = if (city.hasRemainingTimeOnFace()) View.GONE else View.VISIBLE

        timer.addStateListener(this)
        timer.addTimerListener(this)
        timer.addStyleListener(this)
        alertSource.addListener(this)

        // The label is hidden when the user hid it or the face draws the remaining time. A stopped timer
        // hides it below regardless.
        getBinding().remainingTime.visibility = if (textHidden.not() && city.hasRemainingTimeOnFace().not()) View.VISIBLE else View.INVISIBLE
        updateFab()
        updateTitle()
        // Only the face needs the end time here; the label version is shown by animations and
        // drags.
        if (timer.isRunning() && watchFacePreference.value.isEndTimeOnFace) updateEndTimeText(timer.remainingSeconds)
        invalidateMenu()
        // The loop runs at least once, so even a stopped timer gets a fresh display.
        startTicking()

        // A stopped timer hides the label at once, without animation; otherwise it slides in
        // unless the user hid it.
        if (timer.isStopped()) getBinding().remainingTime.visibility = View.INVISIBLE
        else slideInRemainingTime(false)

        setKeepScreenOn(timer.isRunning())
    }

    /**
     * Undoes what onStart set up; the first-run snackbar and the end time are removed so they are
     * not left over when the screen returns.
     */
    override fun onStop() {
        super.onStop()
        timer.removeStateListener(this)
        timer.removeTimerListener(this)
        timer.removeStyleListener(this)
        alertSource.removeListener(this)
        stopTicking()
        dismissFirstRunSnackbar()
        fadeOutEndTime()
    }

    /**
     * The face listeners are cleared before the binding is dropped; after this getBinding() throws
     * and the binding?. helpers do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        getBinding().watchFace.timeUpdateListener = null
        getBinding().watchFace.lockInteractionListener = null
        binding = null
        volumeKeys = null
        screenAwakeHelper = null
    }

    private fun updateSecondsLeft() {
        binding?.watchFace?.setSecondsLeft(timer.remainingSeconds)
    }

    private fun updateTitle() {
        binding?.watchFace?.title = timer.name
    }

    fun refreshTimerDisplay() {
        updateSecondsLeft()
        updateRemainingTime(timer.remainingSeconds)
    }

    override fun volumeUp() {
        volumeKeys?.volumeUp()
    }

    override fun volumeDown() {
        volumeKeys?.volumeDown()
    }

    override fun toggleMute() {
        volumeKeys?.toggleMute()
    }

    /**
     * Writes the formatted seconds and picks the colour by sign: zero counts as positive and -1 as
     * negative. The icon is redrawn only when the tint attribute changes, for example once when
     * going from 0 to -1.
     */
    fun updateRemainingTime(seconds: Int) {
        activity?.let { activity ->
            binding?.remainingTime?.let {
                it.text = formatDuration(seconds)
                it.setTextColor(if (seconds >= 0) positiveTextColor else negativeTextColor)

                val tint = if (seconds >= 0) R.attr.text_positive else R.attr.text_negative

                if (remainingTint != tint) {
                    remainingTint = tint
                    applyDrawableTint(it, activity, R.drawable.outline_label_red_24, remainingTint)
                }
            }
        }
    }

    /**
     * Fades the end time from alpha 1 to 0 only when it is visible, then makes it INVISIBLE if the
     * view still exists; the alpha stays 0 until fadeInEndTime animates it back up.
     */
    private fun fadeOutEndTime() {
        binding?.let {
            val view = it.endTime
            if (view.visibility == View.VISIBLE) {
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
                    duration = shortAnimationDuration(resources)
                    interpolator = DecelerateInterpolator()
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (binding != null) {
                                view.visibility = View.INVISIBLE
                            }
                        }
                    })
                    start()
                }
            }
        }
    }

    /**
     * Fades in only a label that is not visible; it becomes VISIBLE at animation start so the
     * rising alpha is seen.
     */
    private fun fadeInEndTime() {
        binding?.let {
            val view = it.endTime
            if (view.visibility != View.VISIBLE) {
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
                    duration = mediumAnimationDuration(resources)
                    interpolator = AccelerateInterpolator()
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            if (binding != null) {
                                view.visibility = View.VISIBLE
                            }
                        }
                    })
                    start()
                }
            }
        }
    }

    /**
     * Places the tap target on the face's on-screen rectangle, moved right by a quarter of its
     * width and up by a third of its height; for an 800x800 face at top 200 the left edge moves by
     * 200 px and the top goes to -66. The flag is set right after showing, so the hint appears
     * once.
     */
    private fun showStartStopHint() {
        binding?.let {
            activity?.run {
                val watchFaceRect = Rect()
                val watchFace = it.watchFace

                // Lookup the coordinates of the watch face
                watchFace.getGlobalVisibleRect(watchFaceRect)

                // And move the target a bit...
                watchFaceRect.left += watchFaceRect.width() / 4
                watchFaceRect.top -= watchFaceRect.height() / 3

                TapTargetView.showFor(
                    this,
                    /* TapTarget */
                    TapTarget.forBounds(
                        watchFaceRect,
                        getString(R.string.hint_start_stop_title), getString(R.string.hint_start_stop_description)
                    ).outerCircleColorInt(requireContext().getThemeColor(R.attr.hint_background, 0x232F34)),
                    /* TapTargetView.Listener */
                    TapTargetListener(it)
                )

                // Store that the start/stop hint was already shown.
                hints.setFlag(FeatureFlag.START_STOP_HINT)
            }
        }
    }

    /**
     * Slides the label in from the left after refreshing its text.
     */
    fun slideInRemainingTime(ignoreTextHidden: Boolean) {
        val city = watchFacePreference.value

        // The label never slides in when the watch face draws the remaining time. It also does not
        // slide in when the label is already visible. A label the user hid stays hidden unless
        // ignoreTextHidden is true.
        if (city.hasRemainingTimeOnFace().not() && isRemainingTextVisible().not()) {
            if (textHidden.not() || ignoreTextHidden) {
                updateRemainingTime(timer.remainingSeconds)

                binding?.let {
                    val view = it.remainingTime
                    if (view != null && view.visibility == View.INVISIBLE) {
                        // The label starts 1.5 widths to the left, for example -300 px for a 200
                        // px label, and overshoots into place.
                        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -view.width * 1.5f, 0f).apply {
                            duration = mediumAnimationDuration(resources)
                            interpolator = OvershootInterpolator()
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {
                                    if (binding != null) view.visibility = View.VISIBLE
                                }
                            })
                            start()
                        }
                    }
                }
            }
        }
    }

    /**
     * Nudges a visible label right by half its width and back, for example 0 to 100 to 0 px for a
     * 200 px label, as feedback for a right fling.
     */
    fun bounceRemainingTime() {
        binding?.let {
            val view = it.remainingTime

            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, view.width / 2f, 0f).apply {
                duration = shortAnimationDuration(resources)
                interpolator = OvershootInterpolator()
                start()
            }
        }
    }

    /**
     * Slides a visible label 1.5 widths to the left and makes it INVISIBLE at the end, which is
     * the state slideInRemainingTime checks for.
     */
    fun slideOutRemainingTime() {
        binding?.let {
            val view = it.remainingTime
            if (view.visibility == View.VISIBLE) {
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -view.width * 1.5f).apply {
                    duration = mediumAnimationDuration(resources)
                    interpolator = DecelerateInterpolator()
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (binding != null) view.visibility = View.INVISIBLE
                        }
                    })
                    start()
                }
            }
        }
    }

    /**
     * Dismisses the first-run snackbar and clears the field; safe to call when none is shown.
     */
    private fun dismissFirstRunSnackbar() {
        firstRunSnackbar?.let {
            it.dismiss()
            firstRunSnackbar = null
        }
    }

    /**
     * Checks if the remaining time label is visible.
     */
    fun isRemainingTextVisible(): Boolean {
        // False when the view is gone or the label is INVISIBLE or GONE.
        val label = binding?.remainingTime
        return label != null && label.visibility == View.VISIBLE
    }

    /**
     * Clears the end time only when the face draws it; the label is handled by fadeOutEndTime.
     */
    private fun clearWatchFaceEndTime() {
        if (watchFacePreference.value.isEndTimeOnFace) {
            binding?.let {
                it.watchFace.endTime = null
            }
        }
    }

    /**
     * Called while the face's seconds change, for example during a drag. A positive value marks
     * the first run as done, so a still pending first-run hint is not shown.
     */
    override fun onSecondsChanged(seconds: Int) {
        Timber.v("Time changes: %d sec.", seconds)

        if (seconds > 0) {
            if (hints.hasFlag(FeatureFlag.FIRST_RUN_EXPERIENCE).not()) {
                hints.setFlag(FeatureFlag.FIRST_RUN_EXPERIENCE)
            }
        }

        if (seconds > 0) slideInRemainingTime(false)

        updateRemainingTime(seconds)
        updateEndTimeText(seconds)
    }

    /**
     * Fills the end time either on the face or in the label, depending on the face type.
     */
    fun updateEndTimeText(seconds: Int) {
        binding?.let {
            val view = it.endTime
            if (view != null) {
                val name = timer.name
                // When the watch face shows the end time, it is drawn there, hidden
                // at zero or below, and the label is emptied.
                if (watchFacePreference.value.isEndTimeOnFace) {
                    binding?.let {
                        it.watchFace.endTime = if (seconds > 0) formatEndTime(seconds) else null
                    }

                    view.text = null
                    clearCompoundDrawables(view)
                }
                else {
                    // The label shows only the end time with an icon when the timer has no name or
                    // the face type wants it alone. Otherwise the name and end time share the
                    // text without an icon.
                    if (name == null || name.isEmpty() || watchFacePreference.value.isEndTimeWithoutName) {
                        view.text = formatEndTime(seconds)
                        applyDefaultDrawableTint(view, requireActivity(), R.drawable.outline_air_24)
                    }
                    else {
                        view.text = resources.getString(R.string.end_time_and_name, name, formatEndTime(seconds))
                        clearCompoundDrawables(view)
                    }
                }
            }
        }
    }

    /**
     * Adds the seconds to the current wall-clock time and formats only the abbreviated time of
     * day; for example 90 s gives the clock time one and a half minutes from now.
     */
    private fun formatEndTime(seconds: Int): String {
        val endTime = System.currentTimeMillis() + (seconds * 1000)
        return DateUtils.formatDateTime(context, endTime, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_TIME)
    }

    /**
     * The close button is visible only in screen-awake mode; it is the way back out through
     * onEndTimeClick.
     */
    private fun updateOverlayVisibility() {
        binding?.let {
            it.closeButton.visibility = if (isScreenAwake()) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Uses the positive text tint.
     */
    private fun applyDefaultDrawableTint(view: TextView, activity: Activity, @DrawableRes res: Int) {
        applyDrawableTint(view, activity, res, R.attr.text_positive)
    }

    /**
     * Inflates the vector with the activity theme and tints it SRC_IN with the theme colour,
     * falling back to a fixed colour, using BlendModeColorFilter from API 29 and PorterDuff
     * before. It is placed on the left in RTL and on the right otherwise. If the drawable cannot
     * be created, the view is left unchanged.
     */
    private fun applyDrawableTint(view: TextView, activity: Activity, @DrawableRes res: Int, @AttrRes tintRes: Int) {
        VectorDrawableCompat.create(view.resources, res, activity.theme)?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                it.colorFilter = BlendModeColorFilter(
                    activity.getThemeColor(tintRes, 0x8A000000.toInt()), BlendMode.SRC_IN
                )
            else
                it.setColorFilter(activity.getThemeColor(tintRes, 0x8A000000.toInt()), PorterDuff.Mode.SRC_IN)

            if (view.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                view.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            else
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null)
        }
    }

    private fun clearCompoundDrawables(textView: TextView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    /**
     * Returns true only when the detector consumed the event, which FlingListener does for
     * horizontal flings.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector?.onTouchEvent(event) == true
    }

    /**
     * Called when the [WatchFaceView] was touched while it is locked for interaction.
     *
     * @param view The touched view.
     */
    override fun onLockedTap(view: WatchFaceView) {
        // Tells the user the face is locked and offers an unlock action that also refreshes the
        // menu.
        Snackbar.make(view, R.string.hint_screen_locked_title, Snackbar.LENGTH_SHORT)
            .setAction(R.string.hint_screen_locked_action) { unlockWatchFace(view) }
            .show()
    }

    private fun unlockWatchFace(view: WatchFaceView) {
        view.locked = false
        invalidateMenu()
    }

    /**
     * Called when the [WatchFaceView] starts to drag, e.g. when the user is selecting the new timers time.
     */
    override fun onDragStart() {
        // Stops the tick loop so it does not overwrite the value being dragged, and cancels any
        // pending fade so the end time stays visible while dragging. A sounding alert is
        // cancelled, and a hidden label may slide in again.
        stopTicking()
        dismissFirstRunSnackbar()

        if (watchFacePreference.value.isEndTimeOnFace.not()) {
            fadeOutEndTimeJob?.cancel()
            fadeOutEndTimeJob = null
            fadeInEndTime()
        }

        if (alertSource.isActive()) {
            alertSource.cancel()
        }

        textHidden = false
    }

    /**
     * Cancels any previous loop first, so only one loop refreshes the display; the loop ends on
     * its own once the timer is no longer running.
     */
    private fun startTicking() {
        tickJob?.cancel()

        // Update the time left on the watch face (including the label) every second while the timer runs
        tickJob = lifecycleScope.launch {
            do {
                refreshTimerDisplay()
                delay(DateUtils.SECOND_IN_MILLIS)
            } while (timer.isRunning())
        }
    }

    private fun stopTicking() {
        tickJob?.cancel()
        tickJob = null
    }

    /**
     * Called when the user clicks on the FAB. This either means 'Cancel alarm' or 'Resume timer'.
     */
    private fun onFabClick(v: View) {
        // Matches the icons set by updateFab: play resumes a paused timer after the permission
        // checks, and close cancels the sounding alert.
        if (timer.isPaused()) {
            requestExactAlarmPermission()
            timer.startAlarm()
            requestNotificationPermission()
        }
        else {
            if (alertSource.isActive()) {
                alertSource.cancel()
            }
        }
    }

    /**
     * Click handler of the watch face. Toggle the timer states here.
     */
    private fun toggleTimer() {
        // Running with time left pauses; running at zero or in overtime stops the alarm; paused
        // resumes; a stopped timer ignores the click.
        if (timer.isRunning()) {
            if (timer.remainingSeconds > 0) timer.pause()
            else timer.stopAlarm()
        }
        else if (timer.isPaused()) {
            requestExactAlarmPermission()
            timer.startAlarm()
            requestNotificationPermission()
        }
    }

    /**
     * The menu provider is bound to the view lifecycle and is active only while resumed, so
     * onPrepareMenu always finds a binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Add the toolbar menu while the view is resumed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_timer_fragment, menu)
    }

    /**
     * A stopped timer disables stop and lock and also unlocks the face; the lock item then shows
     * either the unlock or the lock icon and title.
     */
    override fun onPrepareMenu(menu: Menu) {
        val stopped = timer.isStopped()
        menu.findItem(R.id.stop_timer)?.isEnabled = stopped.not()

        menu.findItem(R.id.toggle_lock)?.let {
            it.isEnabled = stopped.not()

            if (stopped) getBinding().watchFace.locked = false

            if (getBinding().watchFace.locked) {
                it.setIcon(R.drawable.outline_block_24)
                it.setTitle(R.string.action_unlock)
            }
            else {
                it.setIcon(R.drawable.outline_screen_lock_portrait_24)
                it.setTitle(R.string.action_lock)
            }
        }
    }

    /**
     * Stop on a locked face shows the locked snackbar instead; pick time enters screen-awake mode
     * after the long animation delay; toggling the lock shows the lock info once per install.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.stop_timer -> {
                if (getBinding().watchFace.locked) onLockedTap(getBinding().watchFace)
                else stopTimer()
                return true
            }
            R.id.pick_time -> {
                getBinding().watchFace.postDelayed({ setScreenAwake(true) }, longAnimationDuration(resources).toLong())
                return true
            }
            R.id.toggle_lock -> {
                getBinding().watchFace.toggleLocked()
                invalidateMenu()

                if (getBinding().watchFace.locked) {
                    if (hints.hasFlag(FeatureFlag.SCREEN_LOCKED).not()) {
                        hints.setFlag(FeatureFlag.SCREEN_LOCKED)
                        showInfo(requireActivity(), message = R.string.hint_screen_locked_description)
                    }
                }
            }
        }

        return false
    }

    /**
     * Called by user from toolbar 'stop-timer' menu action.
     */
    private fun stopTimer() {
        Timber.v("Stopping the timer")

        if (timer.remainingSeconds > 0) showStopAnimation(StopAnimationListener())
        else timer.stopAlarm()
    }

    /**
     * Stops the timer and finishes the activity afterwards.
     */
    private fun stopTimerAndFinish() {
        Timber.v("Stopping the timer and finishing activity afterwards")

        if (timer.remainingSeconds > 0) showStopAnimation(StopAnimationListener(finish = true))
        else {
            timer.stopAlarm()
            finishActivity()
        }
    }

    /**
     * Without a view there is nothing to animate, so the listener is never called and the timer is
     * not stopped; this is only logged.
     */
    private fun showStopAnimation(listener: Animator.AnimatorListener) {
        val watchFace = binding?.watchFace
        if (watchFace != null) watchFace.animateToZero(listener)
        else Timber.w("showStopAnimation() called with watchFace==null")
    }

    private fun invalidateMenu() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Finishes the hosting activity.
     */
    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * Called when the user clicks on the remaining time label.
     */
    private fun openMainActivity(activity: FragmentActivity, v: View) {
        (activity as MainActivity).showAdBanner()
    }

    /**
     * Paused takes priority and shows play; otherwise an active alert shows close; otherwise the
     * FAB is hidden.
     */
    fun updateFab() {
        binding?.run {
            val fab = fab

            if (fab != null) {
                Timber.d("Updating timer FAB, timer paused=%b, alarm playing=%b", timer.isPaused(), alertSource.isActive())

                if (timer.isPaused()) {
                    fab.setImageResource(R.drawable.outline_play_arrow_24)
                    fab.show()
                }
                else if (alertSource.isActive()) {
                    fab.setImageResource(R.drawable.outline_close_24)
                    fab.show()
                }
                else {
                    fab.hide()
                }
            }
        }
    }

    /**
     * The lock state is saved only while the view exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("arg:text_hidden", textHidden)
        binding?.let {
            outState.putBoolean("arg:locked", it.watchFace.locked)
        }
    }

    override fun onAlarm(alarm: AlarmModifier) {
        showReminderSnackbar()
    }

    /**
     * Only for REMIND: for example 5 minutes gives a plural title for 5 and an OK action that
     * cancels the alert and restarts the timer with 300 s and true as second argument. An older
     * reminder is dismissed first, and this one stays for 10000 ms.
     */
    private fun showReminderSnackbar() {
        val behavior = expirationBehavior

        if (behavior.getBehavior() == AlarmBehavior.REMIND) {
            val minutes = behavior.getMinutes()
            val seconds = minutes * 60
            val title = resources.getQuantityString(R.plurals.msg_reminder_shown_title, minutes, minutes)
            reminderSnackbar?.dismiss()
            reminderSnackbar = Snackbar.make(getBinding().root, title, 10000)
                .setAction(android.R.string.ok) {
                    alertSource.cancel()
                    timer.start(seconds, true)
                    reminderSnackbar = null
                }
            reminderSnackbar?.show()
        }
    }

    /**
     * Stops the alarm when the zero animation ends, and finishes the activity too when finish is
     * true.
     */
    inner class StopAnimationListener(private val finish: Boolean = false) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            timer.stopAlarm()

            if (finish) {
                finishActivity()
            }
        }
    }

    /**
     * Holds the binding directly, so a click on the hint target clicks the watch face.
     */
    class TapTargetListener(private val binding: TimerScreenBinding) : TapTargetView.Listener() {
        /**
         * Besides the default handling, this performs a click on the watch face, which runs
         * toggleTimer.
         */
        override fun onTargetClick(view: TapTargetView?) {
            super.onTargetClick(view)
            binding.watchFace.performClick()
        }
    }

    /**
     * Acts only when horizontal speed is greater than vertical, for example vx=1200 and vy=300. A
     * right fling bounces a visible label or brings a hidden one back; a left fling hides it.
     * Horizontal flings are consumed.
     */
    inner class FlingListener : GestureDetector.SimpleOnGestureListener() {

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            Timber.v("onFling velocityX=%f, velocityY=%f, isVisible=%b", velocityX, velocityY, isRemainingTextVisible())

            if (abs(velocityX) > abs(velocityY)) {
                if (velocityX > 0) {
                    if (isRemainingTextVisible()) {
                        bounceRemainingTime()
                    }
                    else {
                        textHidden = false
                        slideInRemainingTime(true)
                    }
                } else {
                    textHidden = true
                    slideOutRemainingTime()
                }

                return true
            }

            return false
        }
    }

    /**
     * Manages the back-pressed events. We need this implementation, because within this Fragment, the back
     * press can be an escape of some sort, depending on the timer or alarm state.
     */
    inner class BackPressedCallback : OnBackPressedCallback(true) {

        /**
         * Order of checks: screen-awake mode is left first; then a running timer follows
         * backPressedPolicy; in all other cases the activity finishes.
         */
        override fun handleOnBackPressed() {
            // Back-pressed first checks the screen visibility, then the timer state
            if (isScreenAwake()) {
                setScreenAwake(false)
            }
            else {
                if (timer.isRunning()) {
                    // shouldShowHint asks with a dialog; else, unless the hint is off, the timer
                    // is stopped and the activity finished; with the hint off the activity
                    // finishes and the timer keeps running.
                    if (backPressedPolicy.shouldShowHint()) {
                        // Ask the user what to do
                        showTimerOptions()
                    }
                    else if (!backPressedPolicy.isHintOff) {
                        // Stop the timer and finish this activity
                        stopTimerAndFinish()
                    }
                    else {
                        finishActivity()
                    }
                }
                else {
                    finishActivity()
                }
            }
        }
    }

    /**
     * Shows a dialog with close options.
     */
    private fun showTimerOptions() {
        // Index 0 of the array is the stop-and-finish choice and index 1 keeps the timer running;
        // the array needs at least two entries.
        val options = resources.getStringArray(R.array.back_press_options)

        DialogBuilder(requireActivity())
            .setMessage(getString(R.string.dialog_message_back_pressed))
            .addButton(options[0]) { stopTimerAndFinishFromBack() }
            .addButton(options[1]) { finishKeepingTimer() }
            .show()
    }

    /**
     * Records the choice to keep the timer through hideHint and disableHint, then leaves without
     * stopping.
     */
    private fun finishKeepingTimer() {
        backPressedPolicy.hideHint()
        backPressedPolicy.disableHint()
        finishActivity()
    }

    /**
     * Stops the timer and then finishes this app. Called from the timer options flow.
     */
    private fun stopTimerAndFinishFromBack() {
        // Records the choice to stop through hideHint and enableHint, then stops and finishes.
        backPressedPolicy.hideHint()
        backPressedPolicy.enableHint()
        stopTimerAndFinish()
    }

    /**
     * Checks the flag again because a drag during the delay may have set it. The flag is set
     * before the animation so the hint shows once; the indefinite snackbar goes away through OK, a
     * drag or onStop.
     */
    private fun showFirstRunHint() {
        if (hints.hasFlag(FeatureFlag.FIRST_RUN_EXPERIENCE).not()) {
            binding?.let { b ->
                hints.setFlag(FeatureFlag.FIRST_RUN_EXPERIENCE)
                b.watchFace.playFirstRunAnimation()

                firstRunSnackbar = Snackbar.make(b.watchFace, R.string.slide_for_name_hint, Snackbar.LENGTH_INDEFINITE).setAction(
                    android.R.string.ok
                ) { dismissFirstRunSnackbar() }

                firstRunSnackbar?.show()
            }
        }
    }

    /**
     * With the preference on, the face gets the requested flag. With it off, a set flag is still
     * cleared, and nothing else is done. A detached face gets the value through
     * AttachStateListener once it is attached.
     */
    private fun setKeepScreenOn(keepOn: Boolean) {
        fun setKeepScreenOnView(v: View, keepOn: Boolean) {
            if (v.isAttachedToWindow) v.keepScreenOn = keepOn
            else v.addOnAttachStateChangeListener(AttachStateListener(keepOn))
        }

        val watchFace = getBinding().watchFace

        if (keepScreenOn.value) {
            Timber.d("Calling setKeepScreenOn(%b),  preference=%b, is_attached=%s", keepOn, keepScreenOn.value, watchFace.isAttachedToWindow)
            setKeepScreenOnView(watchFace, keepOn)
        }
        else if (keepOn.not() && watchFace.keepScreenOn) {
            Timber.d("Calling setKeepScreenOn(false),  preference=%b", keepScreenOn.value)
            setKeepScreenOnView(watchFace, false)
        }
        else {
            Timber.d("Skipping Call to setKeepScreenOn(false), is already off")
        }
    }

    /**
     * One-shot listener: it removes itself on attach or detach and applies the flag only on
     * attach.
     */
    class AttachStateListener(private val keepScreenOn: Boolean) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            v.keepScreenOn = keepScreenOn
        }

        override fun onViewDetachedFromWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
        }
    }
}
