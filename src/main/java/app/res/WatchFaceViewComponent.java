/*
 * Hilt view component that also implements WatchFaceViewInjector from app.view.
 */
package app.res;

import dagger.hilt.android.components.ViewComponent;

import dagger.hilt.internal.GeneratedComponent;

import app.view.WatchFaceViewInjector;

public abstract class WatchFaceViewComponent implements ViewComponent, GeneratedComponent, WatchFaceViewInjector {
}
