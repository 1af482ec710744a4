/*
 * Gives the WatchFaceView attribute array and its indices as static fields. The array is what
 * obtainStyledAttributes takes; each index then picks its attribute out of the returned TypedArray
 * and means something only together with this array.
 */
package app.res;

import de.obtato.timebox.R;

/**
 * The WatchFaceView styleable: its attribute array and the index of each attribute in it.
 */
public abstract class WatchFaceStyleable {
    public static int[] WatchFaceView = R.styleable.WatchFaceView;
    public static int contrastColor = R.styleable.WatchFaceView_contrastColor;
    public static int flat = R.styleable.WatchFaceView_flat;
    public static int highlightColor = R.styleable.WatchFaceView_highlightColor;
    public static int primaryColor = R.styleable.WatchFaceView_primaryColor;
    public static int secondaryColor = R.styleable.WatchFaceView_secondaryColor;
    public static int secondsLeft = R.styleable.WatchFaceView_secondsLeft;
    public static int title = R.styleable.WatchFaceView_title;
    public static int touchDisabled = R.styleable.WatchFaceView_touchDisabled;
    public static int trackColor = R.styleable.WatchFaceView_trackColor;
}
