package app.alerts.ui;

import B3.g_2;

import D3.c_2;
import D3.d_2;
import D3.e_2;

import app.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.d0_2;

import de.obtato.timebox.alerts.AlertsFragment;

public abstract class HiltAlertFragment extends BaseFragment implements c_2 {
  private final Object componentLock = new Object();
  private ContextWrapper contextWrapper;
  private boolean disableContext;
  /**
   * Volatile, so the double-checked creation in getComponentManager hands other threads a fully
   * built manager.
   */
  private volatile g_2 componentManager;
  /**
   * Both j1 and k1 call injectIfNeeded, and this flag keeps injection to a single run.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // The wrapper is built once. Later calls keep the first wrapper even if the base context has
    // changed.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.m0(), this);
      disableContext = x3.a_2.a(super.m0());
    }
  }

  @Override
  public d0_2.c_2 E() {
    return A3.a_2.b(this, super.E());
  }

  @Override
  public final Object t() {
    return getComponentManager().t();
  }

  public final g_2 getComponentManager() {
    if (componentManager == null) {
      // The second null check inside the lock stops two threads from each creating a manager.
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

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a reentrant call does not inject again.
      injected = true;
      ((AlertsFragmentComponent) t()).inject(
          (AlertsFragment) e_2.a(this));
    }
  }

  @Override
  public void j1(Activity activity) {
    super.j1(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A repeat call must bring the same activity that the existing wrapper was built from.
    d_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public void k1(Context context) {
    super.k1(context);
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public Context m0() {
    // With no base context this returns null unless disableContext is set. Otherwise the wrapper
    // is built on demand.
    if (super.m0() == null && !disableContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater w1(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.w1(savedInstanceState);
    return localInflater.cloneInContext(g_2.c(localInflater, this));
  }
}
