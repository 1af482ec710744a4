/*
 * Exposes the stored alerts as LiveData and runs deletes, updates and undo inserts through the
 * repository on the shared coroutine scope. A successful delete is recorded so that undo can
 * insert it again.
 */
package de.obtato.timebox.alerts

import android.app.Application
import androidx.lifecycle.LiveData
import common.BaseViewModel
import common.SingleLiveEvent
import de.obtato.timebox.TimeboxRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class AlertsViewModel(
    application: Application,
    coroutineScope: CoroutineScope,
    private val repository: TimeboxRepository
) : BaseViewModel(application, coroutineScope) {

    val alerts: LiveData<List<Alert>> = repository.alerts()

    val lastDeleted = SingleLiveEvent<Alert?>()

    fun delete(alert: Alert) = scope.launch {
        // Only a delete that removed at least one row is recorded for undo.
        if (repository.delete(alert) > 0) {
            lastDeleted.postValue(alert)
        }
    }

    fun undo() {
        // The event is cleared before inserting, so a second undo finds null and inserts nothing.
        lastDeleted.value?.let { alert ->
            lastDeleted.value = null
            scope.launch {
                repository.insert(alert)
            }
        }
    }

    fun update(alert: Alert) = scope.launch {
        Timber.d("Updating %s", alert)
        repository.update(alert)
    }
}
