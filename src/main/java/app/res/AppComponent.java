/*
 * Combines Hilt's activity component with entry points for activity ViewModel factories and for
 * building fragment and view components. It also adds injectors for the alarm, main, settings,
 * edit-shortcut and select-shortcut activities, so one component object answers all these casts.
 */
package app.res;

import dagger.hilt.android.components.ActivityComponent;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.prefs.SettingsActivityInjector;

import app.shortcuts.EditShortcutActivityInjector;
import app.shortcuts.SelectShortcutActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class AppComponent implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, AlarmActivityInjector, MainActivityInjector, SettingsActivityInjector, EditShortcutActivityInjector, SelectShortcutActivityInjector {
}
