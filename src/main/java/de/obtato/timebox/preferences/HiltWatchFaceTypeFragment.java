/*
 * Binds a dialog fragment to a Hilt component and injects it, cast as WatchFaceTypeFragment,
 * through WatchFaceTypeFragmentInjector when it attaches. A lazily built FragmentComponentManager
 * supplies the component that generatedComponent returns and inject casts to the injector. The
 * base context is wrapped once on attach; getContext returns that wrapper, and onGetLayoutInflater
 * and getDefaultViewModelProviderFactory put Hilt's wrappers around what the superclass gives.
 */
package de.obtato.timebox.preferences;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.prefs.WatchFaceTypeFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Generated code from Hilt. Injects {@link WatchFaceTypeFragment} when it is attached.
 */
public abstract class HiltWatchFaceTypeFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile, as the double-checked read in componentManager needs to see a fully constructed
     * manager without locking.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private @Nullable
    ContextWrapper contextWrapper;

    private boolean disableGetContext;

    private boolean injected = false;

    /**
     * Package-private, which limits subclasses to this package.
     */
    HiltWatchFaceTypeFragment() {
    }

    /**
     * A wrapper already present short-circuits this, so the flag is read once, from the base
     * context seen at first attach.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Overrides must call this, per @CallSuper, or the Hilt-aware factory is lost.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // Two checks around the lock: the outer one avoids locking after setup, the inner one
        // ensures racing callers share one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable factory method; the guarded path in componentManager invokes it once per
     * instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Guarded because both onAttach overloads reach here and injection must run once.
        if (!injected) {
            injected = true;
            ((WatchFaceTypeFragmentInjector) generatedComponent()).inject((WatchFaceTypeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails when a wrapper from an earlier attach was made for another activity; a first
        // attach has no wrapper and passes.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Calling both overloads for one attach is harmless: initContextWrapper and inject each do
        // their work once.
        inject();
    }

    @Override
    public @Nullable
    Context getContext() {
        // Example: before attach the base context is null and disableGetContext is false, so null
        // returns; once attached, the stored wrapper returns.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to componentManager, which creates the manager on first use.
        return componentManager().generatedComponent();
    }

    @Override
    public @NonNull
    LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone's context is a new Hilt wrapper around the inherited inflater, built on each
        // call.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
