/*
 * One plurals id, for use with getQuantityString.
 */
package app.res;

import de.obtato.timebox.R;

/**
 * Plurals ids, each the R plurals of the same name.
 */
public abstract class PluralResources {
    public static int remindCountPlural = R.plurals.remindCountPlural;
}
