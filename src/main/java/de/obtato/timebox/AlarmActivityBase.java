/*
 * Hooks dependency injection for AlarmActivity into activity construction. The constructor
 * registers a context-available listener that calls inject, and inject passes the activity to the
 * Hilt-generated component, which fills its fields.
 */
package de.obtato.timebox;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.base.BaseActivity;
import app.res.AlarmActivityInjector;

public abstract class AlarmActivityBase extends BaseActivity {

    /**
     * Keeps inject to a single run even when it is reached more than once.
     */
    private boolean injected = false;

    AlarmActivityBase() {
        addInjectionListener();
    }

    // Injects the dependencies as soon as a context is available.
    private void addInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                AlarmActivityBase.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before the component call, so a failed injection is not retried on a
        // later call.
        this.injected = true;
        ((AlarmActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((AlarmActivity) UnsafeCasts.unsafeCast(this));
    }
}
