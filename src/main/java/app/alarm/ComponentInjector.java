package app.alarm;

/**
 * Told when the timer's alarm goes off; AlertSource inherits this contract.
 */
public interface ComponentInjector
{
  public void onAlarm(AlarmModifier alarm);
}
