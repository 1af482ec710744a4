package app.alerts.ui;

public abstract class AlertStoreNames
{
  /**
   * A view-model key; holds the same value as AlertPrefNames.KEY, keep the two equal.
   */
  public static String KEY = "de.obtato.timebox.alerts.AlertViewModel";
}
