/*
 * Exposes the dao's observed alert list and turns delete, undo and save into dao calls launched in
 * the base view model's scope. deletedAlert carries the last removed alert from delete to undo.
 */
package app.alerts.ui

import android.app.Application
import androidx.lifecycle.LiveData
import app.log.Logger
import app.res.BaseEntryDao
import app.util.BaseViewModel
import app.util.SingleEventLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The list of interval alerts: toggles stored, delete with undo.
 */
class AlertsViewModel(
    application: Application,
    coroutineScope: CoroutineScope,
    private val dao: BaseEntryDao
) : BaseViewModel(application, coroutineScope) {

    val alerts: LiveData<List<Alert>> = dao.observeAlerts()

    /**
     * The alert just deleted, once, for the undo offer.
     */
    val deletedAlert = SingleEventLiveData<Alert?>()

    /**
     * Returns the launched Job. deletedAlert is posted from inside the coroutine, so observers see
     * it only after the row is gone.
     */
    fun delete(alert: Alert) = scope.launch {
        // Undo is offered only when the delete actually removed a row.
        if (dao.deleteAlert(alert) > 0) {
            deletedAlert.postValue(alert)
        }
    }

    fun undo() {
        // Cleared before reinserting, so that a second undo does nothing. Only the most recently
        // deleted alert can be restored.
        deletedAlert.value?.let { alert ->
            deletedAlert.value = null
            scope.launch {
                dao.insertAlert(alert)
            }
        }
    }

    /**
     * Writes the alert back exactly as given; the update's result is not checked.
     */
    fun save(alert: Alert) = scope.launch {
        Logger.debug("Updating %s", alert)
        dao.updateAlert(alert)
    }
}
