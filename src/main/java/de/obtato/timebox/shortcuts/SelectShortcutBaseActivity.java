package de.obtato.timebox.shortcuts;

import app.base.BaseActivity;
import app.shortcuts.SelectShortcutActivityInjector;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Generated code from Hilt. Injects {@link SelectShortcutActivity} once a context is available.
 */
public abstract class SelectShortcutBaseActivity extends BaseActivity {

  private boolean injected;

  SelectShortcutBaseActivity() {
    injected = false;
    // The listener calls inject() once a Context is delivered. The injected flag stops later
    // callbacks from injecting again.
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
      ((SelectShortcutActivityInjector) ((D3.c_2) D3.e_2.a(this)).t()).inject((SelectShortcutActivity) D3.e_2.a(this));
    }
  }
}
