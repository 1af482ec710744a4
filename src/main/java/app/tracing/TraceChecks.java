/*
 * Package-private helper that reports whether Android system tracing is currently enabled.
 */
package app.tracing;

import android.os.Trace;

abstract class TraceChecks {

    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }
}
