package app.alarm;

/**
 * Read-only view of the alarm's settings. Expiration behaviour, vibration and volume controls come
 * back as their own types rather than raw values.
 */
public interface AlertConfig
{
  /**
   * Returns how many seconds the flash light blinks.
   */
  public int getFlashSeconds();


  /**
   * Returns the uri of the chosen ringtone.
   */
  public String getRingtoneUri();


  /**
   * Returns what happens when the alarm has run out.
   */
  public AlarmBehavior getExpirationBehavior();


  /**
   * Returns the vibration pattern.
   */
  public VibrationPattern getVibrationPattern();


  /**
   * Returns the alarm's volume controls.
   */
  public AlertControls getControls();


  /**
   * Returns how long the alarm sound plays, in milliseconds.
   */
  public int getAlarmDurationMillis();


  /**
   * Returns after how many minutes the alarm reminds again.
   */
  public int getRemindMinutes();


  /**
   * Returns whether the built-in tone plays instead of the ringtone.
   */
  public boolean isDefaultToneEnabled();
}
