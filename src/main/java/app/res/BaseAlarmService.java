package app.res;

import generated.ContextCasts;

import generated.GeneratedComponent;

import android.app.Service;

import de.obtato.timebox.AlarmService;

import managers.ServiceComponentHolder;

/**
 * Builds its component lazily, and injects the AlarmService subclass once before the platform's
 * onCreate runs.
 */
public abstract class BaseAlarmService extends Service implements GeneratedComponent {

    /**
     * The field is volatile so the double-checked read in component() sees a fully built holder.
     */
    private volatile ServiceComponentHolder alarmComponent;
    private final Object lock;
    private boolean injected;

    public BaseAlarmService() {
        lock = new Object();
        injected = false;
    }

    protected ServiceComponentHolder createComponent() {
        return new ServiceComponentHolder(this);
    }

    public final ServiceComponentHolder component() {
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

    /**
     * The flag turns every call after the first into a no-op.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((AlarmServiceInjector) generatedComponent()).inject((AlarmService) ContextCasts.cast(this));
        }
    }

    @Override
    public void onCreate() {
        // Fields are set before super.onCreate(), so a subclass that calls super first sees them
        // ready.
        inject();
        super.onCreate();
    }
}
