/*
 * Three-point motion. After the base constructor sets the view, interpolator and durations, it
 * reads start, middle and end dimensions from resources as pixel floats.
 */
package motion;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import app.theme.DimenIds;

public class TripleDimensMotion extends MotionBase {

    private final float startDimen;
    private final float middleDimen;
    private final float endDimen;

    public TripleDimensMotion(@NonNull View view) {
        super(view);

        Resources resources = view.getResources();
        startDimen = resources.getDimension(DimenIds.tripleMotionStart);
        middleDimen = resources.getDimension(DimenIds.tripleMotionMiddle);
        endDimen = resources.getDimension(DimenIds.tripleMotionEnd);
    }
}
