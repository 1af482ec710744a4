/*
 * Injects a settings activity, cast as SettingsActivity, through SettingsActivityInjector once the
 * activity has a context. The constructor registers a context-available listener that calls
 * inject, and the injected flag keeps repeat calls from injecting twice.
 */
package de.obtato.timebox.preferences;

import app.base.BaseActivity;
import app.prefs.SettingsActivityInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated code from Hilt. Injects {@link SettingsActivity} once a context is available.
 */
public abstract class SettingsBaseActivity extends BaseActivity {

  private boolean injected;

  SettingsBaseActivity() {
    injected = false;
    // Registered in the constructor so the listener exists before the activity's context becomes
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
      ((SettingsActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((SettingsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
