/*
 * A plain mutable holder whose fields start at zero or null; Scheduler fills it before writing it
 * out.
 */
package app.history

/**
 * One finished timer run, a row of the timer_history table.
 */
class TimerHistory {
    /**
     * Scheduler never sets it, so its entries carry 0.
     */
    var id: Int = 0
    var startTime: Long = 0
    var endTime: Long = 0

    /** The run's length in seconds. */
    var duration: Int = 0

    /** The day of [startTime] as an epoch day; a day's runs are deleted together. */
    var epochDay: Long = 0

    var name: String? = null

    /** The theme code the run was shown in. */
    var styleId: Int = 0
}
