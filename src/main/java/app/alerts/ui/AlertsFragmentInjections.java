package app.alerts.ui;

import app.prefs.BooleanPreference;

import de.obtato.timebox.alerts.AlertsFragment;

public abstract class AlertsFragmentInjections
{
  /**
   * Assigns the single-alert preference to the fragment's preference field.
   */
  public static void injectNavigation(AlertsFragment alertsFragment, BooleanPreference alertSinglePref)
  {
    alertsFragment.isAlertsEnabled = alertSinglePref;
  }
}
