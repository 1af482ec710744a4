/*
 * Exposes the face_font font resource id as a static field.
 */
package res;

import de.obtato.timebox.R;

/**
 * Font ids, each the R font of the snake_case name.
 */
public abstract class FontRes {
    public static int faceFont = R.font.face_font;
}
