/*
 * Loads one alert for editing and saves it back through the repository. The caller sets an id
 * first, and switchMap turns it into either a new active alert or the stored one. Saving inserts
 * or updates on the coroutine scope and reports the outcome once through result.
 */
package de.obtato.timebox.alerts

import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import common.BaseViewModel
import common.SingleLiveEvent
import de.obtato.timebox.TimeboxRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Passing this id to setAlertId builds a new alert in memory instead of querying the repository.
 */
private const val NEW_ALERT_ID: Long = -1

class EditAlertViewModel(
    application: Application,
    coroutineScope: CoroutineScope,
    private val repository: TimeboxRepository
) : BaseViewModel(application, coroutineScope) {

    private val alertId = MutableLiveData<Long>()

    private val saveResult = SingleLiveEvent<SaveResult>()

    val result: LiveData<SaveResult>
        get() = saveResult

    // An id of NEW_ALERT_ID yields a fresh, active alert instead of a stored one
    val alert: LiveData<Alert> = Transformations.switchMap(alertId) {
        if (it == NEW_ALERT_ID) {
            val newAlert = Alert(60).apply { isActive = true }
            // Wrapping the new alert in LiveData lets both branches return the same type to
            // switchMap.
            MutableLiveData<Alert>().apply { value = newAlert }
        } else {
            repository.getAlert(it)
        }
    }

    fun setAlertId(newId: Long) {
        // Skipping an equal id avoids giving switchMap a new source, so the same alert is not
        // loaded or built again.
        if (alertId.value != newId) {
            alertId.value = newId
        }
    }

    fun updateOrInsert(alert: Alert) = scope.launch {
        // An id of 0 marks an alert with no stored row, so it is inserted; any other id is
        // updated.
        if (alert.id == 0L) {
            Timber.d("inserting new %s", alert)
            runAndReport(alert, TimeboxRepository::insert)
        } else {
            Timber.d("Updating %s", alert)
            runAndReport(alert, TimeboxRepository::update)
        }
    }

    /**
     * SQLiteConstraintException is a RuntimeException, so it must be caught first to report
     * FAILED_NOT_UNIQUE; other runtime failures report FAILED, and postValue works from any
     * thread.
     */
    private fun runAndReport(alert: Alert, action: (TimeboxRepository, Alert) -> Unit) {
        try {
            action(repository, alert)
            saveResult.postValue(SaveResult.SUCCESS)
        } catch (e: SQLiteConstraintException) {
            saveResult.postValue(SaveResult.FAILED_NOT_UNIQUE)
        } catch (e: RuntimeException) {
            saveResult.postValue(SaveResult.FAILED)
        }
    }

    enum class SaveResult {
        SUCCESS, FAILED, FAILED_NOT_UNIQUE
    }
}
