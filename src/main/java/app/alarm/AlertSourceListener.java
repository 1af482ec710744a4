package app.alarm;

/**
 * The changed source is passed in, so one listener can watch several sources.
 */
public interface AlertSourceListener
{
  /**
   * Callback for changes of an alert source.
   */
  public void onAlertSourceChanged(AlertSource source);
}
