package de.obtato.timebox.preferences;

import app.base.BaseActivity;
import app.prefs.SettingsActivityInjector;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Generated code from Hilt. Injects {@link SettingsActivity} once a context is available.
 */
public abstract class SettingsBaseActivity extends BaseActivity {

  private boolean injected;

  SettingsBaseActivity() {
    injected = false;
    // Injection waits for this listener, which runs inject() when a Context is delivered. The flag
    // stops repeat callbacks from injecting twice.
    registerInjectListener();
  }

  private void registerInjectListener() {
    H(new d.b_2() {

      @Override
      public void a(@NonNull Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SettingsActivityInjector) ((D3.c_2) D3.e_2.a(this)).t()).inject((SettingsActivity) D3.e_2.a(this));
    }
  }
}
