/*
 * Motion settings for one view. The base constructor first reads the interpolator and durations
 * from the theme, and then this one reads a start and an end dimension as pixel floats.
 */
package motion;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import app.theme.DimenIds;

public class DimensMotion extends MotionBase {

    private final float startDimen;
    private final float endDimen;

    public DimensMotion(@NonNull View view) {
        super(view);

        Resources resources = view.getResources();
        startDimen = resources.getDimension(DimenIds.dimensMotionStart);
        endDimen = resources.getDimension(DimenIds.dimensMotionEnd);
    }
}
