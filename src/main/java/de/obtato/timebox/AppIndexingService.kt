package de.obtato.timebox

import android.content.Intent
import androidx.core.app.JobIntentService

/**
 * Service to rebuild the firebase app index asynchronously.
 */
class AppIndexingService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        l.a.a.a("Running firebase app index update...")

        // This runs on the JobIntentService worker thread, so the rebuild stays off the main
        // thread.
        rebuildAppIndex(baseContext)
    }

}
