/*
 * Base receiver that injects the AlarmReceiver subclass, on the first onReceive only, from the
 * component reached through the incoming Context. Subclasses must call super.onReceive before they
 * use injected fields.
 */
package app.res;

import dagger.hilt.internal.UnsafeCasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class BaseAlarmReceiver extends BroadcastReceiver {

    private volatile boolean injected;
    private final Object lock;

    public BaseAlarmReceiver() {
        injected = false;
        lock = new Object();
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (lock) {
                // Rechecked under the lock so that concurrent broadcasts inject only once. The
                // flag is set only after inject returns, so an inject that throws is tried again
                // on the next broadcast.
                if (!injected) {
                    ((ActivityInjector) BroadcastReceiverComponentManager.generatedComponent(context)).inject((AlarmReceiver) UnsafeCasts.unsafeCast(this));
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}
