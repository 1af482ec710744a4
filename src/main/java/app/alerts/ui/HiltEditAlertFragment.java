/*
 * Hilt base for EditAlertFragment. It builds its FragmentComponentManager lazily and wraps the
 * host context in a component-aware ContextWrapper. When the fragment attaches, it injects
 * EditAlertFragment once through EditAlertFragmentComponent. Subclasses must be EditAlertFragment,
 * because injectIfNeeded casts this.
 */
package app.alerts.ui;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import de.obtato.timebox.alerts.EditAlertFragment;

public abstract class HiltEditAlertFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  private final Object componentLock = new Object();
  private ContextWrapper contextWrapper;
  private boolean disableContext;
  /**
   * Set under componentLock in getComponentManager; being volatile lets the unlocked first check
   * see a manager built on another thread.
   */
  private volatile FragmentComponentManager componentManager;
  /**
   * Both onAttach overloads call injectIfNeeded, and this flag keeps injection to a single run.
   */
  private boolean injected = false;

  /**
   * Only the first call builds the wrapper, so disableContext is read once, from the first host
   * context.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Needs the component from generatedComponent, so it creates the manager on the first attach.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((EditAlertFragmentComponent) generatedComponent()).inject(
          (EditAlertFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // On a later attach, the activity behind the existing wrapper must be this activity; a
    // different activity fails the check.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public Context getContext() {
    // With no host context, returns null unless the context fix is disabled; in that case it falls
    // through to the wrapper.
    if (super.getContext() == null && !disableContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapper tied to this fragment's component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
