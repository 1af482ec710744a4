/*
 * Injects a select-shortcut activity, cast as SelectShortcutActivity, through
 * SelectShortcutActivityInjector as soon as the activity has a context. The constructor registers
 * a context-available listener that calls inject, and the injected flag stops a second call from
 * injecting again.
 */
package de.obtato.timebox.shortcuts;

import app.base.BaseActivity;
import app.shortcuts.SelectShortcutActivityInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated code from Hilt. Injects {@link SelectShortcutActivity} once a context is available.
 */
public abstract class SelectShortcutBaseActivity extends BaseActivity {

  private boolean injected;

  SelectShortcutBaseActivity() {
    injected = false;
    // Registering in the constructor puts the listener in place before a context can become
    // available.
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
    if (!injected) {
      injected = true;
      ((SelectShortcutActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((SelectShortcutActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
