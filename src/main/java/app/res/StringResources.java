/*
 * Eight string ids as static fields; each field name equals its resource name, so renaming a
 * string means renaming its field here too.
 */
package app.res;

import de.obtato.timebox.R;

/**
 * String ids, each the R string of the same name.
 */
public abstract class StringResources {
    public static int alarmDefaultText = R.string.alarmDefaultText;
    public static int alarmLabelText = R.string.alarmLabelText;
    public static int alarmTimeText = R.string.alarmTimeText;
    public static int cancelActionText = R.string.cancelActionText;
    public static int channelName = R.string.channelName;
    public static int pause = R.string.pause;
    public static int repeatActionText = R.string.repeatActionText;
    public static int stop = R.string.stop;
}
