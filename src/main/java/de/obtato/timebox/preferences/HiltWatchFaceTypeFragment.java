package de.obtato.timebox.preferences;

import B3.g_2;

import app.prefs.WatchFaceTypeFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.n_2;
import androidx.lifecycle.d0_2;

/**
 * Generated code from Hilt. Injects {@link WatchFaceTypeFragment} when it is attached.
 */
public abstract class HiltWatchFaceTypeFragment extends n_2 implements D3.c_2 {
    /**
     * Volatile because componentManager() reads it outside the lock.
     */
    private volatile g_2 componentManager;

    private final Object componentLock = new Object();

    private @Nullable
    ContextWrapper contextWrapper;

    private boolean disableGetContext;

    private boolean injected = false;

    HiltWatchFaceTypeFragment() {
    }

    private void initContextWrapper() {
        // Guarded so that the wrapper and disableGetContext are set together once and never
        // rebuilt.
        if (contextWrapper == null) {
            contextWrapper = g_2.b(super.m0(), this);
            disableGetContext = x3.a_2.a(super.m0());
        }
    }

    @CallSuper
    @Override
    public d0_2.c_2 E() {
        return A3.a_2.b(this, super.E());
    }

    /**
     * Double-checked locking. The common path has no lock, and componentLock keeps concurrent
     * first calls from creating two instances.
     */
    public final g_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    protected void inject() {
        // Guarded because j1 and k1 both reach here and injection must run once.
        if (!injected) {
            injected = true;
            ((WatchFaceTypeFragmentInjector) t()).inject((WatchFaceTypeFragment) D3.e_2.a(this));
        }
    }

    @Override
    public void j1(@NonNull Activity activity) {
        super.j1(activity);
        ContextWrapper wrapper = contextWrapper;
        // Trips when the fragment is attached again and its existing wrapper resolves to a
        // different activity. A first attach always passes.
        D3.d_2.d(wrapper == null || g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public void k1(@NonNull Context context) {
        super.k1(context);
        initContextWrapper();
        inject();
    }

    @Override
    public @Nullable
    Context m0() {
        // With no base context, null is returned, unless the flag computed in initContextWrapper
        // allows going on.
        if (super.m0() == null && !disableGetContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final Object t() {
        return componentManager().t();
    }

    @Override
    public @NonNull
    LayoutInflater w1(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.w1(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }
}
