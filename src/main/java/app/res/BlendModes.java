/*
 * Wraps the construction of a BlendModeColorFilter. These platform classes exist only from API
 * level 29.
 */
package app.res;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class BlendModes {
    public static BlendModeColorFilter createColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }
}
