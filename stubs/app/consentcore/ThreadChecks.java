// Stand-in for the internals of the User Messaging Platform SDK (see ConsentCore): its main-thread
// check.
package app.consentcore;

import android.os.Looper;

public final class ThreadChecks {

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be called on the main thread");
        }
    }
}
