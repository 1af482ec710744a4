/*
 * Gives a custom view a Hilt component and injects it, cast as WatchFaceView, through
 * WatchFaceViewInjector during construction. componentManager lazily creates the
 * ViewComponentManager that generatedComponent reads, and inject casts that component to the
 * injector.
 */
package de.obtato.timebox.view;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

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
public abstract class HiltWatchFaceView extends View implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  HiltWatchFaceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Skipped in edit mode, when the view is built by a layout editor, so no component is fetched
    // there. Injection runs before any subclass constructor body or field initializer, so injected
    // subclass fields must not have initializers that would overwrite them.
    if (!isInEditMode()) {
      inject();
    }
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((WatchFaceViewInjector) generatedComponent()).inject((WatchFaceView) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
