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

  /**
   * These fields have their own names, so the overrides below never touch superclass state.
   */
  private @Nullable ContextWrapper contextWrapper2;

  private boolean disableGetContext2;

  private boolean injected2 = false;

  private void initContextWrapper() {
    if (contextWrapper2 == null) {
      contextWrapper2  = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext2  = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Overrides the inherited inject(), so attaching injects this type's members. injected2 limits
   * that to one run.
   */
  @Override
  protected void inject() {
    if (!injected2) {
      injected2 = true;
      ((ThemePickerFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ThemePickerFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper2;
    // A first attach has no wrapper yet. Later attaches must resolve to the same activity or the
    // check fails with the message shown.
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
    // Returns null when there is no base context, unless disableGetContext2 was set during init.
    if (super.getContext() == null && !disableGetContext2) {
      return null;
    }
    initContextWrapper();
    return contextWrapper2;
  }

  @Override
  public @NonNull LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater  = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
