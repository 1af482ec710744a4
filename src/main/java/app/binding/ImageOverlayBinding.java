/*
 * Binds an overlay layout with a FrameLayout root, three image views and a text label. inflate
 * builds the tree and passes it to bind. bind requires all four children, checking the images
 * first to last and then the label, and throws naming the first missing ID. The returned binding
 * keeps the root for getRoot and the four children as final fields.
 */
package app.binding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class ImageOverlayBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final TextView label;

    private ImageOverlayBinding(@NonNull final FrameLayout rootView, @NonNull final ImageView imageFirst,
                                @NonNull final ImageView imageSecond, @NonNull final ImageView imageThird,
                                @NonNull final TextView label) {
        this.rootView = rootView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.label = label;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageOverlayBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                              final boolean attachToParent) {
        // Inflated detached so a null parent works when attachToParent is false, while a non-null
        // parent still provides layout parameters.
        final var root = inflater.inflate(LayoutIds.imageOverlay, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so parent must not be null then.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageOverlayBinding bind(@NonNull final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this block while id holds the ID it tried, and that ID
        // becomes the error message.
        missingId: {
            id = ViewIds.imageFirst;
            final ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }
            id = ViewIds.imageSecond;
            final ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }
            id = ViewIds.imageThird;
            final ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }
            // The label is found by ViewIds.overlayLabel, so renaming the field does not change
            // which view is bound.
            id = ViewIds.overlayLabel;
            final TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            return new ImageOverlayBinding(
                    (FrameLayout)rootView,
                    imageFirst,
                    imageSecond,
                    imageThird,
                    label
            );
        }
        // Reached only after a break, so id is the first required child that could not be found.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
