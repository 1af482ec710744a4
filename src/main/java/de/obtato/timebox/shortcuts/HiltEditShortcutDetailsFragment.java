package de.obtato.timebox.shortcuts;

import B3.g_2;

import app.shortcuts.EditShortcutDetailsFragmentInjector;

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
 * Generated code from Hilt. Injects {@link EditShortcutDetailsFragment} when it is attached.
 */
public abstract class HiltEditShortcutDetailsFragment extends n_2 implements D3.c_2 {
  /**
   * Read without the lock in componentManager(), so volatile is needed for safe publication.
   */
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  private @Nullable ContextWrapper contextWrapper;

  private boolean disableGetContext;

  private boolean injected = false;

  HiltEditShortcutDetailsFragment() {}

  private void initContextWrapper() {
    // Set once. The flag is derived from the same base context at that moment.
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
   * The first check avoids the lock on later calls. The second check under componentLock means
   * only one instance is ever created.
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
    // j1 and k1 both call this, so the flag prevents a second injection.
    if (!injected) {
      injected = true;
      ((EditShortcutDetailsFragmentInjector) t()).inject((EditShortcutDetailsFragment) D3.e_2.a(this));
    }
  }

  @Override
  public void j1(@NonNull Activity activity) {
    super.j1(activity);
    ContextWrapper wrapper = contextWrapper;
    // No wrapper means first attach. Otherwise the wrapper must resolve to this activity, or the
    // check fails as the message says.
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
    // Gives null when there is no base context, unless disableGetContext was set at init.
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
