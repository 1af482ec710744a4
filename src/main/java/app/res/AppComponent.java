package app.res;

import components.ActivityLevel;

import generated.ComponentMarker;

import managers.HiltComponentManager;
import managers.ViewComponentManager;

import app.prefs.SettingsActivityInjector;

import app.shortcuts.EditShortcutActivityInjector;
import app.shortcuts.SelectShortcutActivityInjector;

import viewmodel.HiltViewModelFactory;

/**
 * Has no members; it only gathers injector interfaces, so one component object can satisfy every
 * activity cast listed here.
 */
public abstract class AppComponent implements ActivityLevel, HiltViewModelFactory.ActivityEntry, HiltComponentManager.FragmentBuilderEntry, ViewComponentManager.ViewBuilderEntry, ComponentMarker, AlarmActivityInjector, MainActivityInjector, SettingsActivityInjector, EditShortcutActivityInjector, SelectShortcutActivityInjector {
}
