package app.alarm;

/**
 * An alert that listeners can observe and that can be cancelled; it is also told of the alarm through
 * ComponentInjector.
 */
public interface AlertSource extends ComponentInjector
{
  /**
   * Adds an alert listener to this alert.
   */
  public void addListener(AlertSourceListener listener);


  /**
   * Removes an alert listener from this alert.
   */
  public void removeListener(AlertSourceListener listener);


  /**
   * Cancels this alert.
   */
  public void cancel();


  /**
   * Returns whether this Alert is currently active or not.
   */
  public boolean isActive();
}
