package de.obtato.timebox

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import app.alarm.ComponentInjector
import app.alerts.ui.Alert
import app.res.AlarmInfo
import app.res.BaseEntryDao
import app.shortcuts.ShortcutSpec
import app.util.getActivityPendingIntent
import app.util.getServicePendingIntent
import app.log.Logger
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.properties.Delegates

/**
 * The timer generates an android alarm (instance of [AlarmManager]) under the hood to trigger
 * the end of the timer. The Timer also notifies its listeners when the timer state or certain
 * properties are changed.
 *
 * Note: The Timer never handles anything on the UI, this is the job of all its listeners.
 */
class Timer(context: Context,
            dao: BaseEntryDao,
            private val alarmManager: AlarmManager) {

    private val appContext: Context = context.applicationContext

    private val backup: SharedPreferences = context.getSharedPreferences("timer", Context.MODE_PRIVATE)

    private val timerListeners = ArrayList<ComponentInjector>(3)

    private val stateListeners = ArrayList<TimerStateListener>(3)

    private val styleListeners = ArrayList<StyleListener>(3)

    private val liveData: LiveData<List<Alert>> = dao.observeAlerts()

    private val alerts: MutableList<Alert> = ArrayList()

    /** The initial total duration of the timer in seconds at the time it was started. */
    var seconds: Int by Delegates.observable(0) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // Writes happen only when the value actually changes. androidx edit applies them
            // asynchronously.
            backup.edit {
                putInt(KEY_SECONDS, newValue)
            }
        }
    }
        private set

    /** The timestamp (`SystemClock.elapsedRealtime()`) of the timer end. Is zero if the timer is stopped. */
    private var endElapsedMillis: Long = 0

    /** The timestamp (`System.currentTimeMillis()`) of the timer end. */
    private var currentEndMillis: Long by Delegates.observable(0L) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            backup.edit {
                putLong(KEY_END_TIME, newValue)
            }
        }
    }

    /** The timestamp (`System.currentTimeMillis()`) when the timer started. */
    var currentStartMillis: Long by Delegates.observable(0L) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            backup.edit {
                putLong(KEY_START_TIME, newValue)
            }
        }
    }
        private set

    /** The timestamp (`SystemClock.elapsedRealtime()`) when the timer's alarm fired. */
    private var startElapsedMillis: Long = 0

    /** Describes [endElapsedMillis] - `SystemClock.elapsedRealtime()` at the time the timer was paused. */
    private var pausedRemainingMillis: Long = 0

    /** Indicates whether the timer is started or not. A paused timer is *not* started. */
    var isStarted: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            backup.edit {
                putBoolean(KEY_IS_STARTED, newValue)
            }
        }
    }
        private set

    var styleId: Int by Delegates.observable(-1) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            backup.edit {
                putInt(KEY_STYLE, newValue)
            }

            // Style listeners are notified only on a real change.
            notifyStyleListeners()
        }
    }

    var ringtone: String? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // Removing the key makes a restore read back null.
            if (newValue == null) {
                backup.edit {
                    remove(KEY_RINGTONE)
                }
            } else {
                backup.edit {
                    putString(KEY_RINGTONE, newValue)
                }
            }
        }
    }

    private var fullscreen: Boolean = false

    private var lockscreen: Boolean = false

    var shortcutId: Int? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            if (newValue == null) {
                backup.edit {
                    remove(KEY_SHORTCUT)
                }
            } else {
                backup.edit {
                    putInt(KEY_SHORTCUT, newValue)
                }
            }
        }
    }
        private set

    var name: String? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // For SharedPreferences, putString with null removes the key.
            backup.edit {
                putString(KEY_NAME, newValue)
            }
        }
    }
        private set

    init {
        // Makes sure we get notifications whenever the list of alerts change.
        liveData.observeForever { list -> replaceAlerts(list) }

        // Restores a started timer from the backup
        if (backup.getBoolean(KEY_IS_STARTED, false)) {
            val endTime = backup.getLong(KEY_END_TIME, 0)
            val now = System.currentTimeMillis()

            // An end time already in the past is not restored, and a paused timer was saved with
            // is_started false, so neither comes back as running.
            if (endTime > now) {
                isStarted = true
                currentEndMillis = endTime
                // The backup holds only wall-clock times, and the elapsed-realtime base is not
                // kept across a reboot, so the elapsed end is rebuilt from the time still left.
                // For example, a saved end 60,000 ms after now gives an elapsed end 60,000 ms from
                // the current elapsedRealtime().
                endElapsedMillis = SystemClock.elapsedRealtime() + (endTime - now)

                styleId = backup.getInt(KEY_STYLE, -1)
                ringtone = backup.getString(KEY_RINGTONE, null)
                name = backup.getString(KEY_NAME, null)
                seconds = backup.getInt(KEY_SECONDS, 0)
                // Restored before startAlarm, which keeps a start time that is already set.
                currentStartMillis = backup.getLong(KEY_START_TIME, 0)

                // -1 stands for no shortcut. A real shortcut id of -1 would come back as null.
                val savedShortcutId = backup.getInt(KEY_SHORTCUT, -1)
                shortcutId = if (savedShortcutId != -1) savedShortcutId else null

                // Schedules the platform alarms again for the restored end time.
                startAlarm() // initiates a new alarm
            }
        }
    }

    private fun notifyTimerListeners() {
        timerListeners.forEach { consumer -> consumer.onAlarm(AlarmInfo(this)) }
    }

    private fun notifyStyleListeners() {
        // Captured once, so every listener receives the same value.
        val styleId = this.styleId
        styleListeners.forEach { listener -> listener.onStyleChanged(styleId) }
    }

    private fun notifyState(invoker: (TimerStateListener, Timer) -> Unit) {
        // Timer state listeners are always called from the main thread.

        val notifier = { stateListeners.forEach { invoker(it, this) } }

        // Off the main thread, the listeners are posted to the main looper and run after this call
        // has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifier()
        } else {
            val handler = Handler(Looper.getMainLooper())
            handler.post { notifier() }
        }
    }

    /**
     * Creates an alarm for this timer which is triggered when the timer ends, using the
     * [AlarmManager] to set an exact alarm, plus one alarm for each alert within the remaining time.
     */
    private fun scheduleAlarms(triggerAtMillis: Long) {
        // Sets an alarm for the timer end
        this.setExactAlarm(triggerAtMillis, createTimerIntent())

        // Plus one alarm for each alert within the remaining time.
        for (alert in alertsBefore(remainingSeconds)) {
            // Each alert fires durationMillis before the end. Only alerts whose position fits
            // within the remaining seconds are scheduled.
            this.setExactAlarm(triggerAtMillis - alert.durationMillis, createAlertIntent(alert))
        }
    }

    private fun applyTimer(seconds: Int, name: String? = null, fullscreen: Boolean = false, lockscreen: Boolean = false, shortcutId: Int? = null, startNow: Boolean? = null) {
        if (seconds > 0) {
            this.fullscreen = fullscreen
            this.lockscreen = lockscreen
            this.name = name
            this.shortcutId = shortcutId

            // Caps the run time at three hours, as the callers cap the value they store in seconds.
            // For example, 20,000 s gives 20,000,000 ms, which is capped to 10,800,000 ms.
            val triggerAtMillis = (seconds * DateUtils.SECOND_IN_MILLIS).coerceAtMost(MAX_TIMER_DURATION_MILLIS)

            endElapsedMillis = SystemClock.elapsedRealtime() + triggerAtMillis
            currentEndMillis = System.currentTimeMillis() + triggerAtMillis
            pausedRemainingMillis = 0

        } else {
            this.seconds = 0
            endElapsedMillis = 0
            currentEndMillis = 0
            currentStartMillis = 0
        }

        // getElapsedSeconds() returns 0 until the new timer fires.
        startElapsedMillis = 0

        // onTimerSet always comes before any onTimerStarted, onTimerPaused or onTimerStopped from the
        // same call.
        notifyState(TimerStateListener::onTimerSet)
        // Starts, pauses or stops the timer if requested
        if (startNow != null) {
            if (seconds > 0) {
                if (startNow) {
                    this.startAlarm()
                }
                else {
                    // pausedRemainingMillis was reset to 0 above, so pause() runs and freezes the
                    // full new duration.
                    pause()
                }
            }
            // ...the timer has no duration
            else {
                this.stopAlarm()
            }
        }
    }

    private fun alertsBefore(seconds: Int): List<Alert> {
        return alerts.filter { it.position <= seconds }
    }

    private fun cancelAlarms() {
        Logger.info("Canceling all alarms")
        alarmManager.cancel(createTimerIntent())
        alerts.forEach { alarmManager.cancel(createAlertIntent(it)) }
    }

    private fun resetState() {
        shortcutId = null
        name = null
        fullscreen = false
        lockscreen = false
        styleId = -1
        ringtone = null
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public API
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Starts an alarm that will be triggered after the specified timeout. If an alarm
     * was already there, it will be replaced.
     *
     * @param seconds Duration the timer will run in seconds.
     * @param startNow If `true` the timer will start, else it will be set in pause mode.
     * @param name Optional name of the new timer, may be `null`.
     */
    fun start(seconds: Int, startNow: Boolean, name: String? = null) {
        this.seconds = seconds.coerceAtMost(MAX_TIMER_SECONDS)
        // A new timer counts from its own start, not from one it replaces.
        currentStartMillis = 0
        this.applyTimer(seconds, name, false, false, null, startNow)
    }

    fun startWithDefaultName(seconds: Int, startNow: Boolean) = start(seconds, startNow)

    fun startFromTemplate(shortcutSpec: ShortcutSpec, startNow: Boolean) {
        styleId = shortcutSpec.styleId
        seconds = shortcutSpec.autoStartSeconds.coerceAtMost(MAX_TIMER_SECONDS)
        currentStartMillis = 0
        // The ringtone uri is used only when the spec has its ringtone enabled.
        ringtone = if (shortcutSpec.isRingtoneEnabled && shortcutSpec.ringtoneUri != null) shortcutSpec.ringtoneUri else null
        applyTimer(shortcutSpec.autoStartSeconds, shortcutSpec.label, shortcutSpec.isFullscreen, shortcutSpec.isLockscreen, shortcutSpec.shortcutId, startNow)
    }

    fun pause() {
        // A non-zero pausedRemainingMillis means the timer is already paused, so repeated calls do
        // not overwrite the frozen remaining time.
        if (pausedRemainingMillis == 0L) {
            Logger.debug("Pausing alarm")
            pausedRemainingMillis = endElapsedMillis - SystemClock.elapsedRealtime()
            // A paused timer is not started, but it is not stopped either, because isStopped()
            // also checks isPaused().
            isStarted = false
            cancelAlarms()
            notifyState(TimerStateListener::onTimerPaused)
        }
    }

    fun startAlarm() {
        Logger.debug("Starting/resuming alarm endtime=%d, pause=%d", endElapsedMillis, pausedRemainingMillis)

        // Handle paused alarm first, it's already initialized correctly
        if (pausedRemainingMillis > 0) {
            // The remaining time is cut to whole seconds, so 4,700 ms resumes as 4 s. Below 1,000
            // ms this becomes 0, applyTimer clears the end time, and the branch below stops the
            // timer. Passing null keeps applyTimer from calling start or pause again.
            applyTimer((pausedRemainingMillis / DateUtils.SECOND_IN_MILLIS).toInt(), name, fullscreen, lockscreen, shortcutId, null)
            pausedRemainingMillis = 0
        }

        // Start brand new alarm
        if (endElapsedMillis > 0) {
            isStarted = true

            // Set only on the first start, so pausing and resuming keeps the original start time.
            if (currentStartMillis == 0L) {
                currentStartMillis = System.currentTimeMillis()
            }

            // Cancels all alarms in case the alarm was already started
            cancelAlarms()

            // setAlarmClock expects a wall-clock time, so the remaining elapsed time is added to
            // currentTimeMillis().
            scheduleAlarms(System.currentTimeMillis() + (endElapsedMillis - SystemClock.elapsedRealtime()))

            notifyState(TimerStateListener::onTimerStarted)
        }
        // Timer has no runtime: If there are no elapsed millis, the timer should not start
        else {
            isStarted = false
            stopAlarm()
        }
    }

    /**
     * Called when the platform starts the alarm at its end.
     */
    fun onAlarmFired() {
        val timeFromElapsed = SystemClock.elapsedRealtime() - endElapsedMillis
        val timeFromWallClock = System.currentTimeMillis() - currentEndMillis

        // The delay is logged as a warning when either clock misses the planned end by more than
        // 10 s.
        if (abs(timeFromElapsed) > 10 * DateUtils.SECOND_IN_MILLIS || abs(timeFromWallClock) > 10 * DateUtils.SECOND_IN_MILLIS) {
            Logger.warn("Alarm started with a delay of %dms (elapsed) and %dms (real)", timeFromElapsed, timeFromWallClock)
        } else {
            Logger.debug("Alarm started with a delay of %dms (elapsed) and %dms (real)", timeFromElapsed, timeFromWallClock)
        }

        if (endElapsedMillis > 0L) {
            notifyTimerListeners()
            // Set after the listeners are notified, so during notification getElapsedSeconds()
            // still returns the previous value.
            startElapsedMillis = SystemClock.elapsedRealtime()
        }

        // Only the per-run settings are cleared here. The end time and seconds remain until
        // stopAlarm().
        resetState()
    }

    /**
     * Stops the timer, resets its state and cancels all its alarms.
     */
    fun stopAlarm() {
        Logger.debug("Stopping alarm")
        isStarted = false
        endElapsedMillis = 0
        seconds = 0
        currentEndMillis = 0
        currentStartMillis = 0
        pausedRemainingMillis = 0
        resetState()
        cancelAlarms()
        notifyState(TimerStateListener::onTimerStopped)
    }

    /** Returns the remaining time in seconds until the alarm will fire. Returns 0 if the timer is stopped. */
    val remainingSeconds: Int get() {
        return when {
            endElapsedMillis <= 0 -> 0
            else -> {
                // While paused, the frozen remaining time is used instead of the running clock.
                val remainingMillis = if (pausedRemainingMillis != 0L) pausedRemainingMillis else endElapsedMillis - SystemClock.elapsedRealtime()
                // Anything within ±500 ms counts as 0, and other values round to the nearest
                // second. For example, 1,499 ms gives 1, and -2,600 ms gives -3, since the result
                // goes negative once the end has passed.
                if (remainingMillis > 500 || remainingMillis < -500) {
                    (remainingMillis / 1000f).roundToInt()
                } else {
                    0
                }
            }
        }
    }

    /** Returns the number of elapsed seconds since the timer fired.
     * If the timer has not yet fired, this returns 0.
     */
    val elapsedSeconds: Long get() {
        return when {
            startElapsedMillis <= 0 -> 0
            else -> {
                val elapsedMillis = SystemClock.elapsedRealtime() - startElapsedMillis
                // This guard turns a negative clock difference into 0.
                if (elapsedMillis > 0) {
                    (elapsedMillis / 1000f).roundToLong()
                } else {
                    0
                }
            }
        }
    }

    /** Returns the timestamp of the timer end. If the timer is paused, this returns 0. */
    fun getRunningEndMillis(): Long = if (pausedRemainingMillis > 0) 0 else endElapsedMillis

    fun isPaused(): Boolean = (pausedRemainingMillis > 0)

    fun isStopped(): Boolean = !isStarted && !isPaused()

    fun isRunning(): Boolean = isStarted

    fun addTimerListener(timerListener: ComponentInjector) {
        timerListeners.add(timerListener)
    }

    fun removeTimerListener(timerListener: ComponentInjector) {
        timerListeners.remove(timerListener)
    }

    fun addStyleListener(styleListener: StyleListener) {
        styleListeners.add(styleListener)
    }

    fun removeStyleListener(styleListener: StyleListener) {
        styleListeners.remove(styleListener)
    }

    fun addStateListener(stateListener: TimerStateListener) {
        stateListeners.add(stateListener)
    }

    fun removeStateListener(stateListener: TimerStateListener) {
        stateListeners.remove(stateListener)
    }

    /**
     * This is a read-once flag: the value is returned and then cleared.
     */
    fun consumeFullscreen(): Boolean {
        val consumeFullscreen = fullscreen
        fullscreen = false
        return consumeFullscreen
    }

    fun consumeLockscreen(): Boolean {
        val lockscreen = this.lockscreen
        this.lockscreen = false
        return lockscreen
    }

    ///////////////////////////////////////////////////////////////////////////
    // Timer callbacks
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Replaces the known alerts with the given list. Does not restart the alarm.
     */
    @Synchronized
    private fun replaceAlerts(alerts: List<Alert>?) {
        // Synchronized so the list is never seen half replaced. A null list leaves it empty.
        this.alerts.clear()
        alerts?.also { this.alerts.addAll(it) }
    }

    private fun setExactAlarm(triggerAtMillis: Long, pendingIntent: PendingIntent) {
        // From Android 12, without exact-alarm permission nothing is scheduled, and only a warning
        // is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            Logger.warn("Cannot set exact alarm, bailing out of createAlarm(), this should never happen!")
            return
        }

        // This is the show intent of the alarm clock, which opens MainActivity.
        val intent = appContext.getActivityPendingIntent(intent = MainActivity.createIntent(appContext))
        alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(triggerAtMillis, intent), pendingIntent)
    }

    private fun createAlertIntent(alert: Alert): PendingIntent {
        val intent = AlarmService.createAlertIntent(appContext, alert)
        return appContext.getServicePendingIntent(0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun createTimerIntent(): PendingIntent {
        val intent = AlarmService.createAlarmIntent(appContext)
        return appContext.getServicePendingIntent(intent = intent)
    }

    override fun toString(): String =
        "Timer [end=$endElapsedMillis, isStopped=${isStopped()}, shortcutId=$shortcutId, name='$name']"


    /** Is called whenever the Timer changes its state, for instance when it is set, started, paused or stopped. */
    interface TimerStateListener {

        fun onTimerSet(timer: Timer)

        fun onTimerPaused(timer: Timer)

        fun onTimerStarted(timer: Timer)

        fun onTimerStopped(timer: Timer)

    }

    interface StyleListener {

        fun onStyleChanged(styleId: Int)

    }

    companion object {
        private const val KEY_END_TIME = "end_time"
        private const val KEY_IS_STARTED = "is_started"
        private const val KEY_RINGTONE = "ringtone"
        private const val KEY_SHORTCUT = "shortcut"
        private const val KEY_STYLE = "style"
        private const val KEY_NAME = "name"
        private const val KEY_SECONDS = "seconds"
        private const val KEY_START_TIME = "start_time"

        /** Three hours. */
        private const val MAX_TIMER_DURATION_MILLIS = 10_800_000L
        private const val MAX_TIMER_SECONDS = (MAX_TIMER_DURATION_MILLIS / DateUtils.SECOND_IN_MILLIS).toInt()

    }

}
