package app.prefs;

import B3.g_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Base fragment that wraps its context and runs injection once on attach. The cast in
 * injectIfNecessary means the concrete instance must be an ExpirationFragment.
 */
public abstract class InjectableFragment extends androidx.fragment.app.n_2 implements D3.c_2 {

    private ContextWrapper contextWrapper;
    private boolean contextWrapperSet;

    InjectableFragment() {}

    // Creates the wrapped context once, on first need
    private void ensureContextWrapper() {
        // Both fields are set together, and only on the first call that finds no wrapper.
        if (contextWrapper == null) {
            contextWrapper = g_2.b(super.m0(), this);
            contextWrapperSet = x3.a_2.a(super.m0());
        }
    }

    @Override
    public androidx.lifecycle.d0_2.c_2 E() {
        androidx.lifecycle.d0_2.c_2 factory = A3.a_2.b(this, super.E());
        return factory;
    }

    // region Hilt injection
    private volatile g_2 component;

    // Lazily creates the component manager with double-checked locking
    public final g_2 getComponentManager() {
        // component is volatile so that this unlocked first check never sees a partly built
        // manager.
        if (component == null) {
            Object monitor = lock;
            synchronized (monitor) {
                if (component == null) {
                    component = this.createComponentManager();
                }
            }
        }

        return component;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    private final Object lock = new Object();
    private boolean injected;

    @Override
    public final Object t() {
        return this.getComponentManager().t();
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set before inject runs, so a failing inject is not retried on a later
            // attach.
            injected = true;
            ((FragmentInjector) t()).inject((ExpirationFragment) D3.e_2.a(this));
        }
    }
    // endregion

    // region Context / Activity methods

    @Override
    public void j1(Activity activity) {
        super.j1(activity);
        ContextWrapper wrapper = contextWrapper;
        // A repeated attach must use the activity the wrapper was built on; any other activity
        // fails this check.
        D3.d_2.d(wrapper == null || g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        // Both calls only do work the first time, so running them from both attach overloads has
        // no extra effect.
        ensureContextWrapper();
        injectIfNecessary();
    }


    @Override
    public void k1(Context context) {
        super.k1(context);
        ensureContextWrapper();
        injectIfNecessary();
    }


    @Override
    public Context m0() {
        // Before attach this returns null unless contextWrapperSet is true; otherwise the wrapper
        // is created on demand.
        if (super.m0() == null && !contextWrapperSet) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater w1(Bundle savedInstanceState) {
        LayoutInflater inflater = super.w1(savedInstanceState);
        // Views inflated through this fragment get the wrapped context rather than the plain host
        // one.
        LayoutInflater clonedInflater = inflater.cloneInContext(g_2.c(inflater, this));
        return clonedInflater;
    }
    // endregion
}
