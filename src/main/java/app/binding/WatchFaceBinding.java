/*
 * Binds a constraint-layout screen containing a button, a slide-to-act control, two text views and
 * a custom watch face view. bind resolves all five children in a fixed order and throws
 * NullPointerException naming the first missing ID, so every field of a returned binding is
 * non-null. Both inflate overloads first build the hierarchy from LayoutIds.alarmScreen.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.ncorti.slidetoact.SlideToActView;

import de.obtato.timebox.view.WatchFaceView;

/**
 * View binding for the watch face layout.
 */
public final class WatchFaceBinding {
    /** A view representing the watch face */
    public final WatchFaceView watchFace;

    /** A button on the watch face */
    public final MaterialButton button;

    /** A slide-to-act view */
    public final SlideToActView buttonStop;

    /** Main text view */
    public final TextView time;

    /** Subtitle text view */
    public final TextView subtitleView;

    public final ConstraintLayout rootView;

    /**
     * Parameters are stored under different field names: slider goes to buttonStop and titleView
     * goes to time, so code reading those fields gets the views found under ViewIds.slider and
     * ViewIds.titleView.
     */
    private WatchFaceBinding(
        final ConstraintLayout rootView,
        final MaterialButton button,
        final SlideToActView slider,
        final TextView titleView,
        final TextView subtitleView,
        final WatchFaceView watchFace
    ) {
        this.rootView = rootView;
        this.button = button;
        this.buttonStop = slider;
        this.time = titleView;
        this.subtitleView = subtitleView;
        this.watchFace = watchFace;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WatchFaceBinding bind(final View rootView) {
        int id;

        // id is overwritten before each required lookup; if the button and slider are found but
        // titleView is not, the block exits with id equal to ViewIds.titleView and the throw
        // reports that resource name.
        missingId: {
            id = ViewIds.button;
            final var button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.slider;
            final var slider = (SlideToActView) ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = ViewIds.titleView;
            final var titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.subtitleView;
            final var subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.watchFace;
            final var watchFace = (WatchFaceView) ViewBindings.findChildViewById(rootView, id);
            if (watchFace == null) {
                break missingId;
            }

            return new WatchFaceBinding((ConstraintLayout) rootView, button, slider, titleView, subtitleView, watchFace);
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public static WatchFaceBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WatchFaceBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not parent; when
        // attachToParent is true the root is added by hand, and parent must then be non-null.
        final var root = inflater.inflate(LayoutIds.alarmScreen, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
