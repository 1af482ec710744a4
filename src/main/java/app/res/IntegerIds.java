/*
 * One integer resource id, exposed as a static field.
 */
package app.res;

import de.obtato.timebox.R;

/**
 * Integer ids, each the R integer of the same name.
 */
public abstract class IntegerIds {
    public static int alert_columns = R.integer.alert_columns;
}
