package app.alerts.ui;

public abstract class AlertPrefNames
{
  /**
   * A view-model key; holds the same value as AlertStoreNames.KEY, keep the two equal.
   */
  public static String KEY = "de.obtato.timebox.alerts.AlertViewModel";
}
