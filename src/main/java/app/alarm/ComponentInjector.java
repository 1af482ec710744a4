package app.alarm;

/**
 * Receives the wrapper to inject into; AlertSource inherits this contract.
 */
public interface ComponentInjector
{
  public void inject(AlarmModifier wrapper);
}
