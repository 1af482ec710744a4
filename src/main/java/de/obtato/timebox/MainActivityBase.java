/*
 * Hooks dependency injection for MainActivity into activity construction. The constructor
 * registers a context-available listener, and inject, run from it, hands the activity to the
 * Hilt-generated component to fill its fields.
 */
package de.obtato.timebox;

import app.res.MainActivityInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.base.BaseActivity;

public abstract class MainActivityBase extends BaseActivity {

    /**
     * Keeps inject to a single run when it is reached more than once.
     */
    private boolean injected = false;

    MainActivityBase() {
        addInjectionListener();
    }

    // Injects the dependencies as soon as a context is available.
    private void addInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                MainActivityBase.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (this.injected) {
            return;
        }
        // Set before the component call, so if injection throws, a later call returns at once
        // instead of retrying.
        this.injected = true;
        ((MainActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((MainActivity) UnsafeCasts.unsafeCast(this));
    }
}
