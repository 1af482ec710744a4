/*
 * Holds one fixed interval: 14 days, which is 1,209,600,000 milliseconds.
 */
package app.alarm;

import java.util.concurrent.TimeUnit;

public abstract class RetentionPolicy
{
  private static final long ratingIntervalMillis = TimeUnit.DAYS.toMillis(14);


  public static final long getRatingIntervalMillis()
  {
    return ratingIntervalMillis;
  }
}
