/*
 * isEnabled has no condition and returns true on every call.
 */
package app.alerts.ui;

public abstract class FeatureToggles
{
  public static boolean isEnabled()
  {
    return true;
  }
}
