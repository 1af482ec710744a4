package app.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * This class centralizes the calculations for drawing a material design shadow.
 */
public class ShadowPainter {

  /**
   * These arrays are static, so every instance shares them, and each draw call rewrites them
   * before use.
   */
  private static final int[] linearColors = new int[3];
  private static final float[] linearPositions = {0, .5f, 1};
  private static final int[] radialColors = new int[4];
  /**
   * Entries 1 and 2 are recomputed for each corner from the padding and the radius.
   */
  private static final float[] radialPositions = {0, 0, .5f, 1};

  private final Path clipPath = new Path();
  private final Paint clearPaint = new Paint();
  private final Paint paint = new Paint();
  private final Paint cornerPaint;
  private final Paint edgePaint;

  private int startColor;
  private int middleColor;
  private int endColor;

  public ShadowPainter() {
    this(Color.BLACK);
  }

  public ShadowPainter(int shadowColor) {
    setShadowColor(shadowColor);

    clearPaint.setColor(Color.TRANSPARENT);
    cornerPaint = new Paint(Paint.DITHER_FLAG);
    cornerPaint.setStyle(Paint.Style.FILL);
    // Copies the corner paint's dither flag and fill style.
    edgePaint = new Paint(cornerPaint);
  }

  /**
   * Draws a shadow corner.
   *
   * @param canvas the canvas to draw the shadow
   * @param matrix the matrix that should be applied
   * @param rect the corner that should be drawn. This Rect will be changed by this draw.
   * @param padding the padding of the shadow
   * @param start the start angle for the shadow
   * @param sweep the angle sweep for the shadow
   */
  public void drawCorner(Canvas canvas, Matrix matrix, RectF rect, int padding, float start, float sweep) {
    // A negative sweep reverses the gradient colors and skips the arc path, the padding inset and
    // the clip.
    boolean drawShadowInsideBounds = sweep < 0;

    // Draw the corner radial gradient.
    Path cornerPath = clipPath;
    if (drawShadowInsideBounds) {
      radialColors[0] = Color.TRANSPARENT;
      radialColors[1] = endColor;
      radialColors[2] = middleColor;
      radialColors[3] = startColor;
    } else {
      cornerPath.rewind();
      cornerPath.moveTo(rect.centerX(), rect.centerY());
      cornerPath.arcTo(rect, start, sweep);
      cornerPath.close();
      // Grows the rect by padding on every side, so the caller's rect is changed.
      rect.inset(-padding, -padding);

      radialColors[0] = Color.TRANSPARENT;
      radialColors[1] = startColor;
      radialColors[2] = middleColor;
      radialColors[3] = endColor;
    }

    float radius = rect.width() / 2;
    // An empty or inverted rect draws nothing, and the padding / radius division below is never
    // reached.
    if (radius <= 0) {
      return;
    }

    // The fraction t marks where the shadow starts along the radius. With padding 4 and radius 16,
    // t is 0.75 and the middle stop is 0.875.
    float t = 1 - padding / radius;
    radialPositions[1] = t;
    radialPositions[2] = (1 - t) / 2 + t;

    RadialGradient gradient = new RadialGradient(rect.centerX(), rect.centerY(), radius, radialColors, radialPositions, Shader.TileMode.CLAMP);

    cornerPaint.setShader(gradient);

    canvas.save();

    canvas.concat(matrix);

    // Scale to the rect's aspect ratio.
    canvas.scale(1, rect.height() / rect.width());

    if (drawShadowInsideBounds == false) {
      // Excludes the inner arc, so only the ring outside it receives the gradient.
      canvas.clipPath(cornerPath, Region.Op.DIFFERENCE);
      canvas.drawPath(cornerPath, clearPaint);
    }

    canvas.drawArc(rect, start, sweep, true, cornerPaint);
    canvas.restore();
  }

  /**
   * Draws a shadow edge (top, left, right, bottom as a part of a rectangle)
   *
   * @param canvas the canvas to draw the shadow.
   * @param matrix the matrix that should be applied.
   * @param rect the edge that should be drawn. This Rect will be changed by this draw.
   * @param padding the padding of the shadow.
   */
  public void drawEdge(Canvas canvas, Matrix matrix, RectF rect, int padding) {
    // Moves the top up by padding and leaves the bottom where it was. The caller's rect is
    // changed.
    rect.bottom += padding;
    rect.offset(0, -padding);

    // The gradient runs from end color at the top to start color at the bottom.
    linearColors[0] = endColor;
    linearColors[1] = middleColor;
    linearColors[2] = startColor;

    LinearGradient gradient = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, linearColors, linearPositions, Shader.TileMode.CLAMP);
    edgePaint.setShader(gradient);

    // Save the canvas.
    canvas.save();
    canvas.concat(matrix);
    canvas.drawRect(rect, edgePaint);

    // Restore the canvas.
    canvas.restore();
  }

  public Paint getPaint() {
    return paint;
  }

  public void setShadowColor(int shadowColor) {
    // 0x44 is 68, and (int) (68 × 0.3) truncates 20.4 to 20.
    startColor = ColorUtils.setAlphaComponent(shadowColor, 0x44);
    middleColor = ColorUtils.setAlphaComponent(shadowColor, (int) (0x44 * .3f));
    endColor = ColorUtils.setAlphaComponent(shadowColor, 0);
    // The color returned by getPaint follows the start color after every change.
    paint.setColor(startColor);
  }

}
