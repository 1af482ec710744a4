package app.res;

import base.BaseApplication;

import generated.ContextCasts;
import generated.GeneratedComponent;

import de.obtato.timebox.TimeboxApplication;

import managers.ApplicationComponentHolder;
import managers.ComponentProvider;

import modules.ContextModule;

/**
 * The application base; it injects TimeboxApplication once in onCreate, from a root graph that is
 * built only on request.
 */
public abstract class BaseTimeboxApplication extends BaseApplication implements GeneratedComponent {
    private final ApplicationComponentHolder component;
    private boolean injected;

    public BaseTimeboxApplication() {
        this.injected = false;
        // The constructor only stores a provider; the graph is built inside get(), not here.
        this.component = new ApplicationComponentHolder(new ComponentProvider() {
            @Override
            public Object get() {
                // The application itself is handed to ContextModule as its context.
                return RootComponentFactory.builder().contextModule(new ContextModule(BaseTimeboxApplication.this)).build();
            }
        });
    }

    public final ApplicationComponentHolder component() {
        return this.component;
    }

    @Override
    public final Object generatedComponent() {
        return component().generatedComponent();
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((TimeboxAppInjector) generatedComponent()).inject((TimeboxApplication) ContextCasts.cast(this));
        }
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate(), so the injected fields are set before the base class's
        // onCreate starts.
        inject();
        super.onCreate();
    }
}
