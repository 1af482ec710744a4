package app.alerts.ui;

import app.prefs.BooleanPreference;

import de.obtato.timebox.alerts.AlertsFragment;

public abstract class AlertsFragmentInjections
{
  /**
   * Assigns the alerts-enabled preference to the fragment's isAlertsEnabled field.
   */
  public static void injectIsAlertsEnabled(AlertsFragment alertsFragment, BooleanPreference isAlertsEnabled)
  {
    alertsFragment.isAlertsEnabled = isAlertsEnabled;
  }
}
