package de.obtato.timebox.preferences;

import B3.g_2;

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
      contextWrapper2  = g_2.b(super.m0(), this);
      disableGetContext2  = x3.a_2.a(super.m0());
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
      ((ThemePickerFragmentInjector) ((D3.c_2) D3.e_2.a(this)).t()).inject((ThemePickerFragment) D3.e_2.a(this));
    }
  }

  @Override
  public void j1(@NonNull Activity activity) {
    super.j1(activity);
    ContextWrapper wrapper = contextWrapper2;
    // A first attach has no wrapper yet. Later attaches must resolve to the same activity or the
    // check fails with the message shown.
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
    // Returns null when there is no base context, unless disableGetContext2 was set during init.
    if (super.m0() == null && !disableGetContext2) {
      return null;
    }
    initContextWrapper();
    return contextWrapper2;
  }

  @Override
  public @NonNull LayoutInflater w1(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater  = super.w1(savedInstanceState);
    return inflater.cloneInContext(g_2.c(inflater, this));
  }
}
