package app.res;

import generated.ContextCasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import managers.ReceiverComponents;

/**
 * Injects the AlarmReceiver subclass on its first onReceive, using components looked up from the
 * delivered context.
 */
public abstract class BaseAlarmReceiver extends BroadcastReceiver {

    /**
     * The flag is set only after inject() returns inside the lock.
     */
    private volatile boolean injected;
    private final Object lock;

    public BaseAlarmReceiver() {
        injected = false;
        lock = new Object();
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((ActivityInjector) ReceiverComponents.forContext(context)).inject((AlarmReceiver) ContextCasts.cast(this));
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Subclasses must call super.onReceive() before using injected fields; later calls do
        // nothing.
        inject(context);
    }
}
