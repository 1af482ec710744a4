/*
 * Binds a clock face layout, exposing a face view, a hand image, two icon images, time, date and
 * status text views, and a menu button. The root is kept as a plain View with no cast, so bind
 * accepts any root type. bind checks seven required children in order and throws naming the first
 * missing one. The menu button is also looked up, but it may come back null and is stored as is,
 * so users of the binding must check menuButton before touching it.
 */
package app.binding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class ClockFaceBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View faceView;

    @NonNull
    public final ImageView handImage;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView iconImage;

    /**
     * Null when the bound tree has no child with ViewIds.imageButton. bind never fails because
     * this view is absent.
     */
    @Nullable
    public final ImageButton menuButton;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView timeView;

    /**
     * Parameter order (time, date, status) differs from the field declaration order. The call in
     * bind passes its arguments in this parameter order.
     */
    private ClockFaceBinding(@NonNull final View rootView, @NonNull final View faceView,
                             @NonNull final ImageView handImage, @NonNull final ImageView icon,
                             @NonNull final ImageView iconImage, @Nullable final ImageButton menuButton,
                             @NonNull final TextView timeView, @NonNull final TextView dateView,
                             @NonNull final TextView statusView) {
        this.rootView = rootView;
        this.faceView = faceView;
        this.handImage = handImage;
        this.icon = icon;
        this.iconImage = iconImage;
        this.menuButton = menuButton;
        this.timeView = timeView;
        this.dateView = dateView;
        this.statusView = statusView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ClockFaceBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                           final boolean attachToParent) {
        // Inflated detached so a null parent is allowed unless attachToParent is true.
        final var root = inflater.inflate(LayoutIds.clockFace, parent, false);
        if (attachToParent) {
            // parent must be non-null here, since this runs only when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClockFaceBinding bind(@NonNull final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A failed required lookup breaks out with id holding the ID that was tried.
        missingId: {
            id = ViewIds.face;
            // ViewBindings.findChildViewById searches below rootView, so if the root is not a
            // ViewGroup this first lookup returns null and bind throws naming the face ID.
            final View faceView = ViewBindings.findChildViewById(rootView, id);
            if (faceView == null) {
                break missingId;
            }
            id = ViewIds.handImage;
            final ImageView handImage = ViewBindings.findChildViewById(rootView, id);
            if (handImage == null) {
                break missingId;
            }
            id = ViewIds.icon;
            final ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = ViewIds.iconImage;
            final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            // The menu button is optional and may be absent from this layout.
            final ImageButton menuButton = ViewBindings.findChildViewById(rootView, ViewIds.imageButton);
            // id is reassigned only for required views. The menu lookup never sets it, so a
            // missing menu button can never reach the error below.
            id = ViewIds.time;
            final TextView timeView = ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                break missingId;
            }
            id = ViewIds.day;
            final TextView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }
            id = ViewIds.status;
            final TextView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            // No cast is needed because the field type is View, so any root type is accepted here.
            return new ClockFaceBinding(
                    rootView,
                    faceView,
                    handImage,
                    icon,
                    iconImage,
                    menuButton,
                    timeView,
                    dateView,
                    statusView
            );
        }
        // id is the first required child ID that had no match, never the menu button's ID.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
