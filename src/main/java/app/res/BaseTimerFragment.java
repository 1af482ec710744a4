/*
 * Base fragment for TimerFragment that wraps its context for Hilt, lazily creates a
 * FragmentComponentManager and injects the subclass on attach. Attach runs ensureContext before
 * inject, and getContext returns the cached wrapper. The layout inflater is cloned onto a fresh
 * wrapper, so inflated views get a context tied to this fragment.
 */
package app.res;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import de.obtato.timebox.TimerFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseTimerFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    private ContextWrapper contextWrapper;
    private boolean getContextFixDisabled;

    private volatile FragmentComponentManager component;
    private boolean injected;
    private final Object lock;

    public BaseTimerFragment() {
        lock = new Object();
        injected = false;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is layered over the inherited default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void ensureContext() {
        // Both fields are set together on the first call only. The fix flag is therefore read
        // once, and the wrapper is never reset here.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager component() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    @Override
    public final Object generatedComponent() {
        return component().generatedComponent();
    }

    protected FragmentComponentManager createComponent() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Either onAttach overload may call this. Because the flag is set before the call, a
        // second attach does not inject again.
        if (!injected) {
            injected = true;
            ((TimerFragmentInjector) generatedComponent()).inject((TimerFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentWrapper = contextWrapper;
        // On a repeat attach the wrapper already exists, and the activity behind it must be the
        // one passed in, or else checkState fails with this message.
        Preconditions.checkState(currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public Context getContext() {
        // Trace: before any attach, the wrapper is null and the flag is false, so null is
        // returned. The flag can become true only after ensureContext has run, so once the
        // fragment loses its context with the fix disabled, the cached wrapper is still returned.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
