/*
 * Turns the timer's callbacks into one history entry per run. A start creates or updates the
 * pending entry and notes when the run will end; a pause swaps that end for the seconds left; a
 * stop shortens the entry by what was still left; the alarm records the full length. record resets
 * all three state fields before writing, so later callbacks start clean and the entry handed to
 * the database is never changed again.
 */
package app.scheduler

import android.os.SystemClock
import app.alarm.AlarmModifier
import app.alarm.ComponentInjector
import app.history.TimerHistory
import app.log.Logger
import app.prefs.ThemeManager
import app.res.BaseEntryDao
import de.obtato.timebox.Timer
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Records each finished run of the timer in the history (table timer_history): a run ends when
 * its alarm fires or when it is stopped before. Each run is written once, on the app's scope.
 */
class Scheduler(
    private val timer: Timer,
    private val dao: BaseEntryDao,
    private val scope: CoroutineScope,
    private val themeManager: ThemeManager
) : Timer.TimerStateListener, ComponentInjector {

    /** The run in progress, taken when the timer starts; null when there is none to record. */
    private var run: TimerHistory? = null

    /** The elapsed-realtime end of the running timer, 0 while it is paused. */
    private var endElapsedMillis = 0L

    /** The seconds that were left when the timer was paused. */
    private var pausedRemainingSeconds = 0

    /**
     * Callbacks arrive only from construction on; a run already going then has no entry, so an
     * early stop records nothing, though the alarm still builds one.
     */
    init {
        timer.addStateListener(this)
        timer.addTimerListener(this)
    }

    /**
     * Setting a timer records nothing; an entry exists only from a start.
     */
    override fun onTimerSet(timer: Timer) = Unit

    override fun onTimerStarted(timer: Timer) {
        // A resumed run keeps its entry; the timer keeps the start time of the first start.
        val current = run ?: TimerHistory().also { run = it }
        // duration is reset to the full timer length on every start; a stop later subtracts what
        // was left.
        current.startTime = timer.currentStartMillis
        current.duration = timer.seconds
        current.name = timer.name
        current.styleId = colorCode(timer.styleId)
        // Nonzero only while running; onTimerStopped uses it to tell running from paused.
        endElapsedMillis = timer.getRunningEndMillis()
    }

    override fun onTimerPaused(timer: Timer) {
        endElapsedMillis = 0
        pausedRemainingSeconds = timer.remainingSeconds
    }

    /**
     * A run stopped before its end counts the seconds it ran. After the alarm there is nothing
     * left to record.
     */
    override fun onTimerStopped(timer: Timer) {
        val current = run ?: return
        // Running: the seconds left are measured from the end time and rounded, e.g. a stop
        // 119,600 ms before the end gives 120. Paused: the seconds noted at pause.
        val remaining = if (endElapsedMillis > 0) {
            ((endElapsedMillis - SystemClock.elapsedRealtime()) / 1000f).roundToInt()
        } else {
            pausedRemainingSeconds
        }
        // With duration 300 and 120 left this stores 180. An end already passed gives a negative
        // remaining, clamped to 0, so the full 300 is kept, and the result never goes below 0.
        current.duration = (current.duration - remaining.coerceAtLeast(0)).coerceAtLeast(0)
        record(current)
    }

    /**
     * The alarm fired: the run has ended after its full length. The timer still holds its name,
     * style and start here.
     */
    override fun onAlarm(alarm: AlarmModifier) {
        // Builds a fresh entry when none is pending, so an alarm always records one, then
        // overwrites it with the timer's full length.
        val current = run ?: TimerHistory()
        current.startTime = timer.currentStartMillis
        current.duration = timer.seconds
        current.name = timer.name
        current.styleId = colorCode(timer.styleId)
        record(current)
    }

    private fun record(history: TimerHistory) {
        // Cleared first: a stop after this returns early, and the next start builds a new entry
        // instead of changing the one being inserted.
        run = null
        endElapsedMillis = 0
        pausedRemainingSeconds = 0

        history.endTime = System.currentTimeMillis()
        // Dated by the start in the device's time zone, so a run crossing midnight belongs to the
        // day it began.
        history.epochDay = Instant.ofEpochMilli(history.startTime).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay()

        Logger.d("Recording timer run: %s (%d s)", history.name, history.duration)
        // The insert runs later on scope; this method returns without waiting for it.
        scope.launch { dao.insertTimerHistory(history) }
    }

    /** The timer's style code; -1 (no style of its own) is the current theme's code. */
    private fun colorCode(styleId: Int) = if (styleId == -1) themeManager.themeCode else styleId
}
