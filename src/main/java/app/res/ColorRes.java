/*
 * Holds resource ids as mutable static ints. The named fields copy boolean resource ids from
 * R.bool, such as the defaults and kIsDualPane, while the id_ fields hold literal numbers.
 */
package app.res;

import de.obtato.timebox.R;

public abstract class ColorRes {
    public static int id_7f050003 = 2131034115;
    public static int id_7f050008 = 2131034120;
    public static int id_7f050009 = 2131034121;
    public static int id_7f05000a = 2131034122;
    public static int id_7f05000b = 2131034123;
    public static int id_7f05000c = 2131034124;

    public static int ALARM_VOLUME_DEFAULT = R.bool.ALARM_VOLUME_DEFAULT;
    public static int AUTO_START_DEFAULT = R.bool.AUTO_START_DEFAULT;
    public static int MEDIA_VOLUME_DEFAULT = R.bool.MEDIA_VOLUME_DEFAULT;
    public static int RINGTONE_DEFAULT = R.bool.RINGTONE_DEFAULT;
    public static int SNOOZE_DEFAULT = R.bool.SNOOZE_DEFAULT;
    public static int kIsDualPane = R.bool.kIsDualPane;
}
