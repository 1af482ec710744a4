/*
 * Four vibration choices, each with a string code, an index and an array of timings. The codes "0"
 * to "3" and the indices 0 to 3 follow declaration order, so code, index and ordinal agree. NONE
 * carries an empty array.
 */
package app.alarm;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VibrationPattern
{
  /** Do not vibrate at all. */
  NONE("0", 0, new long[] {  }),

  /** Short vibration pattern. */
  SHORT("1", 1, new long[] { 0, 400 }),

  /** Default pattern. */
  DEFAULT("2", 2, new long[] { 0, 600, 200, 300, 200, 600 }),

  /** Long pattern. */
  LONG("3", 3, new long[] { 0, 600, 200, 300, 200, 600, 200, 600, 200, 300, 200, 600 });

  /**
   * Built once from values() when the class loads, so getEntries returns the same list on each
   * call.
   */
  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String code;
  private final int index;
  private final long[] timings;


  private VibrationPattern(String code, int index, long[] timings)
  {
    this.code = code;
    this.index = index;
    this.timings = timings;
  }


  public static EnumEntries getEntries()
  {
    return entries;
  }


  /**
   * Returns the timings of this vibration pattern.
   */
  public final long[] getTimings()
  {
    // Returns the array itself, so a caller that writes into it changes the constant for every
    // later user.
    return timings;
  }


  public final int getIndex()
  {
    return index;
  }


  public final String getCode()
  {
    return code;
  }
}
