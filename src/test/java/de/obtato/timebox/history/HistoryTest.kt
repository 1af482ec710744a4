/*
 * Checks that a finished or early-stopped timer run is written to the history once, and that the
 * history screen lists, groups and deletes those runs. Recorded rows are read straight from the
 * dao's paging source by history(). Rows for the list tests are inserted directly, built by run().
 * Every test calls prepare() before it launches or opens anything. tearDown resets the database
 * after each test, so counts such as size == 1 or seven list rows only ever see that test's own
 * rows.
 */
package de.obtato.timebox.history

import android.view.View
import android.view.Window
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import app.history.TimerHistory
import app.res.StyleIds
import de.obtato.timebox.MainActivity
import de.obtato.timebox.R
import de.obtato.timebox.menu.MenuFragment
import de.obtato.timebox.shortcuts.Shortcuts
import de.obtato.timebox.shortcuts.Shortcuts.app
import de.obtato.timebox.shortcuts.Shortcuts.background
import de.obtato.timebox.shortcuts.Shortcuts.clickButton
import de.obtato.timebox.shortcuts.Shortcuts.dao
import de.obtato.timebox.shortcuts.Shortcuts.dialogWith
import de.obtato.timebox.shortcuts.Shortcuts.idle
import de.obtato.timebox.shortcuts.Shortcuts.idleFor
import de.obtato.timebox.shortcuts.Shortcuts.launch
import de.obtato.timebox.shortcuts.Shortcuts.prepare
import de.obtato.timebox.shortcuts.Shortcuts.texts
import de.obtato.timebox.shortcuts.Shortcuts.waitForRows
import de.obtato.timebox.shortcuts.Shortcuts.waitUntil
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

