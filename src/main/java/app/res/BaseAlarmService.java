/*
 * Base service that lazily creates one ServiceComponentManager and exposes its generated
 * component. In onCreate it injects the AlarmService subclass from that component before the
 * framework's onCreate runs.
 */
package app.res;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Service;

import de.obtato.timebox.AlarmService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class BaseAlarmService extends Service implements GeneratedComponentManager<Object> {

    private volatile ServiceComponentManager alarmComponent;
    private final Object lock;
    private boolean injected;

    public BaseAlarmService() {
        lock = new Object();
        injected = false;
    }

    protected ServiceComponentManager createComponent() {
        return new ServiceComponentManager(this);
    }

    public final ServiceComponentManager component() {
        // Double-checked creation: the volatile field is read without locking, and the lock guards
        // only the first creation, so every later call returns the same manager.
        if (alarmComponent == null) {
            synchronized (lock) {
                if (alarmComponent == null) {
                    alarmComponent = createComponent();
                }
            }
        }
        return alarmComponent;
    }

    @Override
    public final Object generatedComponent() {
        return component().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a later call never repeats the injection, even
            // if the first attempt threw.
            injected = true;
            ((AlarmServiceInjector) generatedComponent()).inject((AlarmService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
