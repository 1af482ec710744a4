/*
 * Plays the configured alarm vibration once and reports it to listeners: onAlarm passes the
 * pattern to startVibration, which launches a coroutine on the given scope to hold a wake lock,
 * vibrate and wait out the pattern. That coroutine's finally block clears the flag behind isActive
 * and notifies listeners on the main dispatcher, while cancel stops both the hardware and the
 * coroutine.
 */
package app.alarm

import android.content.Context
import android.os.Vibrator
import app.util.WakeLockHolder
import app.util.getVibrator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import app.log.Logger
import kotlinx.coroutines.Dispatchers

class AlarmVibrator(context: Context, private val alarmPreferences: AlertConfig, private val scope: CoroutineScope) : AlarmNotifier() {
    private val vibrator: Vibrator = context.getVibrator()
    private val wakeLock = WakeLockHolder(context, "vibrator")
    private var vibrationJob: Job? = null
    private var vibrating = false

    fun hasVibrator(): Boolean {
        return vibrator.hasVibrator()
    }

    fun startVibration(pattern: VibrationPattern) {
        if (hasVibrator() && pattern != VibrationPattern.NONE) {
            vibrating = true
            vibratePattern(pattern.timings)
            notifyListeners()
        }
    }

    private fun vibratePattern(timings: LongArray) {
        // Start a new vibration job, once one still running has been cancelled and has ended
        val previous = vibrationJob
        vibrationJob = scope.launch {
            // Waiting for the old job lets its finally block release the wake lock and clear
            // vibrating before this job sets both again.
            previous?.cancelAndJoin()
            vibrating = true
            try {
                wakeLock.acquire()
                vibrator.vibrate(timings, -1)
                // A repeat index of -1 plays the timings once, and delaying for their sum, e.g.
                // 1200 ms for 0, 500, 200, 500, keeps the wake lock held while it plays.
                val vibrateTime = timings.sum()
                delay(vibrateTime)
            } catch(ce: CancellationException) {
                // Cancellation is rethrown so cancel() ends the coroutine instead of being logged
                // as an error.
                throw ce
            } catch (e: Exception) {
                Logger.error(e, "Unexpected error while trying to call vibrator service")
            } finally {
                wakeLock.release()
                vibrating = false

                scope.launch(Dispatchers.Main) {
                    notifyListeners()
                }
            }
        }
    }

    override fun isActive(): Boolean {
        return vibrating
    }

    override fun cancel() {
        vibrator.cancel()
        vibrationJob?.cancel()
    }

    override fun onAlarm(alarm: AlarmModifier) {
        startVibration(alarmPreferences.vibrationPattern)
    }
}
