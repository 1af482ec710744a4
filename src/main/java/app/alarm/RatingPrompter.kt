/*
 * Counts alarms and, from the third on, asks for an app rating when the user has neither rated nor
 * refused and the last prompt is old enough. onAlarm makes that decision and, after a delay, sends
 * a local broadcast. showRatingPrompt, called with an activity, stamps lastPromptTime and offers
 * Rate, Later and Never, where Rate opens the store.
 */
package app.alarm

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.log.Logger
import app.prefs.BooleanPreference
import app.prefs.IntPreference
import app.prefs.LongPreference
import app.res.StyleIds
import app.util.openPlayStore
import app.view.DialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Asks the user for a rating once the alarm count is high enough. */
class RatingPrompter(
    private val context: Context,
    private val scope: CoroutineScope,
    private val alarmCounter: IntPreference,
    private val lastPromptTime: LongPreference,
    private val ratingDone: BooleanPreference
) : ComponentInjector {

    override fun onAlarm(alarm: AlarmModifier) {
        val alarmCount = alarmCounter.increment()
        Logger.debug("Alarm count is: %d", alarmCount)
        val rateAfter = 3
        // With rateAfter at 3, counts 1 and 2 never prompt, and count 3 or more prompts only if
        // ratingDone is false and isRatingDue holds.
        if (!ratingDone.getValue() && alarmCount >= rateAfter && isRatingDue()) {
            scope.launch { showRatingDialogAfterDelay() }
        }
    }

    private fun isRatingDue(): Boolean {
        val last = lastPromptTime.getValue()
        // A stored value of 0 or less means no prompt was stamped yet. Otherwise, with an interval
        // of 1000 ms and last = 5000, the prompt becomes due once the clock passes 6000.
        return last <= 0 || System.currentTimeMillis() - RetentionPolicy.getRatingIntervalMillis() > last
    }

    private suspend fun showRatingDialogAfterDelay() {
        // The broadcast goes out 4.5 s after the alarm, on the given scope.
        delay(4500)
        Logger.debug("Sending local broadcast to display rating dialog...")
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("de.obtato.timer.SHOW_RATING"))
    }

    fun isRatingDone(): Boolean {
        return ratingDone.getValue()
    }

    fun showRatingPrompt(activity: Activity) {
        lastPromptTime.setValue(System.currentTimeMillis()) // Reset interval
        DialogBuilder(activity).run {
            setMessage(StyleIds.ratingPromptMessage)
            addButton(StyleIds.ratingPromptRate) { openRatingStore(activity) }
            // Later leaves ratingDone false, so the time stamped above decides when onAlarm may
            // ask again.
            addButton(StyleIds.ratingPromptLater, null)
            addButton(StyleIds.ratingPromptNever) { markRatingDone() }
            show()
        }
    }

    fun openRatingStore(activity: Activity) {
        openPlayStore(activity)
        // Both "Rate" and "Never" set this flag, which stops onAlarm from ever prompting again.
        ratingDone.setValue(true) // Prevent prompting again.
    }

    private fun markRatingDone() = ratingDone.setValue(true)
}
