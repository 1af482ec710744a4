/*
 * Sends error-level log entries to Firebase Crashlytics, after tagging the Crashlytics instance
 * with build keys and a per-install user id.
 */
package app.res

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.core.content.edit
import app.logging.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.UUID

class CrashReportingBackend(application: Application) : Logger.Backend() {

    private val crashlytics = FirebaseCrashlytics.getInstance().apply {
        setCustomKey("GIT_SHA", "58a4ac6")
        setCustomKey("BUILT", 1753619357324L)
        val prefs = application.getSharedPreferences("crashes", Context.MODE_PRIVATE)
        // The id is generated once and saved under "user-id", so later launches report the same
        // user.
        var id = prefs.getString("user-id", null)
        if (id == null) {
            id = UUID.randomUUID().toString()
            prefs.edit {
                putString("user-id", id)
            }
        }
        setUserId(id)
    }

    private fun priorityLetter(priority: Int) = when (priority) {
        Log.ASSERT -> 'A'
        Log.DEBUG -> 'D'
        Log.ERROR -> 'E'
        Log.INFO -> 'I'
        Log.VERBOSE -> 'V'
        Log.WARN -> 'W'
        else -> 'U'
    }

    override fun log(priority: Int, tag: String?, message: String?, t: Throwable?) {
        // Only ERROR (6) and ASSERT (7) pass this check; for priority 6, tag "Net" and message
        // "timeout" the breadcrumb is "E/Net: timeout", and a null tag prints as "null".
        if (priority >= Log.ERROR) {
            crashlytics.log("${priorityLetter(priority)}/$tag: $message")
            if (t != null) {
                crashlytics.recordException(t)
            }
        }
    }
}
