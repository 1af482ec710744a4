/*
 * Base service that lazily builds a single ServiceComponentManager and hands out its generated
 * component. In onCreate it injects the NotificationService subclass from that component before
 * the framework's onCreate.
 */
package app.res;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Service;

import de.obtato.timebox.NotificationService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class BaseNotificationService extends Service implements GeneratedComponentManager<Object> {

    private volatile ServiceComponentManager notificationComponent;
    private final Object lock;
    private boolean injected;

    public BaseNotificationService() {
        lock = new Object();
        injected = false;
    }

    protected ServiceComponentManager createComponent() {
        return new ServiceComponentManager(this);
    }

    public final ServiceComponentManager component() {
        // Only the first creation takes the lock, and the volatile field lets other threads see
        // the finished manager without locking.
        if (notificationComponent == null) {
            synchronized (lock) {
                if (notificationComponent == null) {
                    notificationComponent = createComponent();
                }
            }
        }
        return notificationComponent;
    }

    @Override
    public final Object generatedComponent() {
        return component().generatedComponent();
    }

    protected void inject() {
        // Because the flag flips before injection, a second call never injects again, even if the
        // first one threw.
        if (!injected) {
            injected = true;
            ((NotificationServiceInjector) generatedComponent()).inject((NotificationService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injecting before super.onCreate means the fields are already set when a subclass's
        // onCreate continues after its super call.
        inject();
        super.onCreate();
    }
}
