/*
 * The stored value is negative: two hours is 7200 seconds, so the getter returns -7200.
 */
package app.res;

import java.util.concurrent.TimeUnit;

public abstract class SnoozeDefaults {
    private static final long snoozeDurationSeconds = (-TimeUnit.HOURS.toSeconds(2));

    public static final long getSnoozeDurationSeconds() {
        return snoozeDurationSeconds;
    }
}
