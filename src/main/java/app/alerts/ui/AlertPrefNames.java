package app.alerts.ui;

public abstract class AlertPrefNames
{
  /**
   * Holds the same value as AlertStoreNames.PREFS_NAME; keep the two equal.
   */
  public static String PREFS_NAME = "de.obtato.timebox.alerts.AlertViewModel";
}
