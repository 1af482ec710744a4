package app.alerts.ui;

public abstract class AlertSettingsNames
{
  /**
   * A view-model key; holds the same value as AlertDataStoreNames.KEY, keep the two equal.
   */
  public static String KEY = "app.alerts.ui.AlertsViewModel";
}
