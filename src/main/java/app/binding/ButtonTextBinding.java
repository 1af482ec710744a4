/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes its image button and text
 * label as typed fields. inflate builds the view tree and passes it to bind. bind looks up each
 * required child by ID and throws naming the first one that is missing. Callers that already hold
 * an inflated tree can call bind directly.
 */
package app.binding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ButtonTextBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton actionButton;

    @NonNull
    public final TextView labelView;

    private ButtonTextBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageButton actionButton,
                              @NonNull final TextView labelView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.labelView = labelView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonTextBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                            final boolean attachToParent) {
        // The tree is always inflated detached, so a non-null parent only supplies layout
        // parameters and a null parent is accepted when attachToParent is false.
        final var root = inflater.inflate(LayoutIds.buttonText, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonTextBinding bind(@NonNull final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of this block while id still holds the ID that was just
        // tried, so the code after the block can name it.
        missingId: {
            id = ViewIds.imageActionButton;
            final ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = ViewIds.labelText;
            final TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ButtonTextBinding(
                    (ConstraintLayout)rootView,
                    actionButton,
                    labelView
            );
        }
        // Reached only through a break, so id is the first required ID with no matching child.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
