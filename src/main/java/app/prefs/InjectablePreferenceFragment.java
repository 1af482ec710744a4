/*
 * Base for a preference screen fragment that hands out a Hilt-wrapped context and inflater, wraps
 * the view-model factory, and injects its fields the first time it is attached. Each onAttach
 * overload builds the context wrapper if needed, then injectIfNecessary takes the generated
 * component from the lazily created component manager and casts it to SettingsFragmentInjector.
 * The manager is built only once, guarded by a private lock and a volatile field. Any concrete
 * subclass has to be a SettingsFragment, since injection casts this to that type.
 */
package app.prefs;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import de.obtato.timebox.preferences.SettingsFragment;

public abstract class InjectablePreferenceFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {

    private ContextWrapper contextWrapper;
    private boolean contextWrapperSet;

    // Creates the wrapped context once, on first need
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When the getContext fix is disabled, this flag lets getContext keep returning the
            // wrapper once the host context is gone.
            contextWrapperSet = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's default factory so Hilt can create the view models this screen asks
        // for.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // region Hilt injection
    private volatile FragmentComponentManager component;

    // Lazily creates the component manager with double-checked locking
    public final FragmentComponentManager getComponentManager() {
        if (component == null) {
            synchronized (this.lock) {
                // Rechecking inside the lock means two threads that both saw null still build only
                // one manager.
                if (component == null) {
                    component = this.createComponentManager();
                }
            }
        }

        return this.component;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private final Object lock = new Object();
    private boolean injected;

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    protected void injectIfNecessary() {
        if (!this.injected) {
            // The flag is set before injecting, so any later onAttach, through either overload,
            // skips injection.
            this.injected = true;
            ((SettingsFragmentInjector)this.generatedComponent()).inject((SettingsFragment) UnsafeCasts.unsafeCast(this));
        }

    }
    // endregion

    // region Context / Activity methods

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Reattaching to another activity throws IllegalStateException, since the cached wrapper
        // is tied to the first one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        this.ensureContextWrapper();
        this.injectIfNecessary();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectIfNecessary();
    }


    @Override
    public Context getContext() {
        // With no host context and the flag false, this returns null rather than wrapping a null
        // context.
        if (super.getContext() == null && !this.contextWrapperSet) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here receive the wrapped context, so they can reach the fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    // endregion
}
