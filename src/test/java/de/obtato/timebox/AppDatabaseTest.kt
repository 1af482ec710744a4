/*
 * Exercises the Room database through AppDatabase.getInstance and the DAO that DaoProvider hands
 * out, covering shortcut, alert and history queries, LiveData and paging reads, and upgrades from
 * older files. Blocking DAO calls go through io, which runs them on one worker thread and rethrows
 * the real cause. LiveData reads go through await, which pumps the main looper until a value
 * arrives. tearDown resets the database singleton so the next test opens it anew. The upgrade
 * tests write an old shortcuts_db file by hand before the first getInstance call opens it.
 */
package de.obtato.timebox

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagingSource
import app.alerts.ui.Alert
import app.di.DaoProvider
import app.history.TimerHistory
import app.res.BaseEntryDao
import app.shortcuts.ShortcutSpec
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import de.obtato.timebox.shortcuts.Shortcuts

/**
 * The database jobs through AppDatabase.getInstance and the DAO as the app gets it (DaoProvider).
 * Room refuses blocking queries on the main thread, so DAO calls run on [worker].
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A single thread runs all DAO work in the order it was submitted.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * Read on each use, so after a reset it comes from the new instance.
     */
    private val dao: BaseEntryDao get() = DaoProvider.provideDao(context)

    @After
    fun tearDown() {
        Shortcuts.resetDatabase()
        worker.shutdown()
    }

    /**
     * get blocks until the block ends. Unwrapping ExecutionException lets assertThrows see the
     * SQLite exception itself.
     */
    private fun <T> io(block: () -> T): T =
        try { worker.submit<T> { block() }.get() } catch (e: ExecutionException) { throw e.cause!! }

    /**
     * Observes until the first value arrives or five seconds pass. Idling the main looper delivers
     * values posted there, and the short sleep gives the background query time. On timeout, result
     * is still null and the !! throws.
     */
    private fun <T> LiveData<T>.await(): T {
        var result: Result<T>? = null
        val observer = Observer<T> { result = Result.success(it) }
        observeForever(observer)
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        return result!!.getOrThrow()
    }

    /**
     * Id 0 makes Room generate the key on insert.
     */
    private fun shortcut(label: String, seconds: Int, order: Int) = ShortcutSpec(0, label, seconds, order, styleId = -1)

    // --- schema

    @Test
    fun freshDatabaseOpensAtVersion9AndValidates() {
        val db = AppDatabase.getInstance(context)
        assertSame(db, AppDatabase.getInstance(context))
        // The DAO from DaoProvider is the same object the singleton holds.
        assertSame(db.dao(), dao)
        assertEquals(9, io { db.openHelper.writableDatabase.version })
        assertEquals(0, io { dao.count() })
    }

    // --- shortcuts

    @Test
    fun newShortcutWithoutOrderKeyTakesItsIdAsOrderKey() {
        // Order 0 means no key was given, so sortOrder falls back to the new id; an explicit 7 is
        // kept.
        val id = io { dao.insert(shortcut("A", 60, 0)) }
        val stored = io { dao.getById(id) }
        assertEquals(id.toInt(), stored.shortcutId)
        assertEquals(id.toInt(), stored.sortOrder)
        val keyed = io { dao.getById(dao.insert(shortcut("B", 30, 7))) }
        assertEquals(7, keyed.sortOrder)
    }

    @Test
    fun updateFindAndCountShortcuts() {
        val a = io { dao.getById(dao.insert(shortcut("A", 60, 4))) }
        io { dao.insert(shortcut("B", 30, 9)) }
        a.label = "Tea"
        a.isLockscreen = true
        io { dao.update(a) }
        val found = io { dao.getById(a.shortcutId.toLong()) }
        assertEquals("Tea", found.label)
        assertTrue(found.isLockscreen)
        assertNull(io { dao.getById(999) })
        assertEquals(2, io { dao.count() })
        // maxSortOrder is the highest key, 9 from B; looking up a missing id gives null.
        assertEquals(9, io { dao.maxSortOrder() })
    }

    @Test
    fun shortcutsListedAndObservedBySecondsNameAndCustomOrder() {
        io {
            dao.insert(shortcut("b", 300, 1))
            dao.insert(shortcut("c", 60, 3))
            dao.insert(shortcut("a", 120, 2))
        }
        // Key 1 sorts by seconds (60, 120, 300), 2 by label, and 3 by sortOrder. The blocking and
        // the live queries must agree.
        val expected = mapOf(1 to listOf("c", "a", "b"), 2 to listOf("a", "b", "c"), 3 to listOf("b", "a", "c"))
        for ((key, labels) in expected) {
            assertEquals(labels, io { dao.getShortcuts(key) }.map { it.label })
            assertEquals(labels, dao.liveBySortOrder(key).await().map { it.label })
        }
        assertEquals(3, dao.getShortcutsLiveData().await().size)
        // The label order a, b, c gets keys 10, 9, 8, so custom order becomes c, b, a.
        val reordered = io { dao.getShortcuts(2) }.onEachIndexed { i, s -> s.sortOrder = 10 - i }
        io { dao.updateAll(reordered) }
        assertEquals(listOf("c", "b", "a"), io { dao.getShortcuts(3) }.map { it.label })
    }

    @Test
    fun nextShortcutDeleteClearsLinksAndUndoReinserts() {
        val work = io { dao.getById(dao.insert(shortcut("work", 1500, 1))) }
        val pause = io { dao.getById(dao.insert(shortcut("pause", 300, 2))) }
        // groupId links work to the shortcut that follows it. findShortcutAfter follows that link
        // and gives null when none is set.
        work.groupId = pause.shortcutId
        io { dao.update(work) }
        assertEquals("pause", io { dao.findShortcutAfter(work.shortcutId.toLong()) }.label)
        assertNull(io { dao.findShortcutAfter(pause.shortcutId.toLong()) })

        // delete(shortcut): links to it are cleared, then its row goes.
        assertEquals(1, io { dao.delete(pause) })
        assertNull(io { dao.getById(pause.shortcutId.toLong()) })
        assertNull(io { dao.getById(work.shortcutId.toLong()) }.groupId)
        // Deleting again matches no row and returns 0.
        assertEquals(0, io { dao.delete(pause) })

        // Reinserting the deleted object keeps its old id, which lets undo restore the same
        // shortcut.
        assertEquals(pause.shortcutId.toLong(), io { dao.insert(pause) })
        assertEquals("pause", io { dao.getById(pause.shortcutId.toLong()) }.label)
    }

    // --- alerts

    @Test
    fun alertsAddedUpdatedDeletedObservedInIntervalOrderAndFoundByInterval() {
        io {
            dao.insertAlert(Alert(60))
            dao.insertAlert(Alert(30))
        }
        val alerts = dao.observeAlerts().await()
        // observeAlerts orders by interval, so 30 comes before 60 whatever the insert order.
        assertEquals(listOf(30, 60), alerts.map { it.position })
        val minute = alerts[1]
        // timestamp is filled in on insert and serves below as the alert's id for lookup.
        assertTrue(minute.timestamp > 0)

        minute.label = "One minute"
        minute.isTts = true
        io { dao.updateAlert(minute) }
        val updated = dao.getAlertById(minute.timestamp).await()
        assertEquals("One minute", updated.label)
        assertTrue(updated.isTts)

        // findAlertByInterval suspends, so it runs in runBlocking on the worker; an unused
        // interval gives null.
        val byInterval = io { runBlocking { dao.findAlertByInterval(60) } }
        assertEquals(minute.timestamp, byInterval!!.timestamp)
        assertNull(io { runBlocking { dao.findAlertByInterval(45) } })

        assertEquals(1, io { dao.deleteAlert(alerts[0]) })
        assertEquals(listOf(60), dao.observeAlerts().await().map { it.position })
    }

    @Test
    fun secondAlertWithTheSameIntervalIsRefused() {
        io { dao.insertAlert(Alert(90)) }
        // The unique index on interval rejects the duplicate and the first row stays.
        assertThrows(SQLiteConstraintException::class.java) { io { dao.insertAlert(Alert(90)) } }
        assertEquals(1, dao.observeAlerts().await().size)
    }

    // --- history

    @Test
    fun historyPagedNewestFirstCountedAndDeletedByDayAndAll() {
        // Each run lasts 60 s; start times set the paging order and epoch days set the day groups.
        fun run(start: Long, day: Long, name: String) = TimerHistory().apply {
            startTime = start; endTime = start + 60_000; duration = 60; epochDay = day; this.name = name
        }
        io {
            dao.insertTimerHistory(run(1_000, 19000, "first"))
            dao.insertTimerHistory(run(3_000, 19001, "third"))
            dao.insertTimerHistory(run(2_000, 19000, "second"))
        }
        // A refresh load of up to 10 items returns all three on one page, newest start time first.
        val page = io { runBlocking { dao.observeTimerHistory().load(PagingSource.LoadParams.Refresh(null, 10, false)) } }
        assertEquals(listOf("third", "second", "first"), (page as PagingSource.LoadResult.Page).data.map { it.name })
        assertEquals(3, dao.observeTimerHistoryCount().await())

        // Two runs share day 19000, so deleting that day leaves one.
        io { dao.deleteDay(19000) }
        assertEquals(1, dao.observeTimerHistoryCount().await())
        io { dao.deleteAll() }
        assertEquals(0, dao.observeTimerHistoryCount().await())
    }

    // --- upgrades

    private fun oldDatabase(version: Int, vararg sql: String) {
        // Written at the path the app's database file uses. SQLite's user version is set last, so
        // Room sees the file as that old version.
        val file = context.getDatabasePath("shortcuts_db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            sql.forEach(db::execSQL)
            db.version = version
        }
    }

    @Test
    fun version8DatabaseUpgradesTo9KeepingItsRows() {
        oldDatabase(8,
            "CREATE TABLE `shortcut` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `seconds` INTEGER NOT NULL, `sort_key` INTEGER NOT NULL, `style` INTEGER NOT NULL, `fullscreen` INTEGER NOT NULL, `next_id` INTEGER DEFAULT NULL, `ringtone` TEXT DEFAULT NULL, `use_ringtone` INTEGER NOT NULL)",
            "CREATE TABLE `alert` (`interval` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `is_tts` INTEGER NOT NULL, `is_sound` INTEGER NOT NULL, `is_vibrate` INTEGER NOT NULL, `is_color` INTEGER NOT NULL, `tts_text` TEXT, `sound` TEXT, `sound_type` INTEGER NOT NULL, `color` INTEGER NOT NULL, `color_type` INTEGER NOT NULL, `vibrate` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX `index_alert_interval` ON `alert` (`interval`)",
            "CREATE TABLE `timer_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `epoch_day` INTEGER NOT NULL, `name` TEXT, `style_id` INTEGER NOT NULL)",
            "CREATE INDEX `index_timer_history_start_time` ON `timer_history` (`start_time`)",
            "INSERT INTO shortcut VALUES (5, 'Eggs', 420, 1, 3, 1, 6, 'content://tone', 1)",
            "INSERT INTO shortcut VALUES (6, 'Tea', 180, 2, -1, 0, NULL, NULL, 0)",
            "INSERT INTO alert VALUES (60, 1, 'minute', 1, 0, 0, 0, NULL, NULL, 2, 0, 11, '2')",
            "INSERT INTO timer_history VALUES (1, 1000, 61000, 60, 19000, 'Eggs', 3)")

        // Opening the writable database runs the upgrade to 9 before any DAO read.
        assertEquals(9, io { AppDatabase.getInstance(context).openHelper.writableDatabase.version })
        val eggs = io { dao.getById(5) }
        assertEquals("Eggs", eggs.label)
        assertEquals(420, eggs.autoStartSeconds)
        assertTrue(eggs.isFullscreen)
        assertFalse(eggs.isLockscreen)
        // Old columns map to new fields: next_id to groupId, seconds to autoStartSeconds,
        // fullscreen to isFullscreen; isLockscreen starts false.
        assertEquals(6, eggs.groupId)
        assertEquals("content://tone", eggs.ringtoneUri)
        assertTrue(eggs.isRingtoneEnabled)
        assertEquals("Tea", io { dao.findShortcutAfter(5) }.label)
        assertEquals(listOf(60), dao.observeAlerts().await().map { it.position })
        assertEquals(1, dao.observeTimerHistoryCount().await())
    }

    @Test
    fun olderDatabasesGoThroughTheMigrations() {
        // Version 1 has neither style nor fullscreen, 2 adds style and 3 adds fullscreen. The
        // strings splice those columns into one CREATE and one INSERT.
        val columns = mapOf(
            1 to listOf("", "", "SELECT 'Old', 90, 1, 0"),
            2 to listOf(", style INTEGER", "", "SELECT 'Old', 90, 1, 2, 0"),
            3 to listOf(", style INTEGER", ", fullscreen INTEGER", "SELECT 'Old', 90, 1, 2, 0, 1"))
        for ((version, parts) in columns) {
            val (style, fullscreen, select) = parts
            oldDatabase(version,
                "CREATE TABLE shortcuts (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, seconds INTEGER, sort_key INTEGER$style, start_mode INTEGER$fullscreen)",
                "INSERT INTO shortcuts (name, seconds, sort_key${if (style.isEmpty()) "" else ", style"}, start_mode${if (fullscreen.isEmpty()) "" else ", fullscreen"}) $select")

            val old = io { dao.getShortcuts(3) }.single()
            assertEquals("Old", old.label)
            assertEquals(90, old.autoStartSeconds)
            // A row from before the style column gets -1, while later ones keep 2; only version 3
            // had fullscreen set to 1.
            assertEquals(if (version == 1) -1 else 2, old.styleId)
            assertEquals(version == 3, old.isFullscreen)
            assertFalse(old.isLockscreen)
            assertNull(old.groupId)
            assertEquals(0, dao.observeTimerHistoryCount().await())
            // Inserting an alert shows the migrated schema has a working alert table.
            io { dao.insertAlert(Alert(60)) }

            // Resetting the singleton and deleting the file lets the next version start from its
            // own old file.
            Shortcuts.resetDatabase()
            context.deleteDatabase("shortcuts_db")
        }
    }
}
