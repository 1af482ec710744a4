/*
 * Aggregates in one abstract type the Hilt fragment component, the fragment entry point for
 * default ViewModel factories and the builder entry point for views created with a fragment. It
 * also includes the injector interfaces for the app's fragments, among them TimerFragmentInjector,
 * which BaseTimerFragment.inject casts to. Any component object of this type can therefore be cast
 * to each of those interfaces.
 */
package app.res;

import app.alerts.ui.EditAlertFragmentComponent;
import app.alerts.ui.AlertsFragmentComponent;

import extra.ExtraFragmentInjector;

import feature.FeatureFragmentInjector;

import dagger.hilt.internal.GeneratedComponent;

import history.HistoryFragmentInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.prefs.ColorPickerFragmentInjector;
import app.prefs.FragmentInjector;
import app.prefs.SettingsFragmentInjector;
import app.prefs.ThemePickerFragmentInjector;
import app.prefs.WatchFaceTypeFragmentInjector;

import app.shortcuts.EditShortcutFragmentInjector;
import app.shortcuts.EditShortcutDetailsFragmentInjector;
import app.shortcuts.ShortcutsFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class FragmentComponent implements dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, TimerFragmentInjector, ExtraFragmentInjector, AlertsFragmentComponent, EditAlertFragmentComponent, HistoryFragmentInjector, FeatureFragmentInjector, ColorPickerFragmentInjector, FragmentInjector, SettingsFragmentInjector, ThemePickerFragmentInjector, WatchFaceTypeFragmentInjector, EditShortcutDetailsFragmentInjector, EditShortcutFragmentInjector, ShortcutsFragmentInjector {
}
