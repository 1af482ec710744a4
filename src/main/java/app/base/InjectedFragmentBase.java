/*
 * A subclass supplies only injectInto. Attach runs ensureContextWrapper and then inject, and
 * inject reaches the component through generatedComponent and getComponentManager, so the manager
 * is built on first use. The same cached context wrapper backs getContext. onGetLayoutInflater and
 * getDefaultViewModelProviderFactory wrap the framework's inflater and factory, so views and view
 * models created for the fragment resolve through Hilt.
 */
package app.base;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base for the fragments that the graph injects through a fragment injector of their own (About,
 * History, Menu): builds the Hilt component lazily and injects the fragment once on attach.
 */
public abstract class InjectedFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * volatile so the double-checked creation in getComponentManager hands other threads a fully
     * built manager.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * A private lock object, so outside code that synchronizes on the fragment cannot block
     * creation of the manager.
     */
    private final Object componentLock = new Object();

    /**
     * Wraps the first attached context; it is reused across attaches and returned by getContext.
     */
    private ContextWrapper contextWrapper;

    /**
     * Set together with contextWrapper, from the first attached context.
     */
    private boolean requiresContextFix;

    /**
     * Keeps a second onAttach from injecting the fields again.
     */
    private boolean injected = false;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt-provided ViewModels can be created for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the component manager of this fragment, creating it lazily under a lock.
     */
    public final FragmentComponentManager getComponentManager() {
        // Fast path without locking once the manager is set. The second check inside the lock
        // stops two threads that both saw null from creating two managers.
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
     * Creates the component manager used to inject this fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment once through its generated component.
     */
    protected void inject() {
        if (!injected) {
            // Set before injecting, so re-entry during injection or a later attach never injects
            // twice.
            injected = true;
            injectInto(generatedComponent());
        }
    }

    /**
     * Casts the component to this fragment's injector and injects this fragment.
     */
    protected abstract void injectInto(Object component);

    /**
     * AndroidX's onAttach(Context) also calls this method when the fragment is hosted by an
     * activity, so both overrides run on one attach; the existing wrapper and the injected flag
     * keep that second pass from doing anything.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Read before ensureContextWrapper runs; on a first attach it is null and the check
        // passes.
        ContextWrapper wrapper = contextWrapper;
        // A retained fragment reattached to a different Activity fails here, because the cached
        // wrapper still refers to the first one.
        boolean condition = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        Preconditions.checkState(condition, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();
        inject();
    }

    /**
     * super.onAttach runs first so the framework context is set before the wrapper reads
     * super.getContext().
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public Context getContext() {
        // After detach, super.getContext() is null; the cached wrapper is returned only if
        // requiresContextFix was set.
        if (super.getContext() == null && !requiresContextFix) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    private void ensureContextWrapper() {
        // Created once on the first attach; later attaches reuse the wrapper around the first
        // context.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            requiresContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Delegates to the manager, which is created on the first call.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses the Hilt context, so views inflated for this fragment see it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
