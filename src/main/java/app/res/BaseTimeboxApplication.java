/*
 * Base Application that owns the application component manager and builds the app component on
 * demand with an ApplicationContextModule over this instance. In onCreate it injects the
 * TimeboxApplication subclass before the platform's onCreate runs.
 */
package app.res;

import android.app.Application;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import de.obtato.timebox.TimeboxApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class BaseTimeboxApplication extends Application implements GeneratedComponentManager<Object> {
    private final ApplicationComponentManager component;
    private boolean injected;

    public BaseTimeboxApplication() {
        this.injected = false;
        // Only the supplier is created here. AppComponent2's builder runs later, when get() is
        // called, not while the Application is still being constructed.
        this.component = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                return AppComponent2.builder().module(new ApplicationContextModule(BaseTimeboxApplication.this)).build();
            }
        });
    }

    public final ApplicationComponentManager component() {
        return this.component;
    }

    @Override
    public final Object generatedComponent() {
        return component().generatedComponent();
    }

    protected void inject() {
        // The flag is set before the cast and the inject call, so a repeat call, or a retry after
        // a throw, does not inject again.
        if (!this.injected) {
            this.injected = true;
            ((TimeboxAppInjector) generatedComponent()).inject((TimeboxApplication) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
