/*
 * Backs the shortcut list. It exposes DAO query results that are re-queried whenever the sort
 * order changes, and it stores the chosen order in the preference. Deleting, undoing, reordering,
 * adding a Pomodoro pair and reading a shortcut from an Intent all run on the injected scope.
 * Their outcomes reach the UI through the single-shot deleted and intentShortcut events. A
 * successful delete remembers the shortcut so a later undo can insert it again once. The hint text
 * depends on the hint preference and on platform app-shortcut support.
 */
package de.obtato.timebox.shortcuts

import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import de.obtato.timebox.ShortcutDao
import de.obtato.timebox.TimeboxApplication
import de.obtato.timebox.preferences.HintPreference
import de.obtato.timebox.preferences.PrefKey
import de.obtato.timebox.preferences.SortOrderPreference
import de.obtato.timebox.preferences.ThemePreference
import de.obtato.timer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import util.ScopedViewModel
import util.ShortcutIntents
import util.SingleLiveEvent

/**
 * ViewModel for showing a list of shortcuts.
 */
class ShortcutsViewModel(
        application: Application,
        scope: CoroutineScope,
        private val dao: ShortcutDao,
        private val hintPreference: HintPreference,
        private val sortOrderPreference: SortOrderPreference) : ScopedViewModel(application, scope) {

    /**
     * The initial order is read from the preference once; changeSortOrder then updates this value
     * and the preference together.
     */
    private val sortOrder = MutableLiveData(SortOrder.fromKey(sortOrderPreference.get()))
    /**
     * Each new sort order swaps in a new DAO query, so observers of shortcuts get the reordered
     * list without subscribing again.
     */
    val shortcuts: LiveData<List<Shortcut>> = Transformations.switchMap(sortOrder) {
        dao.shortcuts(it.key)
    }

    private val deleteEvent = SingleLiveEvent<Shortcut>()
    val deleted: LiveData<Shortcut> = deleteEvent
    /**
     * Holds only the latest successful deletion; a second delete replaces it, so undo restores at
     * most that one.
     */
    private var lastDeleted: Shortcut? = null

    private val intentEvent = SingleLiveEvent<Shortcut>()
    val intentShortcut: LiveData<Shortcut> = intentEvent

    /**
     * ShortcutManager is only requested from API level N_MR1 on; on older versions this is null.
     */
    private val shortcutManager: ShortcutManager?
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                getApplication<TimeboxApplication>().getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            } else {
                null
            }
        }

    private fun insertPomodoroShortcuts() {
        // Both new shortcuts go after the existing ones: with 4 stored, work gets position 5 and
        // pause gets 6.
        val orderPos = dao.count() + 1

        val app = getApplication<TimeboxApplication>()
        val workTheme = ThemePreference.themeOrDefault(0)
        val pauseTheme = ThemePreference.themeOrDefault(R.style.GreenTheme)
        // The work duration is 25 * 60 = 1500 and the pause duration is 5 * 60 = 300.
        val workShortcut = Shortcut(id = 0, name = app.getString(R.string.pomodoro_shortcut_work),
                duration = 25 * 60, orderPosition = orderPos, themeId = workTheme)
        val pauseShortcut = Shortcut(id = 0, name = app.getString(R.string.pomodoro_shortcut_pause),
                duration = 5 * 60, orderPosition = orderPos + 1, themeId = pauseTheme)

        // Both rows are inserted first because each linkedId needs the other's generated ID; the
        // IDs are copied back and each row is then updated with its link.
        val workId = dao.insert(workShortcut)
        val pauseId = dao.insert(pauseShortcut)
        workShortcut.id = workId.toInt()
        pauseShortcut.id = pauseId.toInt()

        Timber.d("Inserted pomodoro shortcuts: work=%d, pause=%d", workId, pauseId)

        // Link 'em
        pauseShortcut.linkedId = workShortcut.id
        dao.update(pauseShortcut)
        workShortcut.linkedId = pauseShortcut.id
        dao.update(workShortcut)
    }

    /**
     * Handles a new Intent only once, marking it as processed.
     */
    fun newIntent(intent: Intent?) {
        // Setting the extra on the Intent itself means passing the same Intent object again does
        // not load it a second time.
        if (intent != null && !intent.getBooleanExtra("ignore_intent", false)) {
            intent.putExtra("ignore_intent", true)
            scope.launch {
                loadFromIntent(intent)
            }
        }
    }

    /**
     * Extracts a [Shortcut] from the given [Intent] and posts it.
     */
    fun loadFromIntent(intent: Intent?) {
        if (ShortcutIntents.typeOf(intent) == 1) {
            // A null Intent, missing data URI or unparseable ID throws here and ends in the catch
            // below.
            try {
                // Try to fetch shortcut data from database
                val id = ContentUris.parseId(intent!!.data!!)
                var shortcut: Shortcut? = dao.findById(id)

                // If no row matches, the shortcut is rebuilt from the Intent's own values instead.
                if (shortcut == null) {
                    Timber.w("Couldn't find shortcut with ID=%d, trying fallback", id)

                    // Could not find via ID? Extract all values from the given Intent
                    shortcut = Shortcut.fromIntent(intent)
                    Timber.w("Fallback shortcut: %s", shortcut)
                }

                // Nothing is posted when neither the database nor the Intent yields a shortcut.
                if (shortcut != null) {
                    // And send event to the ones caring
                    intentEvent.postValue(shortcut)
                }
            } catch (e: Exception) {
                // Errors are only logged and no event is posted.
                Timber.e(e, "Error parsing Uri: %s", intent!!.data)
            }
        }
    }

    fun changeSortOrder(newOrder: SortOrder) {
        sortOrder.value = newOrder
        // Storing the key also makes newly created view models, including EditShortcutViewModel,
        // start with this order.
        sortOrderPreference.set(newOrder.key)

        Timber.d("New shortcut sort order is: %s", newOrder)
    }

    fun undo() {
        // lastDeleted is cleared before the insert is launched, so a second undo without a new
        // delete does nothing.
        if (lastDeleted != null) {
            val undo = lastDeleted
            lastDeleted = null

            scope.launch {
                dao.insert(undo!!)
            }
        }
    }

    fun updateSortOrder(newOrder: List<Shortcut>) {
        scope.launch {
            dao.updateOrder(newOrder)
        }
    }

    fun addPomodoroShortcuts() {
        scope.launch {
            insertPomodoroShortcuts()
        }
    }

    fun delete(shortcut: Shortcut?) {
        if (shortcut != null) {
            scope.launch {
                // The undo copy and the event are only set when the DAO reports at least one
                // removed row.
                val deleted = dao.delete(shortcut) > 0
                if (deleted) {
                    // Save this shortcut in case of "Undo"
                    lastDeleted = shortcut
                    deleteEvent.postValue(shortcut)
                }
            }
        }
    }

    fun getShortcutHintResId(): Int {
        // A return value of 0 means no hint is shown.
        return if (hintPreference.isShown(PrefKey.SHORTCUTS_HINT)) {
            0
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 ||
                shortcutManager!!.maxShortcutCountPerActivity <= 0) {
            R.string.shortcut_hint
        } else {
            R.string.shortcut_hint_n_mr1
        }
    }

    fun getCurrentSortOrder(): SortOrder {
        // TIME is the fallback if the LiveData holds no value.
        return sortOrder.value ?: SortOrder.TIME
    }

    fun dismissHint() {
        // After this call, getShortcutHintResId returns 0.
        hintPreference.markShown(PrefKey.SHORTCUTS_HINT)
    }
}
