/*
 * Two kinds of row for the history list. Each reports a view type number so an adapter can choose
 * the layout. Entry wraps one TimerHistory, and Separator holds the epoch day it heads.
 */
package de.obtato.timebox.history

import app.history.TimerHistory

/**
 * A row of the history list: a finished run, or the header of the day that the runs below it
 * belong to.
 */
sealed class HistoryItem {

    /** View type 1 is a run, view type 2 a day separator. */
    abstract fun viewType(): Int

    data class Entry(val history: TimerHistory) : HistoryItem() {
        override fun viewType() = 1
    }

    /** [date] is an epoch day. */
    data class Separator(val date: Long) : HistoryItem() {
        override fun viewType() = 2
    }
}
