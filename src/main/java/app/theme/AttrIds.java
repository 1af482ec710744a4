/*
 * Takes attribute ids from Material's R class, not the app's, under shorter names; the actual
 * durations and easing come from resolving each attribute against the current theme.
 */
package app.theme;

import com.google.android.material.R;

/**
 * Motion theme attributes: Material's durations and its standard decelerate easing.
 */
public abstract class AttrIds {
    public static int motionDurationLong = R.attr.motionDurationLong1;
    public static int motionDurationMedium = R.attr.motionDurationMedium1;
    public static int motionDurationShort = R.attr.motionDurationShort1;
    public static int motionInterpolator = R.attr.motionEasingStandardDecelerateInterpolator;
}