/**
 * The history: runs recorded by the graph's recorder as the Timer reports them, and the history
 * screen reached from the Menu tab's History row.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    /**
     * Without this reset, rows from an earlier test would show up in history() and in the list's
     * row counts.
     */
    @After
    fun tearDown() = Shortcuts.resetDatabase()

    /**
     * Runs one Refresh load with a null key, a load size of 100 and placeholders off, blocking the
     * background thread until it returns. The cast to Page throws if the source answers with an
     * Error or Invalid result, so a failed load fails the test rather than reading as an empty
     * history. Only the first 100 rows are ever returned.
     */
    private fun history(): List<TimerHistory> = background {
        runBlocking {
            val page = dao.observeTimerHistory().load(PagingSource.LoadParams.Refresh(null, 100, false))
            (page as PagingSource.LoadResult.Page).data
        }
    }

    /**
     * Builds a row that starts on the hour in the system zone. For example, minutes = 25 gives an
     * endTime 1,500,000 ms after startTime and a duration of 1500, so duration is in seconds while
     * the two times are epoch milliseconds.
     */
    private fun run(name: String, start: LocalDate, hour: Int, minutes: Int) = TimerHistory().apply {
        this.name = name
        startTime = start.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        endTime = startTime + minutes * 60_000L
        duration = minutes * 60
        epochDay = start.toEpochDay()
    }

    /**
     * The tap alone may not have switched screens yet, so this waits until HistoryFragment is the
     * current fragment before returning.
     */
    private fun openHistory(): MainActivity {
        val activity = Shortcuts.tapMenuRow(R.id.historyRow)
        waitUntil { Shortcuts.currentFragment(activity) is HistoryFragment }
        return activity
    }

    @Test
    fun aRunThatRingsIsRecordedOnceWithItsData() {
        prepare()
        val activity = launch().get()
        val timer = activity.timer
        // Taken before start() so that the recorded startTime can be bounded from below.
        val before = System.currentTimeMillis()

        timer.start(60, true, "Tea")
        idle()
        // The alarm fires and is then stopped, as when a run rings out and is dismissed, and
        // exactly one row must follow.
        timer.onAlarmFired()
        timer.stopAlarm()
        idle()

        waitUntil { history().size == 1 }
        // Gives a second, duplicate write time to land, so single() below would catch it.
        idleFor(500)
        val run = history().single()
        assertEquals("Tea", run.name)
        assertEquals(60, run.duration)
        assertTrue(run.startTime in before..run.endTime)
        assertEquals(LocalDate.now().toEpochDay(), run.epochDay)
        // The timer had no style of its own: the run gets the theme's colour code.
        assertEquals(activity.themePreference.themeCode, run.styleId)
    }

    @Test
    fun aRunStoppedEarlyIsRecordedWithTheTimeItRan() {
        prepare()
        val timer = launch().get().timer

        timer.start(60, true, "Egg")
        idle()
        // Ten seconds run out of the sixty that were set, so the row must hold 10, not 60.
        idleFor(10_000)
        timer.stopAlarm()
        idle()

        waitUntil { history().size == 1 }
        assertEquals("Egg", history().single().name)
        assertEquals(10, history().single().duration)
    }

    @Test
    fun theListShowsTheRunsNewestFirstUnderDayHeaders() {
        prepare()
        val today = LocalDate.now()
        // Inserted out of date order, so the order on screen comes from the list itself and not
        // from insertion order.
        background {
            dao.insertTimerHistory(run("Old", today.minusDays(5), 9, 3))
            dao.insertTimerHistory(run("Morning", today, 8, 5))
            dao.insertTimerHistory(run("Noon", today, 12, 25))
            dao.insertTimerHistory(run("Late", today.minusDays(1), 22, 1))
        }
        val activity = openHistory()
        // The seven rows are: today's header, Noon, Morning, yesterday's header, Late, the header
        // for five days ago, and Old.
        val rows = waitForRows(activity.findViewById<RecyclerView>(R.id.list), 7).map { texts(it) }

        val format = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
        // A labelled header fills dayLabel with the label and the long date. A day older than
        // yesterday shows the long date alone.
        fun day(label: Int?, date: LocalDate) =
            if (label == null) date.format(format) else app.getString(StyleIds.dayLabel, app.getString(label), date.format(format))
        assertEquals(listOf(day(StyleIds.today, today)), rows[0])
        // Duration is shown as minutes:seconds, so 1500 s reads "25:00". Noon comes before Morning
        // because, within a day, newer runs are listed first.
        assertEquals(listOf("25:00", "Noon"), rows[1].take(2))
        assertEquals(listOf("05:00", "Morning"), rows[2].take(2))
        assertEquals(listOf(day(StyleIds.yesterday, today.minusDays(1))), rows[3])
        assertEquals("Late", rows[4][1])
        assertEquals(listOf(day(null, today.minusDays(5))), rows[5])
        assertEquals("Old", rows[6][1])
        // listTitle is the empty-list text and stays hidden while there are rows.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.listTitle).visibility)
    }

    @Test
    fun anEmptyHistoryShowsItsText() {
        prepare()
        val activity = openHistory()
        waitUntil { activity.findViewById<View>(R.id.listTitle).visibility == View.VISIBLE }

        // Back returns to the Menu tab that the row is on.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(Shortcuts.currentFragment(activity) is MenuFragment)
    }

    @Test
    fun aDayIsDeletedAfterConfirming() {
        prepare()
        val today = LocalDate.now()
        background {
            dao.insertTimerHistory(run("Morning", today, 8, 5))
            dao.insertTimerHistory(run("Late", today.minusDays(1), 22, 1))
        }
        val activity = openHistory()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // The four rows are today's header, Morning, yesterday's header and Late. The header's
        // action button asks to delete that whole day.
        val header = waitForRows(list, 4)[0]

        header.findViewById<View>(R.id.imageActionButton).performClick()
        idle()
        // The confirmation is found by the day's long date in its text and then accepted.
        clickButton(dialogWith(today.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)))!!,
            app.getString(StyleIds.deleteButton))

        // Only yesterday's run is left, so the list shrinks to one header and one row.
        waitUntil { history().map { it.name } == listOf("Late") }
        waitForRows(list, 2)
    }

    @Test
    fun allIsDeletedAfterConfirming() {
        prepare()
        background { dao.insertTimerHistory(run("Morning", LocalDate.now(), 8, 5)) }
        val activity = openHistory()
        waitForRows(activity.findViewById(R.id.list), 2)

        // Dispatches the delete-all item as the options menu would. The result is true when the
        // item is handled.
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.actionDeleteAll)))
        idle()
        clickButton(dialogWith(app.getString(StyleIds.deleteAllMessage))!!, app.getString(StyleIds.deleteButton))

        waitUntil { history().isEmpty() }
        // With the history emptied, the empty-list text shows again.
        waitUntil { activity.findViewById<View>(R.id.listTitle).visibility == View.VISIBLE }
    }
}
