/*
 * Binds a layout with a ConstraintLayout root, exposing a title, an icon, a subtitle and a value
 * view. inflate builds the tree and passes it to bind. bind checks the four children in order
 * (title, icon, subtitle, value) and throws naming the first missing ID. Otherwise it returns a
 * binding whose fields are final references to those views.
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

public final class TextImageBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView valueView;

    /**
     * titleView comes first among the child parameters although it is declared last among the
     * fields. With three TextView parameters, arguments passed in the wrong slots would still
     * compile, so the call in bind must keep this order.
     */
    private TextImageBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView titleView,
                             @NonNull final ImageView iconView, @NonNull final TextView subtitleView,
                             @NonNull final TextView valueView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextImageBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                           final boolean attachToParent) {
        // Inflated detached so a null parent is allowed when attachToParent is false.
        final var root = inflater.inflate(LayoutIds.textImage, parent, false);
        if (attachToParent) {
            // parent must be non-null here, because this line runs only when attachToParent is
            // true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextImageBinding bind(@NonNull final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A missing child breaks out with id holding its ID, which the code after the block uses
        // for the error.
        missingId: {
            // The title is checked first, so it is the ID reported when several views are missing.
            id = ViewIds.titleView;
            final TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = ViewIds.icon;
            final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = ViewIds.subtitle;
            final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            id = ViewIds.value;
            final TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new TextImageBinding(
                    (ConstraintLayout)rootView,
                    titleView,
                    iconView,
                    subtitleView,
                    valueView
            );
        }
        // id is the first required child ID that had no match.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
