/*
 * Holds the view being animated and reads an interpolator and three durations from theme
 * attributes through MotionUtils and the view's Context, passing a default for each. Subclasses
 * get the view and the durations as protected final fields.
 */
package motion;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.theme.AttrIds;

import easing.Easing;

public abstract class MotionBase {

    @NonNull
    protected final View view;
    private final TimeInterpolator interpolator;

    protected final int longDuration;
    protected final int mediumDuration;
    protected final int shortDuration;

    public MotionBase(@NonNull View view) {
        this.view = view;

        Context context = view.getContext();

        this.interpolator = MotionUtils.getInterpolator(context, AttrIds.motionInterpolator, Easing.create(0.0F, 0.0F, 0.0F, 1.0F));
        // The defaults shrink from long to short: 300, then 150, then 100.
        this.longDuration = MotionUtils.getInt(context, AttrIds.motionDurationLong, 300);
        this.mediumDuration = MotionUtils.getInt(context, AttrIds.motionDurationMedium, 150);
        this.shortDuration = MotionUtils.getInt(context, AttrIds.motionDurationShort, 100);
    }
}
