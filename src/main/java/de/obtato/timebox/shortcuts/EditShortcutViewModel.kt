/*
 * Loads one shortcut for editing and saves it back through the DAO. Calling setShortcutId feeds
 * switchMap, which runs loadShortcut on a background coroutine. That coroutine posts either the
 * stored row or, for ID -1, a blank shortcut placed after the existing ones into the shared
 * loadedShortcut LiveData. save names an unnamed shortcut from a template, then inserts it when
 * its ID is 0 and updates it otherwise.
 */
package de.obtato.timebox.shortcuts

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import de.obtato.timebox.ShortcutDao
import de.obtato.timebox.preferences.SortOrderPreference
import de.obtato.timer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.ScopedViewModel
import util.SingleLiveEvent

class EditShortcutViewModel(application: Application,
                            scope: CoroutineScope,
                            private val dao: ShortcutDao,
                            sortOrderPreference: SortOrderPreference) : ScopedViewModel(application, scope) {

    /**
     * Every call to loadShortcut returns this same instance, so switchMap keeps one source and
     * only the posted values change.
     */
    private val loadedShortcut = MutableLiveData<Shortcut>()

    /** The list of all shortcuts. */
    val shortcuts = dao.shortcuts(SortOrder.fromKey(sortOrderPreference.get()).key)

    private val pagePositionEvent = SingleLiveEvent<Int>()    // Use to set the page position
    val pagePosition: LiveData<Int> = pagePositionEvent

    /** The currently selected Shortcut. */
    private val shortcutId = MutableLiveData<Int?>()
    val shortcut: LiveData<Shortcut> = Transformations.switchMap(shortcutId) {
        loadShortcut(it)
    }

    private fun loadShortcut(id: Int?): LiveData<Shortcut> {
        // A null ID, as set by clearShortcutId, is not -1 and is looked up as ID 0.
        if (id != -1) {
            viewModelScope.launch(Dispatchers.Default) {
                loadedShortcut.postValue(dao.findById(id?.toLong() ?: 0L))
            }
        } else {
            // An ID of -1 creates a new, empty shortcut at the end of the list
            viewModelScope.launch(Dispatchers.Default) {
                // With three stored shortcuts the new one gets orderPosition 4; its ID of 0 later
                // makes save insert it rather than update it.
                val shortcut = Shortcut(0, "", 0,
                        orderPosition = shortcutCount() + 1, themeId = -1)
                loadedShortcut.postValue(shortcut)
            }
        }

        return loadedShortcut
    }

    fun clearShortcutId() {
        shortcutId.value = null
    }

    fun setShortcutId(id: Int) {
        // Setting the same ID again would rerun loadShortcut and post a fresh copy from the
        // database, so a repeated ID is ignored.
        if (shortcutId.value != null && shortcutId.value == id) {
            return
        }

        shortcutId.value = id                   // Triggers the loadShortcut() method above
    }

    fun shortcutCount(): Int {
        return dao.count()
    }

    fun setPagePosition(position: Int) {
        pagePositionEvent.value = position
    }

    /**
     * Saves the given shortcut in a coroutine, naming it from a template if it has no name.
     */
    fun save(shortcut: Shortcut) {
        scope.launch {
            if (shortcut.name.isNullOrEmpty()) {
                // The number in the name is whatever maxOrder returns plus one, so a result of 5
                // yields a template name with 6.
                val id = dao.maxOrder() + 1
                shortcut.name = getApplication<Application>().getString(R.string.shortcut_template, id)
            }

            // ID 0 marks a shortcut that has never been stored, such as the blank one built in
            // loadShortcut.
            if (shortcut.id == 0) {
                dao.insert(shortcut)
            } else {
                dao.update(shortcut)
            }
        }
    }
}
