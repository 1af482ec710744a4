package de.obtato.timebox.preferences;

import B3.g_2;

import app.prefs.ColorPickerFragmentInjector;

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
 * Generated code from Hilt. Injects {@link ColorPickerFragment} when it is attached.
 */
public abstract class HiltPreferencesFragment extends n_2 implements D3.c_2 {
  /**
   * Volatile so that the double-checked read in componentManager() sees a fully built instance
   * from another thread.
   */
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  private @Nullable ContextWrapper contextWrapper;

  private boolean disableGetContext;

  private boolean injected = false;

  HiltPreferencesFragment() {}

  private void initContextWrapper() {
    // Runs only once. Later calls keep the first wrapper and the flag that was computed alongside
    // it.
    if (contextWrapper == null) {
      contextWrapper  = g_2.b(super.m0(), this);
      disableGetContext  = x3.a_2.a(super.m0());
    }
  }

  @CallSuper
  @Override
  public d0_2.c_2 E() {
    return A3.a_2.b(this, super.E());
  }

  /**
   * The outer check skips locking after the first call. The inner check under componentLock stops
   * two threads from each creating one.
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
    // Both j1 and k1 call this, so the flag limits injection to one run.
    if (!injected) {
      injected = true;
      ((ColorPickerFragmentInjector) t()).inject((ColorPickerFragment) D3.e_2.a(this));
    }
  }

  @Override
  public void j1(@NonNull Activity activity) {
    super.j1(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes when there is no wrapper yet, or when the existing wrapper maps back to this same
    // activity. Any other activity trips the check.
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
  public @Nullable Context m0() {
    // With no base context, this returns null unless the flag set at init says otherwise.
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
  public @NonNull LayoutInflater w1(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater  = super.w1(savedInstanceState);
    return inflater.cloneInContext(g_2.c(inflater, this));
  }
}
