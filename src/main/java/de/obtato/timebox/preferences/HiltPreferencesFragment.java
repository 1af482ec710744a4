/*
 * Gives a dialog fragment a Hilt component and injects its members, cast as ColorPickerFragment,
 * through ColorPickerFragmentInjector once it attaches. componentManager builds one
 * FragmentComponentManager per instance, generatedComponent reads its component, and inject casts
 * that to the injector. On attach the base context is wrapped once, and getContext,
 * onGetLayoutInflater and the view model factory then go through Hilt's wrappers.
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

import app.prefs.ColorPickerFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Generated code from Hilt. Injects {@link ColorPickerFragment} when it is attached.
 */
public abstract class HiltPreferencesFragment extends DialogFragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile so a thread that sees it non-null in the unlocked check also sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private @Nullable ContextWrapper contextWrapper;

  private boolean disableGetContext;

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  HiltPreferencesFragment() {}

  /**
   * Builds the wrapper and reads the flag from the base context on the first call only; later
   * calls keep both.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper  = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext  = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @CallSuper
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory in Hilt's fragment factory; @CallSuper requires overrides to
    // call this.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    // The unlocked test skips locking once the field is set; the locked retest stops two racing
    // threads from each creating a manager.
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
   * Subclass hook; componentManager calls it at most once per instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // Both onAttach overloads call this, so the flag limits injection to one run.
    if (!injected) {
      injected = true;
      ((ColorPickerFragmentInjector) generatedComponent()).inject((ColorPickerFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Runs before initContextWrapper, so it compares against the wrapper from any earlier attach
    // rather than a new one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public @Nullable Context getContext() {
    // With no base context and the flag still false, as before the first attach, null returns and
    // no wrapper is built.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public @NonNull LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater  = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inherited inflater in a new context per call, so inflated views get a context tied
    // to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
