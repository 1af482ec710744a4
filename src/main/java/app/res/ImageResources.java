/*
 * Two bitmap ids; launcherIcon comes from R.mipmap, not R.drawable.
 */
package app.res;

import de.obtato.timebox.R;

/**
 * Bitmap ids: resources read as bitmaps, so each is a PNG.
 */
public abstract class ImageResources {
    public static int alarmLargeIcon = R.drawable.alarm_large_icon;
    public static int launcherIcon = R.mipmap.ic_launcher;
}
