package app.alarm;

/**
 * Read-only view of one alert's settings. Sound, vibration and controls come back as their own
 * types rather than raw values.
 */
public interface AlertConfig
{
  /**
   * Returns the alert's volume.
   */
  public int getVolume();


  /**
   * Returns the alert's title choice.
   */
  public String getTitle();


  /**
   * Returns the alert's sound behavior.
   */
  public AlarmBehavior getSound();


  /**
   * Returns the vibration pattern.
   */
  public VibrationPattern getVibrationPattern();


  /**
   * Returns the alert's controls.
   */
  public AlertControls getControls();


  /**
   * Returns the repeat count.
   */
  public int getRepeatCount();


  /**
   * Returns the priority of this alert.
   */
  public int getPriority();


  /**
   * Returns whether this alert is enabled or not.
   */
  public boolean isEnabled();
}
