/*
 * Forwards the Firebase app indexing UPDATE_INDEX broadcast to updateAppIndex, which queues the
 * index rebuild in the background; a null or different intent is ignored.
 */
package de.obtato.timebox

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives requests to update the firebase app index.
 */
class AppIndexingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null && "com.google.firebase.appindexing.UPDATE_INDEX" == intent.action) {
            updateAppIndex(context)
        }
    }
}
