/*
 * Attaches a dialog fragment to a Hilt component and injects it, cast as
 * EditShortcutDetailsFragment, via EditShortcutDetailsFragmentInjector on attach. componentManager
 * creates one FragmentComponentManager per instance; generatedComponent reads from it and inject
 * casts the result to the injector. The base context is wrapped once at attach, and getContext,
 * onGetLayoutInflater and the view model factory go through Hilt's wrappers.
 */
package de.obtato.timebox.shortcuts;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.shortcuts.EditShortcutDetailsFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Generated code from Hilt. Injects {@link EditShortcutDetailsFragment} when it is attached.
 */
public abstract class HiltEditShortcutDetailsFragment extends DialogFragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked null check in componentManager cannot see a partly built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private @Nullable ContextWrapper contextWrapper;

  private boolean disableGetContext;

  private boolean injected = false;

  /**
   * Package-private constructor: only classes in this package can subclass it.
   */
  HiltEditShortcutDetailsFragment() {}

  /**
   * Only the first call, while contextWrapper is null, builds the wrapper and reads the flag; the
   * base context it sees then is kept.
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
    // Combines Hilt's fragment factory with the inherited one; subclasses overriding this must
    // call it, per @CallSuper.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Double-checked locking on componentLock, so concurrent first calls still create a single
   * manager.
   */
  public final FragmentComponentManager componentManager() {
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
   * Hook that subclasses may override; componentManager calls it at most once per instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // Both onAttach overloads call this, so the flag prevents a second injection.
    if (!injected) {
      injected = true;
      ((EditShortcutDetailsFragmentInjector) generatedComponent()).inject((EditShortcutDetailsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Evaluated before initContextWrapper, so only a wrapper from an earlier attach is compared,
    // and one for a different activity fails.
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
    // While there is no base context and disableGetContext is false, as before the first attach,
    // null returns without creating a wrapper.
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
    // Each call makes a new wrapper around the inherited inflater so views inflated by the clone
    // see a context tied to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
