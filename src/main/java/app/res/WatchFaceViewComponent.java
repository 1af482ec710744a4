package app.res;

import components.ViewLevel;

import generated.ComponentMarker;

import app.view.WatchFaceViewInjector;

/**
 * Exists only to join the view level, the marker and WatchFaceViewInjector.
 */
public abstract class WatchFaceViewComponent implements ViewLevel, ComponentMarker, WatchFaceViewInjector {
}
