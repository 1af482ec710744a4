package de.obtato.timebox

import android.content.Context
import app.alarm.AlarmBehavior
import app.alarm.AlarmModifier
import app.alarm.ComponentInjector
import app.log.Logger
import app.prefs.BooleanPreference
import app.prefs.ExpirationBehavior
import app.prefs.IntPreference
import app.res.BaseEntryDao
import app.shortcuts.ShortcutSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Controller for auto starting a timer after the previous timer has been finished.
 *
 * It works like this:
 *
 * - After a timer has finished on Alarm, this controller checks if a short cut is defined to be started
 * - If not: Check if auto repeat or auto start is defined: If yes, start with previously defined timer duration
 */
class AutoRepeatController(
    context: Context,
    private val timer: Timer,
    private val dao: BaseEntryDao,
    private val scope: CoroutineScope,
    private val autoStartPreference: BooleanPreference,
    private val autoRepeatPreference: BooleanPreference,
    private val expirationBehavior: ExpirationBehavior
) : ComponentInjector, Timer.TimerStateListener {

    /**
     * Holds the last duration in its own preferences file, so it survives restarts; 0 means none
     * is remembered.
     */
    private val repeatSeconds = IntPreference(context.getSharedPreferences("repeat", Context.MODE_PRIVATE), "seconds", 0)

    // Own scope for starting shortcut timers, created on first use
    private val lazyScope = lazy { CoroutineScope(Dispatchers.Default) }

    private fun getScope(): CoroutineScope = lazyScope.value

    /**
     * Preserve last timer duration
     */
    override fun onTimerSet(timer: Timer) {
        val seconds = timer.seconds
        // Zero or negative values are ignored, so clearing the timer keeps the previous duration.
        if (seconds > 0) {
            repeatSeconds.setLevel(seconds)
        }
    }

    override fun onTimerStarted(timer: Timer) { /* empty */ }

    override fun onTimerPaused(timer: Timer) { /* empty */ }

    override fun onTimerStopped(timer: Timer) { /* empty */ }

    /**
     * Checks for auto repeat/auto start of the previous timer.
     */
    override fun onAlarm(alarm: AlarmModifier) {
        // Snapshot of shortcutId
        val shortcutId = timer.shortcutId

        // Start shortcut or previous timer, if configured
        scope.launch {
            // The id is read before the launch, so a timer change before the coroutine runs does
            // not affect it.
            checkAutoRepeat(shortcutId)
        }
    }

    /**
     * Start previous timer/shortcut automatically
     */
    fun startAutoRepeat() {
        // Start shortcut or previous timer, if configured
        scope.launch {
            // Forcing skips both preferences, and with no shortcut id only the remembered duration
            // can start.
            checkAutoRepeat(forceStart = true)
        }
    }

    /**
     * Exposes [repeatSeconds].
     */
    fun getRepeatSeconds(): Int {
        return repeatSeconds.getValue()
    }

    /**
     * The order is: the shortcut linked as next (next_id), then the same shortcut again, then the
     * remembered duration; with none of these, nothing starts.
     */
    suspend fun checkAutoRepeat(shortcutIdOfPrevious: Int? = null, forceStart: Boolean = false) {
        Logger.d("Checking for auto start [shortcutId=%d, last=%d]", shortcutIdOfPrevious, repeatSeconds.getValue())

        // Check first, if a shortcut has to be started.
        // In case a shortcut is defined to be run repeated, start that shortcut and exit
        if (startShortcutTimer(shortcutIdOfPrevious, forceStart)) {
            // Short cut started, we are done
            return
        }

        Logger.d("No shortcut for auto repeat, checking other parameters")
        val seconds = repeatSeconds.getValue()
        if ((forceStart || autoStartPreference.getValue())) {
            if (seconds > 0) {
                val behavior = expirationBehavior.getBehavior()
                if (behavior == AlarmBehavior.CONTINUE) {
                    // Stop the alarm if we continue with a new timer.
                    timer.stopAlarm()
                }

                // Start a new timer with the remembered time after a short delay.
                delay(400L)
                // With auto start on but auto repeat off, the timer is set but not started.
                val start: Boolean = forceStart || autoRepeatPreference.getValue()
                Logger.d("Setting timer for %s sec. start=%b", seconds, start)
                timer.startWithDefaultName(seconds, start)
            }
        }
    }

    /**
     * Returns true once a start is scheduled; the start itself runs later on the lazy scope, not
     * awaited by the caller. A null id gives false.
     */
    private fun startShortcutTimer(shortcutIdOfPrevious: Int?, forceStart: Boolean): Boolean {
        var started = false
        if (shortcutIdOfPrevious != null) {
            val shortcutId = shortcutIdOfPrevious

            // Try to find the shortcut linked as next. If not, try to find a short cut to repeat.
            dao.findShortcutAfter(shortcutId.toLong())?.let {
                getScope().launch {
                    autoStartTimer(it)
                }
                started = true
            } ?: run {
                // The next shortcut above starts regardless of preferences; the repeatable
                // search only runs when forced or auto start is on, and like the remembered
                // duration it is set but not started unless forced or auto repeat is on.
                if (forceStart || autoStartPreference.getValue()) {
                    // Only check shortcuts, if autostart is active, too
                    dao.getById(shortcutId.toLong())?.let {
                        getScope().launch {
                            autoStartTimer(it, forceStart || autoRepeatPreference.getValue())
                        }
                        started = true
                    }
                }
            }
        }

        return started
    }

    private suspend fun autoStartTimer(entry: ShortcutSpec, start: Boolean = true) {
        // Same pause as on the duration path before a new timer starts.
        delay(400L)

        Logger.d("Auto starting timer for %s", entry)
        timer.startFromTemplate(entry, start)
    }
}
