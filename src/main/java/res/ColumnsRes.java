/*
 * Exposes the integer resource count as a static field that is read at run time.
 */
package res;

import de.obtato.timebox.R;

/**
 * Integer ids for column counts.
 */
public abstract class ColumnsRes {
    public static int count = R.integer.count;
}
