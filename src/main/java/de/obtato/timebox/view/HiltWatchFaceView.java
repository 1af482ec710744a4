package de.obtato.timebox.view;

import B3.j_2;

import D3.c_2;
import D3.e_2;

import app.view.WatchFaceViewInjector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Generated code from Hilt. Injects {@link WatchFaceView} unless it is shown in edit mode.
 */
public abstract class HiltWatchFaceView extends View implements c_2 {
  /**
   * Created lazily on the first componentManager() call, with no locking.
   */
  private j_2 componentManager;

  private boolean injected;

  HiltWatchFaceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // In edit mode injection is skipped, so injected fields stay unset there.
    if (!isInEditMode()) {
      inject();
    }
  }

  public final j_2 componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected j_2 createComponentManager() {
    return new j_2(this, false);
  }

  protected void inject() {
    // The flag keeps injection to one run if inject() is called again.
    if (!injected) {
      injected = true;
      ((WatchFaceViewInjector) t()).inject((WatchFaceView) e_2.a(this));
    }
  }

  @Override
  public final Object t() {
    return componentManager().t();
  }
}
