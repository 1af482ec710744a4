/*
 * Checks when RatingPrompter sends its rating broadcast. Each test builds a prompter that keeps
 * the alarm count, the last-shown time and the rated flag in a private SharedPreferences file, and
 * uses a main-dispatcher scope. Before that it registers a local receiver that counts every
 * broadcast under the prompt's action. The test then feeds alarms through onAlarm and moves the
 * main looper's clock on by five seconds, so any delayed prompt runs before the count is read.
 * Since the keys are fixed, a test can read a stored value back through a fresh preference object.
 */
package app.alarm

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.BooleanPreference
import app.prefs.IntPreference
import app.prefs.LongPreference
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The rating prompt: after the third alarm, a local broadcast under the name MainActivity's
 * RatingReceiver is registered for; never once the user has rated.
 */
@RunWith(RobolectricTestRunner::class)
class RatingPrompterTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("rating_test", Context.MODE_PRIVATE)
    /**
     * Only the receiver registered in prompter raises this, once per broadcast it gets.
     */
    private var received = 0

    /**
     * rated is passed as the default of the rated flag, so with nothing stored the prompter sees
     * the user as having rated already. Every call registers one more receiver, so a test that
     * calls this twice would count each broadcast twice.
     */
    private fun prompter(rated: Boolean = false): RatingPrompter {
        // The name MainActivity registers its RatingReceiver for.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received++
            }
        }, IntentFilter("de.obtato.timer.SHOW_RATING"))
        return RatingPrompter(
            app,
            // On the main looper, the prompt's delay runs on Robolectric's clock (idleFor).
            CoroutineScope(SupervisorJob() + Dispatchers.Main),
            IntPreference(prefs, "alarm_count", 0),
            LongPreference(prefs, "rating_shown", 0),
            BooleanPreference(prefs, "rating_done", rated)
        )
    }

    @Test
    fun theRatingPromptIsBroadcastAfterTheThirdAlarm() {
        val rating = prompter()

        // Two alarms bring the count to 2, one short of the third alarm that triggers the prompt.
        repeat(2) { rating.onAlarm(AlarmModifier.EMPTY) }
        // The prompt would follow 4.5 s after the alarm.
        idleFor5s()
        assertEquals(0, received)

        // This third alarm brings the count to 3, so the delayed broadcast fires during the next
        // idle.
        rating.onAlarm(AlarmModifier.EMPTY)
        idleFor5s()
        assertEquals(1, received)
    }

    @Test
    fun noPromptOnceRated() {
        val rating = prompter(rated = true)

        repeat(3) { rating.onAlarm(AlarmModifier.EMPTY) }
        idleFor5s()

        assertEquals(0, received)
        // The rated flag blocks only the broadcast: the count still goes 1, 2, 3 and is stored.
        assertEquals(3, IntPreference(prefs, "alarm_count", 0).getValue())
    }

    /**
     * idleFor runs every task posted to the main looper that falls due within five seconds, which
     * covers the 4.5 s delay.
     */
    private fun idleFor5s() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
}
