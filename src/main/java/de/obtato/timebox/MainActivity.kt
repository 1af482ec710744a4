/*
 * Hosts the app's bottom-navigation screens and routes intents, shortcut selections and volume
 * keys into the shared timer. In onCreate, shortcut selections from PomodoroShortcutViewModel
 * start a timer, and AdsManager status changes decide whether the banner is loaded or hidden; a
 * loaded ad slides in only for the ad version. Each timer start path calls timer.start or
 * startFromTemplate, selects the timer tab and cancels a playing audio alarm. Volume keys are
 * followed across down, long-press and up events through the longPressed flag, repeating steps
 * while held. A rating broadcast receiver is registered only between onStart and onStop.
 */
package de.obtato.timebox

import ads.AdsManager
import app.alarm.AlarmPlayer
import app.binding.NavHostBinding
import app.view.TimerDialog
import app.log.Logger
import app.prefs.AppState
import app.prefs.BooleanPreference
import app.shortcuts.PomodoroShortcutViewModel
import app.shortcuts.ShortcutSpec
import app.util.AdErrorCounter
import app.util.IntentKinds
import app.util.animationDuration
import app.util.getActivityPendingIntent
import app.util.getWindowWidth
import app.util.navigateUp
import app.util.pxToDp
import de.obtato.timebox.shortcuts.ShortcutsAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.AlarmClock
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Shortcut clicks start the chosen shortcut's timer, with auto-start taken from the isAutoStart
 * preference, the same way the view model's selected events do.
 */
class MainActivity : MainActivityBase(), ShortcutsAdapter.OnShortcutClickListener {

    private lateinit var binding: NavHostBinding
    private lateinit var shortcuts: PomodoroShortcutViewModel

    /**
     * Read by every start path, including handleIntent, which onCreate calls; it must therefore be
     * set before the first intent is handled.
     */
    lateinit var timer: Timer

    lateinit var audioAlarm: AlarmPlayer

    private lateinit var ads: AdsManager
    private lateinit var adView: AdView
    private var ratingReceiver: RatingReceiver? = null
    /**
     * True from onStop until the next onStart; RatingReceiver checks it so the rating prompt is
     * not shown on a stopped screen.
     */
    private var stopped = false

    lateinit var appState: AppState

    /**
     * Set by onKeyLongPress and cleared by the next onKeyUp. While it is true, adjustVolume keeps
     * rescheduling itself, and onKeyUp skips its single step, so a held key gives no extra step on
     * release.
     */
    private var longPressed: Boolean = false
    lateinit var autoRepeat: AutoRepeatController

    /**
     * Makes loadAds add the AdView to contentFrame and request an ad at most once per activity
     * instance, even if SHOW_AD is delivered repeatedly.
     */
    private var adsLoaded = false

    lateinit var adErrorCounter: AdErrorCounter
    private var navController: NavController? = null

    private lateinit var navHostFragment: NavHostFragment
    lateinit var isIgnoreVolumeKeys: BooleanPreference
    lateinit var isAutoStart: BooleanPreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NavHostBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        adView = AdView(this)

        // The frame's height is reserved from the adaptive banner size before any ad status is
        // known, so the layout keeps the same height when the ad arrives.
        binding.contentFrame.layoutParams.height = createAdSize().getHeightInPixels(this)

        // The safe call allows layouts that have no view with this id.
        findViewById<FloatingActionButton>(R.id.shortcuts)?.setOnClickListener {
            navController?.navigateUp(R.id.MainFragment)
        }

        val provider = ViewModelProvider(this)
        shortcuts = provider.get(PomodoroShortcutViewModel::class.java)
        shortcuts.getSelectedEvents().observe(this) { shortcut -> startTimer(shortcut, isAutoStart.value) }

        ads = provider.get(AdsManager::class.java)
        ads.adStatus.observe(this) { status -> updateAdStatus(status) }
        ads.attach(this)

