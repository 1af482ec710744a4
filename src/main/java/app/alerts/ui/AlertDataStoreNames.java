package app.alerts.ui;

public abstract class AlertDataStoreNames
{
  /**
   * Holds the same value as AlertSettingsNames.PREFS_NAME; keep the two equal.
   */
  public static String PREFS_NAME = "app.alerts.ui.AlertsViewModel";
}
