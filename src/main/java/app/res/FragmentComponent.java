package app.res;

import alerts.AlarmInfoFragmentComponent;
import app.alerts.ui.AlertsFragmentComponent;

import components.FragmentLevel;

import extra.ExtraFragmentInjector;

import feature.FeatureFragmentInjector;

import generated.ComponentMarker;

import history.HistoryFragmentInjector;

import managers.ViewComponentManager;

import app.prefs.ColorPickerFragmentInjector;
import prefs.RingtonePickerFragmentInjector;
import app.prefs.SettingsFragmentInjector;
import app.prefs.ThemePickerFragmentInjector;
import app.prefs.WatchFaceTypeFragmentInjector;

import shortcuts.ShortcutConfigurationFragmentInjector;
import shortcuts.ShortcutDetailsFragmentInjector;
import app.shortcuts.ShortcutsFragmentInjector;

import viewmodel.HiltViewModelFactory;

/**
 * Has no members; it exists for the interfaces it implements.
 */
public abstract class FragmentComponent implements FragmentLevel, HiltViewModelFactory.FragmentEntry, ViewComponentManager.ViewWithFragmentBuilderEntry, ComponentMarker, TimerFragmentInjector, ExtraFragmentInjector, AlertsFragmentComponent, AlarmInfoFragmentComponent, HistoryFragmentInjector, FeatureFragmentInjector, ColorPickerFragmentInjector, RingtonePickerFragmentInjector, SettingsFragmentInjector, ThemePickerFragmentInjector, WatchFaceTypeFragmentInjector, ShortcutDetailsFragmentInjector, ShortcutConfigurationFragmentInjector, ShortcutsFragmentInjector {
}
