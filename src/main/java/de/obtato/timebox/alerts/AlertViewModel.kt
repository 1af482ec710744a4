package de.obtato.timebox.alerts

import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.alerts.ui.Alert
import app.log.Logger
import app.res.BaseEntryDao
import app.util.BaseViewModel
import app.util.SingleEventLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ViewModel for adding or editing an Alert.
 *
 * @property alertDao The DAO for reading/writing data.
 */
class AlertViewModel(
    application: Application,
    scope: CoroutineScope,
    private val alertDao: BaseEntryDao
) :
    BaseViewModel(application, scope) {

    /**
     *  Enum to indicate the result of an save operation.
     */
    enum class SaveResult {
        /**
         * Success.
         */
        SUCCESS,

        /**
         * FAILED means any error except unique constraint violation!
         */
        FAILED,

        /**
         * FAILED_NOT_UNIQUE indicates a unique constraint violation.
         */
        FAILED_NOT_UNIQUE
    }

    // Private Data

    private val alertIdSource = MutableLiveData<Long?>()

    // Public Data

    /**
     * The Alert to edit.
     */
    val alertLiveData = alertIdSource.switchMap {
        loadAlert(it)
    }

    private val _saveStatus = SingleEventLiveData<SaveResult>()

    /**
     * The result of the last save operation.
     */
    val saveStatus: LiveData<SaveResult>
        get() = _saveStatus

    // Public API

    /**
     * Starts editing for the specified id.
     */
    fun setAlertId(id: Long) {
        // Setting the same id again is skipped, so loadAlert does not run again for the Alert
        // already shown.
        if (alertIdSource.value == null || alertIdSource.value != id) {
            alertIdSource.value = id
        }
    }

    /**
     * Inserts a new Alert or updates an existing one.
     */
    fun save(alert: Alert) = coroutineScope.launch {
        // A timestamp of 0 marks an Alert that was never stored, so it is inserted; any other
        // value updates the existing row.
        if (alert.timestamp == 0L) {
            Logger.d("inserting new %s", alert)
            runSaveTransaction(alert, BaseEntryDao::insertAlert)
        } else {
            Logger.d("Updating %s", alert)
            runSaveTransaction(alert, BaseEntryDao::updateAlert)
        }
    }

    private fun runSaveTransaction(alert: Alert, op: (BaseEntryDao, Alert) -> Unit) {
        try {
            op(alertDao, alert)
            // Uses postValue because this runs inside a coroutine rather than directly on the main
            // thread.
            _saveStatus.postValue(SaveResult.SUCCESS)
        } catch (e: SQLiteConstraintException) {
            _saveStatus.postValue(SaveResult.FAILED_NOT_UNIQUE)
        } catch (e: RuntimeException) {
            _saveStatus.postValue(SaveResult.FAILED)
        }
    }

    private fun loadAlert(id: Long?): LiveData<Alert> {
        return if (id == null || id != -1L) {
            alertDao.getAlertById(id!!)
        } else {
            val alert = Alert(60)
            alert.tts = true
            MutableLiveData<Alert>().apply {
                value = alert
            }
        }
    }
}
