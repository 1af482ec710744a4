package de.obtato.timebox.shortcuts;

import app.base.BaseActivity;
import app.shortcuts.EditShortcutActivityInjector;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Generated code from Hilt. Injects {@link EditShortcutActivity} once a context is available.
 */
public abstract class EditShortcutBaseActivity extends BaseActivity {

  private boolean injected;

  EditShortcutBaseActivity() {
    injected = false;
    // Injection is deferred to the callback registered here, which fires with a Context. The flag
    // keeps it to one run.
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
      ((EditShortcutActivityInjector) ((D3.c_2) D3.e_2.a(this)).t()).inject((EditShortcutActivity) D3.e_2.a(this));
    }
  }
}
