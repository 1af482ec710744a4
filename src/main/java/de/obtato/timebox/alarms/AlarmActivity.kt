/*
 * Shows a full-screen alarm over the lock screen while the shared AlarmBell rings, with the
 * timer's remaining time and an optional name refreshed every second. onCreate takes the bell,
 * timer, auto-repeat and watch-face preference from the application and registers as a bell
 * listener; onDestroy unregisters. The activity finishes after a short delay when the stop slider
 * completes, when a volume key is pressed or when the bell reports it stopped. The cancel button
 * only cancels auto-repeat and leaves the activity open.
 */
package de.obtato.timebox.alarms

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.Build.VERSION_CODES.O_MR1
import android.os.Bundle
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_VOLUME_DOWN
import android.view.KeyEvent.KEYCODE_VOLUME_UP
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
import android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
import com.ncorti.slidetoact.SlideToActView
import de.obtato.timebox.Timer
import de.obtato.timebox.TimeboxApplication
import de.obtato.timebox.databinding.ActivityAlarmBinding
import de.obtato.timebox.preferences.WatchFacePreference
import de.obtato.timebox.ui.BaseActivity
import de.obtato.timebox.util.TimeFormatter
import de.obtato.timer.R

/**
 * An activity that is displayed on the screen during the alarm is ringing. User is able to stop or cancel the
 * alarm here.
 */
class AlarmActivity : BaseActivity(), AlarmBell.Listener, SlideToActView.OnSlideCompleteListener {

    companion object {
        /**
         * Returns an intent to create an alarm activity. When a name is given (non-null), the name is
         * displayed on the activity.
         */
        fun createIntent(context: Context, name: String?): Intent {
            val intent = Intent(context, AlarmActivity::class.java)

            // The extra is set only for a non-empty name, so onCreate reads null for both null and
            // empty names and shows the unnamed text.
            if (!name.isNullOrEmpty()) {
                intent.putExtra("extra:name", name)
            } else {
                intent.removeExtra("extra:name")
            }

            return intent
        }
    }

    private lateinit var binding: ActivityAlarmBinding
    private lateinit var alarmBell: AlarmBell
    private lateinit var watchFacePreference: WatchFacePreference
    private lateinit var autoRepeat: AutoRepeat

    private lateinit var timer: Timer
    private var name: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(applicationContext as TimeboxApplication) {
            this@AlarmActivity.alarmBell = this.alarmBell
            this@AlarmActivity.watchFacePreference = this.watchFacePreference
            this@AlarmActivity.autoRepeat = this.autoRepeat
            this@AlarmActivity.timer = this.timer
        }

        name = intent.getStringExtra("extra:name")

        binding = ActivityAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sliding stops the bell and closes the screen, while the cancel button only calls
        // autoRepeat.cancel.
        binding.buttonStop.onSlideCompleteListener = this
        binding.buttonCancel.setOnClickListener { cancelAutoRepeat() }

        binding.watchFace.setType(watchFacePreference.type)

        // Registering here means a bell stopped outside this activity also closes it, through
        // onAlarmBellStopped.
        alarmBell.addListener(this)
        enableLockScreenFlags()

        updateTimeDisplay()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistering keeps the bell from calling back into a destroyed activity.
        alarmBell.removeListener(this)
        disableLockScreenFlags()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys stop the bell and return true, consuming the event, so the key does not also
        // change the volume.
        return if (keyCode == KEYCODE_VOLUME_UP || keyCode == KEYCODE_VOLUME_DOWN) {
            alarmBell.stop()
            finishAfterDelay(100L)

            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onSlideComplete(view: SlideToActView) {
        stopAlarmBell()
    }

    override fun onAlarmBellStopped(bell: AlarmBell?) {
        // Finishing is skipped if the bell is playing again by the time the callback arrives.
        if (!alarmBell.isPlaying) {
            finishAfterDelay(800L)
        }
    }

    private fun stopAlarmBell() {
        alarmBell.stop()
        finishAfterDelay(500L)
    }

    private fun finishAfterDelay(delayMillis: Long) {
        // The finish is posted on the stop button's view, so it runs on the UI thread after the
        // delay.
        binding.buttonStop.postDelayed({ finish() }, delayMillis)
    }

    private fun cancelAutoRepeat() {
        autoRepeat.cancel()
    }

    private fun disableLockScreenFlags() {
        // Android 8.1 and later use the activity's own show-when-locked and turn-screen-on
        // settings; older versions clear the window flags.
        if (SDK_INT >= O_MR1) {
            setShowWhenLocked(false)
            setTurnScreenOn(false)
        } else {
            window.clearFlags(FLAG_KEEP_SCREEN_ON or FLAG_SHOW_WHEN_LOCKED or FLAG_TURN_SCREEN_ON)
        }
    }

    private fun enableLockScreenFlags() {
        if (SDK_INT >= O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(FLAG_KEEP_SCREEN_ON or FLAG_SHOW_WHEN_LOCKED or FLAG_TURN_SCREEN_ON)
        }

        // On Android O and later the keyguard is asked to dismiss with no callback, so the result
        // is not observed.
        if (SDK_INT >= O) {
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

            keyguardManager.requestDismissKeyguard(this, null)
        }
    }

    private fun updateTimeDisplay() {
        val timeLeft = timer.remainingMillis()

        if (name.isNullOrEmpty()) {
            binding.time.text = getString(R.string.alarm_activity_text, TimeFormatter.format(timeLeft))
        } else {
            binding.time.text = getString(R.string.alarm_activity_text_with_name, name, TimeFormatter.format(timeLeft))
        }

        // The method reposts itself every second on the time view, so the text follows the timer's
        // remaining milliseconds.
        binding.time.postDelayed({ updateTimeDisplay() }, 1000L)
    }

}
