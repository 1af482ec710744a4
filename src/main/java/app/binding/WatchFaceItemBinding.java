/*
 * inflate builds the watch-face layout without attaching it, adds it to parent when asked, and
 * passes it to bind. bind fetches the background, time, day and watch-face views in that order and
 * builds the binding only when all four are present. Callers therefore get either complete
 * non-null fields or an exception naming the first missing ID.
 */
package app.binding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import de.obtato.timebox.view.WatchFaceView;

/**
 * Holds typed references to the watch face layout, rooted at a ConstraintLayout and including a
 * custom WatchFaceView.
 */
public final class WatchFaceItemBinding {
    /**
     * Returned by getRoot: the view that inflate created or that bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under ViewIds.background.
     */
    @NonNull
    public final ImageView backgroundImage;

    /**
     * Found under ViewIds.time.
     */
    @NonNull
    public final TextView timeView;

    /**
     * Found under ViewIds.day.
     */
    @NonNull
    public final TextView dayView;

    /**
     * Found under ViewIds.watchFace.
     */
    @NonNull
    public final WatchFaceView watchFace;

    /**
     * Private, so instances come only from bind, which checks every argument first.
     */
    private WatchFaceItemBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageView backgroundImage,
                              @NonNull final TextView timeView, @NonNull final TextView dayView,
                              @NonNull final WatchFaceView watchFace) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.timeView = timeView;
        this.dayView = dayView;
        this.watchFace = watchFace;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only if attachToParent is false, because addView is called on it
     * otherwise.
     */
    @NonNull
    public static WatchFaceItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                            final boolean attachToParent) {
        // attachToRoot is false, so the inflated ConstraintLayout is returned rather than the
        // parent.
        final var root = inflater.inflate(LayoutIds.watchFace, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups search below root, so the layout's views are found whether or not root was
        // attached.
        return bind(root);
    }

    @NonNull
    public static WatchFaceItemBinding bind(@NonNull final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = ViewIds.background;
            final ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                // Example: when the background is missing, control leaves here with id still set
                // to ViewIds.background, so the message names that view.
                break missingId;
            }
            id = ViewIds.time;
            final TextView timeView = ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                // Reached when the time view is missing; id is ViewIds.time.
                break missingId;
            }
            id = ViewIds.day;
            final TextView dayView = ViewBindings.findChildViewById(rootView, id);
            if (dayView == null) {
                // Reached when the day view is missing; id is ViewIds.day.
                break missingId;
            }
            id = ViewIds.watchFace;
            // findChildViewById is generic, so the cast happens at this assignment. A view of
            // another type under this ID throws ClassCastException here instead of yielding null.
            final WatchFaceView watchFace = ViewBindings.findChildViewById(rootView, id);
            if (watchFace == null) {
                // Reached when the watch face is missing; id is ViewIds.watchFace.
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new WatchFaceItemBinding(
                    (ConstraintLayout)rootView,
                    backgroundImage,
                    timeView,
                    dayView,
                    watchFace
            );
        }
        // id names the view whose lookup returned null.
        final String resourceName = rootView.getResources().getResourceName(id);
        // No binding is ever partly built: the views found so far are dropped along with the
        // throw.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
