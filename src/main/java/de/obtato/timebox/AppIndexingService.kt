package de.obtato.timebox

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import app.di.DatabaseModule
import app.log.Logger
import app.shortcuts.SortOrder
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.builders.Indexables

/**
 * Service to rebuild the firebase app index asynchronously.
 */
class AppIndexingService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        Logger.debug("Running firebase app index update...")

        // This runs on the JobIntentService worker thread, so the rebuild stays off the main
        // thread.
        rebuildAppIndex(baseContext)
    }

}

private const val APP_INDEXING_JOB_ID = 0x1d3

/**
 * Asks AppIndexingService to rebuild the app index in the background.
 */
fun updateAppIndex(context: Context) {
    JobIntentService.enqueueWork(context, AppIndexingService::class.java, APP_INDEXING_JOB_ID, Intent())
}

/**
 * Rebuilds the app index from the shortcuts: each one's label for the shortcut URI that starts it.
 */
fun rebuildAppIndex(context: Context) {
    val shortcuts = DatabaseModule.INSTANCE.provideDao(context).getShortcuts(SortOrder.CUSTOM.value)
    val index = FirebaseAppIndex.getInstance(context)
    index.removeAll()
    index.update(*shortcuts.map { Indexables.newSimple(it.label.orEmpty(), it.shortcutUrl) }.toTypedArray())
}
