/*
 * Exposes five motion dimension resource ids as static int fields copied from R when the class
 * loads. The fields are not final, so callers read them at run time.
 */
package app.theme;

import de.obtato.timebox.R;

/**
 * Dimension ids, each the R dimen of the same name.
 */
public abstract class DimenIds {
    public static int dimensMotionEnd = R.dimen.dimensMotionEnd;
    public static int dimensMotionStart = R.dimen.dimensMotionStart;
    public static int tripleMotionEnd = R.dimen.tripleMotionEnd;
    public static int tripleMotionMiddle = R.dimen.tripleMotionMiddle;
    public static int tripleMotionStart = R.dimen.tripleMotionStart;
}
