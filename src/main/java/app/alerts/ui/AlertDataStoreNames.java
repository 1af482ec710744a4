package app.alerts.ui;

public abstract class AlertDataStoreNames
{
  /**
   * A view-model key; holds the same value as AlertSettingsNames.KEY, keep the two equal.
   */
  public static String KEY = "app.alerts.ui.AlertsViewModel";
}