        val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHostFragment = hostFragment
        val controller = hostFragment.navController

        // Tab selection drives the NavController from here on; showTimerTab relies on this and
        // only sets selectedItemId.
        NavigationUI.setupWithNavController(binding.bottomNav, controller)
        navController = controller

        // A recreated screen (after a rotation) has handled its intent already.
        if (savedInstanceState == null) handleIntent(intent)
    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }

    /**
     * Handles volume key down events and starts tracking them, so that a long press can be detected.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // startTracking is needed for the framework to deliver onKeyLongPress for this key. The
        // key is consumed unless volume keys are ignored; returning false then leaves it unhandled
        // by this activity.
        if (shouldHandleVolumeKey(keyCode) && event?.action == KeyEvent.ACTION_DOWN) {
            event.startTracking()

            volumeController?.keyPressed()

            return !isIgnoreVolumeKeys.value
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Starts a volume change that repeats every 35 ms through runDelayed and stops once onKeyUp
     * clears longPressed. When volume keys are ignored the flag is still set, so the next onKeyUp
     * only resets it and returns true.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        if (shouldHandleVolumeKey(keyCode)) {
            Logger.debug("Volume up/down long key pressed")

            longPressed = true

            if (isIgnoreVolumeKeys.value) {
                return false
            }

            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                runDelayed(this::changeVolumeUp)
            } else {
                runDelayed(this::changeVolumeDown)
            }

            return true
        }

        return super.onKeyLongPress(keyCode, event)
    }

    /**
     * A short press, with no long press seen, makes exactly one volume step here on release rather
     * than on key down.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (shouldHandleVolumeKey(keyCode)) {
            Logger.debug("Volume up/down key pressed (long press=%b)", longPressed)

            if (longPressed) {
                longPressed = false
            } else {
                if (isIgnoreVolumeKeys.value) {
                    return false
                }

                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    volumeController?.volumeUp()
                } else {
                    volumeController?.volumeDown()
                }
            }

            return true
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                navController?.navigateUp(R.id.MainFragment)
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView.resume()
    }

    override fun onStart() {
        super.onStart()

        val rating = RatingReceiver()
        // Registered here and unregistered in onStop, so the receiver only gets broadcasts while
        // the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(rating, IntentFilter("de.obtato.timer.SHOW_RATING"))
        this.ratingReceiver = rating

        stopped = false
    }

    override fun onStop() {
        super.onStop()

        stopped = true

        ratingReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
            this.ratingReceiver = null
        }

        // An alarm that is still sounding when the activity stops is cancelled.
        if (audioAlarm.isActive()) {
            audioAlarm.cancel()
        }
    }

    override fun onShortcutSelected(shortcut: ShortcutSpec) {
        startTimer(shortcut, isAutoStart.value)
    }

    /**
     * The dialog opens preset to the auto-repeat interval. The picked seconds go to
     * startTimerForSeconds, which starts the timer, shows the timer tab and silences the alarm.
     */
    fun showAutoRepeatPicker() {
        TimerDialog(this)
            .setTime(autoRepeat.getRepeatSeconds())
            .showDialog {
                startTimerForSeconds(it, isAutoStart.value)
            }
    }

    /**
     * The ringing alarm is stopped first, then a new run of the given length starts, with
     * auto-start taken from the preference.
     */
    fun restartTimer(seconds: Int) {
        timer.stopAlarm()
        startTimerForSeconds(seconds, isAutoStart.value)
    }

    private fun changeVolumeUp() {
        adjustVolume(true)
    }

    private fun changeVolumeDown() {
        adjustVolume(false)
    }

    // Keeps changing the volume as long as the volume key is held down
    private fun adjustVolume(up: Boolean) {
        // Each step reschedules itself 35 ms later, so a key held one second after the long press
        // gives roughly 28 steps. The chain ends on the first call after longPressed turns false,
        // or at once if there is no volume controller.
        if (longPressed && volumeController != null) {
            if (up) {
                volumeController?.volumeUp()
            } else {
                volumeController?.volumeDown()
            }

            runDelayed { adjustVolume(up) }
        }
    }

    private fun runDelayed(action: () -> Unit) {
        // Posting on the nav host view runs the action on the main thread 35 ms later.
        binding.navHost.postDelayed({ action() }, 35L)
    }

    private fun updateAdStatus(status: AdsManager.AdStatus) {
        Logger.info("New ad status is: %s", status)

        when (status) {
            AdsManager.AdStatus.SHOW_AD -> {
                loadAds()
            }
            // PENDING leaves the ad frame untouched until a later status arrives.
            AdsManager.AdStatus.PENDING -> {
                Logger.info("Ad status pending, waiting...")
            }
            AdsManager.AdStatus.FULL_VERSION -> {
                hideAds()
            }
        }
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        // A relaunch from the recent-apps list carries the old intent again, so it is skipped and
        // does not repeat an earlier timer start or navigation.
        if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            Logger.info("Ignoring intent launched from history!")
        } else if (intent.hasExtra("edit_shortcuts")) {
            Logger.info("Edit shortcuts intent found, showing shortcuts fragment")
            // The extra is removed after use so that handling the same Intent object again does
            // not repeat the navigation.
            intent.removeExtra("edit_shortcuts")
            navController?.navigateUp(R.id.ShortcutsFragment)
        } else if (intent.hasExtra("show_timer")) {
            Logger.info("Show timer intent found, showing timer fragment")
            intent.removeExtra("show_timer")
            showTimerTab()
        } else if (AlarmClock.ACTION_SET_TIMER == intent.action) {
            val seconds = intent.getIntExtra(AlarmClock.EXTRA_LENGTH, 0)
            val skipUi = intent.getBooleanExtra(AlarmClock.EXTRA_SKIP_UI, false)
            val message = intent.getStringExtra(AlarmClock.EXTRA_MESSAGE)
            Logger.info("Found <%s>, seconds=%d, skipUi=%b, message=<%s>", AlarmClock.ACTION_SET_TIMER, seconds,
                skipUi, message)

            if (seconds > 0) {
                if (skipUi) {
                    timer.start(seconds, true, message)
                    finish()
                } else {
                    startTimerForSeconds(seconds, isAutoStart.value, message)
                }
            }
        } else if (IntentKinds.kindOf(intent) == 2) {
            // The number after the last slash of the data URI is used as the timer's seconds.
            val data = intent.data!!
            // A last path segment that is not a number makes parseId throw, and toInt truncates
            // values outside Int range.
            startTimerForSeconds(ContentUris.parseId(data).toInt(), isAutoStart.value)
        } else {
            shortcuts.handleIntent(intent)
        }
    }

    private fun showTimerTab() {
        binding.bottomNav.selectedItemId = R.id.timer
    }

    /**
     * message defaults to null for callers that have no label to pass.
     */
    private fun startTimerForSeconds(seconds: Int, start: Boolean, message: String? = null) {
        Logger.info("Starting timer: %d, start=%b", seconds, start)

        timer.start(seconds, start, message)
        showTimerTab()

        if (audioAlarm.isActive()) {
            audioAlarm.cancel()
        }
    }

    /**
     * Returns null until the nav host fragment is added; otherwise it returns the primary
     * navigation fragment, which is the destination currently shown.
     */
    private fun findCurrentFragment(): Fragment? {
        return if (navHostFragment.isAdded) {
            navHostFragment.childFragmentManager.primaryNavigationFragment
        } else {
            null
        }
    }

    /**
     * Null when the current destination is not the timer screen, in which case the delayed start
     * animation is skipped.
     */
    private fun findTimerFragment(): TimerFragment? {
        return findCurrentFragment() as? TimerFragment
    }

    private fun hideAds() {
        binding.contentFrame.visibility = View.GONE

        // The layout may have no spacer, hence the safe call.
        binding.spacer?.apply {
            visibility = View.GONE
        }
    }

    private fun loadAds() {
        if (adsLoaded) {
            return
        }

        Logger.warn("Start loading ads now...")

        adsLoaded = true

        // The ad size is computed again here from the current window width, matching the height
        // reserved in onCreate.
        adView.setAdUnitId(getString(R.string.ad_unit_id))
        adView.setAdSize(createAdSize())

        binding.contentFrame.addView(adView)

        adView.setAdListener(AdEventListener())
        adView.loadAd(AdRequest.Builder().build())
    }

    private fun startTimer(shortcut: ShortcutSpec, start: Boolean) {
        Logger.info("Starting timer: %s, start=%b", shortcut, start)

        timer.startFromTemplate(shortcut, start)
        showTimerTab()

        // Update the timer fragment shortly after the timer tab has been selected
        binding.bottomNav.postDelayed({
            // The 100 ms delay gives the tab switch time to show the timer fragment. If it is not
            // yet current, findTimerFragment returns null and no animation runs.
            findTimerFragment()?.animateStart(timer)
        }, 100)

        if (audioAlarm.isActive()) {
            audioAlarm.cancel()
        }
    }

    fun showAdBanner() {
        // The banner animates only when the frame is not visible. It slides up from one ad height
        // below its resting place and becomes visible as the animation starts.
        if (binding.contentFrame.visibility != View.VISIBLE) {
            val translation = ObjectAnimator
                .ofFloat(binding.contentFrame, View.TRANSLATION_Y, adView.height.toFloat(), 0f)
            translation.duration = animationDuration(resources)
            translation.interpolator = DecelerateInterpolator()
            translation.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    binding.contentFrame.visibility = View.VISIBLE
                }
            })
            translation.start()
        }
    }

    private fun createAdSize(): AdSize {
        // The window's pixel width is converted to dp, because the adaptive banner API takes its
        // width in dp.
        val width = pxToDp(this, this.windowManager.getWindowWidth())
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, width)
    }

    inner class AdEventListener : AdListener() {

        override fun onAdFailedToLoad(error: LoadAdError) {
            // Network failures are only logged at info level. Any other code is logged as an error
            // only while adErrorCounter.count() is zero, and the increment just before it keeps
            // later errors silent until the counter is reset.
            when (error.code) {
                AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                    Logger.info("Ad failed to load: %s", error)
                }
                else -> {
                    if (adErrorCounter.count() == 0) {
                        adErrorCounter.increment()
                        Logger.error("Ad failed to load: %s", error)
                    }
                }
            }
        }

        override fun onAdLoaded() {
            // The ad version is checked again when the load completes, so the banner is only
            // revealed when appState still reports the ad version.
            if (appState.isAdVersion()) {
                showAdBanner()
            }
        }
    }

    inner class RatingReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Deliveries that arrive after onStop has set the flag do not show the prompt.
            if (!stopped) {
                rating.showRatingPrompt(this@MainActivity)
            }
        }
    }

    companion object {
        fun createEditShortcutsIntent(context: Context): Intent {
            return createIntent(context, "edit_shortcuts")
        }

        fun createShowTimerIntent(context: Context): Intent {
            return createIntent(context, "show_timer")
        }

        fun createShowTimerPendingIntent(context: Context): PendingIntent? {
            return context.getActivityPendingIntent(intent = createShowTimerIntent(context))
        }

        /**
         * Builds an explicit VIEW intent for this activity. A non-null extra is added as a true
         * boolean, which handleIntent detects with hasExtra; for example, createIntent(context,
         * "show_timer") leads handleIntent to select the timer tab.
         */
        fun createIntent(context: Context, extra: String? = null) : Intent {
            return Intent(Intent.ACTION_VIEW).apply {
                `package` = context.packageName
                setClass(context, MainActivity::class.java)
                extra?.let { putExtra(it, true) }
            }
        }
    }
}
