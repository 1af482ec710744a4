/*
 * Ties a color picker fragment to a Hilt component: on attach it wraps the base context once and
 * injects members, cast as ThemePickerFragment, through ThemePickerFragmentInjector. getContext
 * then hands out that wrapper, and onGetLayoutInflater builds a fresh wrapper around the inflater.
 * contextWrapper, disableGetContext and injected are set once and shared by these methods.
 */
package de.obtato.timebox.preferences;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.prefs.ThemePickerFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Generated code from Hilt. Injects {@link ThemePickerFragment} when it is attached.
 */
public abstract class HiltColorPickerFragment extends ColorPickerFragment {

  private @Nullable ContextWrapper contextWrapper;

  private boolean disableGetContext;

  private boolean injected = false;

  /**
   * The body runs only while no wrapper exists, so later calls keep the first wrapper and flag
   * even if the base context changes.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper  = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext  = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Overrides the inherited inject(), so attaching injects this type's members. injected limits
   * that to one run.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ThemePickerFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ThemePickerFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Checked before initContextWrapper, so a wrapper left from an earlier attach must belong to
    // this same activity or the call fails.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // If both overloads run for one attach, the null check and the injected flag turn the second
    // pass into a no-op.
    initContextWrapper();
    inject();
  }

  @Override
  public @Nullable Context getContext() {
    // Returns null when there is no base context, unless disableGetContext was set during init.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContextWrapper();
    // Example: before attach the base context is null and the flag is still false, so null returns
    // and no wrapper is built.
    return contextWrapper;
  }

  @Override
  public @NonNull LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater  = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper per call makes views inflated from the clone get a context tied to this
    // fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
