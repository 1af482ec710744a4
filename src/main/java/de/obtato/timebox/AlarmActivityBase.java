package de.obtato.timebox;

import android.content.Context;

import app.base.BaseActivity;
import app.res.AlarmActivityInjector;

public abstract class AlarmActivityBase extends BaseActivity {

    private boolean injected = false;

    AlarmActivityBase() {
        addInjectionListener();
    }

    // Injects the dependencies as soon as a context is available.
    private void addInjectionListener() {
        H(new d.b_2() {
            @Override // d.b_2
            public void a(Context context) {
                AlarmActivityBase.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag makes injection run once even if the context-available callback fires again or
        // inject is called directly.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((AlarmActivityInjector) ((D3.c_2) D3.e_2.a(this)).t()).injectAlarmActivity((AlarmActivity) D3.e_2.a(this));
    }
}
