package app.alerts.ui;

public abstract class AlertSettingsNames
{
  /**
   * Holds the same value as AlertDataStoreNames.PREFS_NAME; keep the two equal.
   */
  public static String PREFS_NAME = "app.alerts.ui.AlertsViewModel";
}
