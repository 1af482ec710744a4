/*
 * isSupported has no condition and returns true on every call.
 */
package app.alerts.ui;

public abstract class PlatformCapabilities
{
  public static boolean isSupported()
  {
    return true;
  }
}
