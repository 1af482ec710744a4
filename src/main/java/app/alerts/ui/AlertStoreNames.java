package app.alerts.ui;

public abstract class AlertStoreNames
{
  /**
   * Holds the same value as AlertPrefNames.PREFS_NAME; keep the two equal.
   */
  public static String PREFS_NAME = "de.obtato.timebox.alerts.AlertViewModel";
}
