/*
 * Backs viewing and editing a single shortcut next to a shortcut list. The list is one repository
 * query in the sort order stored when the ViewModel is created. A single shortcut is loaded by
 * writing an ID to shortcutIdInput, which switchMap routes to loadShortcut: ID -1 yields a blank
 * new shortcut, other IDs are read from the repository on the IO dispatcher. saveShortcut fills in
 * a default name for an empty label, then inserts or updates depending on the ID. publishShortcut
 * pushes a chosen ID to the selected-event stream.
 */
package app.shortcuts

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.prefs.IntPreference
import app.res.BaseEntryDao
import app.res.StringIds
import app.util.BaseViewModel
import app.util.SingleEventLiveData
import de.obtato.timebox.TimeboxApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShortcutListViewModel(
    application: Application,
    scope: CoroutineScope,
    private val repository: BaseEntryDao,
    sortOrderPreference: IntPreference) :
    BaseViewModel(application, scope) {

    private val loadedShortcut: MutableLiveData<ShortcutSpec> = MutableLiveData()

    /**
     * The sort order is read once at construction, so later changes to the preference do not
     * requery this list.
     */
    private val shortcutListLive = repository.liveBySortOrder(
            SortOrder.resolve(sortOrderPreference.value).value)

    private val selectedEvents : SingleEventLiveData<Any?> = SingleEventLiveData()

    private val selectedEventsView : LiveData<Any?> = selectedEvents

    private val shortcutIdInput: MutableLiveData<Int> = MutableLiveData()

    /**
     * A null ID set by clearShortcutId also reaches loadShortcut and falls to its else branch,
     * which looks up ID 0.
     */
    private val shortcutLive = shortcutIdInput.switchMap { loadShortcut(it) }

    /**
     * Every request posts into the same loadedShortcut, so switchMap keeps one source. Results
     * arrive later from the IO dispatcher.
     */
    private fun loadShortcut(id: Int?): MutableLiveData<ShortcutSpec> {
        val data = loadedShortcut
        when (id) {
            // -1 requests a new, empty shortcut
            -1 -> viewModelScope.launch(Dispatchers.IO) {
                // The blank shortcut is placed after the stored ones: with 3 rows, orderKey is 4.
                data.postValue(ShortcutSpec(shortcutId = 0, label = "", duration = 0, orderKey = getShortcutCount() + 1, styleId = -1))
            }
            else      -> {
                val idValue = id ?: 0
                viewModelScope.launch(Dispatchers.IO) {
                    data.postValue(repository.getById(idValue.toLong()))
                }
            }
        }

        return data
    }

    fun clearShortcutId() {
        shortcutIdInput.value = null
    }

    /**
     * The ID is written only when it differs from the current one, so repeating the same ID does
     * not trigger another repository read.
     */
    fun setShortcutId(shortcutId: Int) {
        if (shortcutIdInput.value == null || shortcutIdInput.value != shortcutId) {
            shortcutIdInput.value = shortcutId
        }
    }

    fun getShortcutListLive() = shortcutListLive

    fun getSelectedEvent(): LiveData<Any?> {
        return selectedEventsView
    }

    fun getShortcutLive(): LiveData<ShortcutSpec> {
        return shortcutLive
    }

    fun getShortcutCount(): Int {
        return repository.count()
    }

    /**
     * setValue delivers the ID synchronously and must be called on the main thread.
     */
    fun publishShortcut(shortcutId: Int) = selectedEvents.setValue(shortcutId)

    fun saveShortcut(shortcut: ShortcutSpec) {
        backgroundScope.launch {
            // An empty or null label gets the default name numbered from maxSortOrder() + 1, e.g.
            // 7 when the highest sort order is 6.
            if (shortcut.label.isNullOrEmpty()) {
                shortcut.label = getApplication<TimeboxApplication>().getString(
                    StringIds.timer_shortcut_default_name,
                    repository.maxSortOrder() + 1)
            }

            // ID 0 marks a shortcut not yet stored, so it is inserted. Any other ID is updated in
            // place.
            if (shortcut.shortcutId == 0) {
                repository.insert(shortcut)
            }
            else {
                repository.update(shortcut)
            }
        }
    }
}
