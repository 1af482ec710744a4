/*
 * Injects an edit-shortcut activity, cast as EditShortcutActivity, through
 * EditShortcutActivityInjector when a context is available. The constructor registers a listener
 * that calls inject, and the injected flag makes any later call do nothing.
 */
package de.obtato.timebox.shortcuts;

import app.base.BaseActivity;
import app.shortcuts.EditShortcutActivityInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated code from Hilt. Injects {@link EditShortcutActivity} once a context is available.
 */
public abstract class EditShortcutBaseActivity extends BaseActivity {

  private boolean injected;

  EditShortcutBaseActivity() {
    injected = false;
    registerInjectListener();
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {

      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Overrides the inherited inject, so the listener and any direct caller reach this guarded
    // version.
    if (!injected) {
      injected = true;
      ((EditShortcutActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((EditShortcutActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
