/*
 * Shows a full-screen alarm screen over the lock screen while the alarm sounds, with a label that
 * counts elapsed time and buttons to stop, snooze or dismiss. onCreate reads the optional name
 * extra, inflates the binding, registers as a listener on the alarm player, turns on the
 * lock-screen flags and starts a label refresh that runs once per second. onDestroy removes the
 * listener and clears the flags. Sliding the stop control, pressing a volume key or the player
 * reporting an inactive source cancels the sound and finishes after a short delay posted on a
 * view. onResume chooses the second button's job from the expiration behavior: snooze in remind
 * mode, otherwise dismiss.
 */
package de.obtato.timebox

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.WindowManager
import app.alarm.AlarmBehavior
import app.alarm.AlarmPlayer
import app.alarm.AlertSource
import app.alarm.AlertSourceListener
import app.binding.WatchFaceBinding
import app.prefs.CityPreference
import app.prefs.ExpirationBehavior
import app.util.formatDuration
import com.ncorti.slidetoact.SlideToActView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An activity that shows the watch face while the alarm is ringing.
 */
@AndroidEntryPoint
class AlarmActivity : AlarmActivityBase(), AlertSourceListener, SlideToActView.OnSlideCompleteListener {

    companion object {
        private const val EXTRA_NAME = "extra:name"

        /**
         * The name extra is written only when the name is non-empty and removed otherwise, so
         * onCreate reads null and updateTimeDisplay falls back to the unnamed format.
         */
        fun createIntent(context: Context, name: String?): Intent {
            return Intent(context, AlarmActivity::class.java).apply {
                if (!name.isNullOrEmpty()) {
                    putExtra(EXTRA_NAME, name)
                } else {
                    removeExtra(EXTRA_NAME)
                }
            }
        }
    }

    /**
     * Hilt sets the injected fields inside super.onCreate, so they must not be read before that
     * call.
     */
    @Inject
    lateinit var audioAlarm: AlarmPlayer

    @Inject
    lateinit var watchFacePreference: CityPreference

    @Inject
    lateinit var expirationBehavior: ExpirationBehavior

    @Inject
    lateinit var autoRepeat: AutoRepeatController

    @Inject
    lateinit var timer: Timer

    /**
     * Set in onCreate; finishDelayed and updateTimeDisplay post work on its views, so neither may
     * run before onCreate.
     */
    private lateinit var binding: WatchFaceBinding

    /**
     * Null or empty selects the unnamed time format in updateTimeDisplay.
     */
    private var alarmName: String? = null

    override fun onSlideComplete(view: SlideToActView) {
        stopAlarm()
    }

    /**
     * Called by audioAlarm because the activity registers itself in onCreate; once the source is
     * no longer active the screen closes after 800 ms.
     */
    override fun onAlertSourceChanged(source: AlertSource) {
        if (!source.isActive) {
            finishDelayed(800L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        alarmName = intent.getStringExtra(EXTRA_NAME)

        binding = WatchFaceBinding.inflate(layoutInflater)

        setContentView(binding.rootView)
        binding.buttonStop.onSlideCompleteListener = this
        binding.watchFace.type = watchFacePreference.city

        // Paired with removeListener in onDestroy so that the player holds this activity only
        // while it exists.
        audioAlarm.addListener(this)
        enableLockScreenFlags()
        // The first call starts a loop that reposts itself every second for as long as the label's
        // view runs posted work.
        updateTimeDisplay()
    }

    override fun onDestroy() {
        super.onDestroy()
        audioAlarm.removeListener(this)
        disableLockScreenFlags()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The volume keys silence the alarm and close the activity
        return when (keyCode) {
            // Returning true marks the key as handled, so it is not passed to the default handling
            // in super.onKeyDown.
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioAlarm.cancel()
                finishDelayed(100L)
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()

        // This is re-evaluated on every resume, so a changed behavior preference shows up when the
        // user returns. For example, 5 minutes picks the snooze_count plural for quantity 5 and
        // fills it with 5.
        if (isRemindMode()) {
            val minutes = expirationBehavior.getMinutes()
            binding.button.text = resources.getQuantityString(R.plurals.snooze_count, minutes, minutes)
            binding.button.setOnClickListener { snooze() }
        } else {
            binding.button.text = getString(R.string.to_dismiss)
            binding.button.setOnClickListener { dismiss() }
        }
    }

    private fun snooze() {
        audioAlarm.cancel()
        // Minutes become seconds for the timer: 5 minutes start a 300-second run.
        timer.startWithDefaultName(expirationBehavior.getMinutes() * 60, true)
    }

    private fun dismiss() {
        audioAlarm.cancel()
        autoRepeat.startAutoRepeat()
    }

    private fun stopAlarm() {
        audioAlarm.cancel()
        finishDelayed(500L)
    }

    /**
     * finish() runs on the main thread after the delay. The delays are 100 ms for volume keys, 500
     * ms for the slider and 800 ms when the source turns inactive.
     */
    private fun finishDelayed(delay: Long) {
        binding.buttonStop.postDelayed(
            {
                finish()
            },
            delay
        )
    }

    /**
     * On API 27 and later the activity methods are reversed; older versions clear the same window
     * flags that enableLockScreenFlags added.
     */
    @Suppress("DEPRECATION")
    private fun disableLockScreenFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(false)
            setTurnScreenOn(false)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                              WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                              WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
    }

    @Suppress("DEPRECATION")
    private fun enableLockScreenFlags() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 -> {
                setShowWhenLocked(true)
                setTurnScreenOn(true)
            }
            else -> {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            }
        }

        // On API 26 and later the activity also asks the system to dismiss the keyguard; the null
        // callback means no result is reported back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        }
    }

    /**
     * Reads timer.elapsedSeconds on each tick, so the label follows the timer and keeps no count
     * of its own.
     */
    private fun updateTimeDisplay() {
        val elapsedSeconds = timer.elapsedSeconds
        val timeText = if (!alarmName.isNullOrEmpty()) {
            getString(R.string.alarm_time_named, alarmName, formatDuration(elapsedSeconds))
        } else {
            getString(R.string.alarm_time, formatDuration(elapsedSeconds))
        }

        binding.time.text = timeText  // Update the time display
        binding.time.postDelayed({ updateTimeDisplay() }, DateUtils.SECOND_IN_MILLIS)
    }

    private fun isRemindMode(): Boolean {
        return expirationBehavior.getBehavior() == AlarmBehavior.REMIND
    }
}
