/*
 * Binds a card layout whose root is a MaterialCardView. It exposes a title, four chips, their chip
 * group, a divider, an action button and a close button as typed fields. inflate creates the tree
 * and hands it to bind. bind checks each child in a fixed order and either returns a binding or
 * throws naming the first absent ID. Every exposed field is final and set once, so a binding keeps
 * pointing at the views found when bind ran, even if the tree changes later.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.divider.MaterialDivider;

public final class ChipCardBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Typed as a MaterialButton, unlike closeButton, which is a plain ImageButton.
     */
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final Chip chipFirst;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final Chip chipFourth;

    @NonNull
    public final Chip chipSecond;

    @NonNull
    public final Chip chipThird;

    /**
     * Filled from the child whose ID is ViewIds.imageButton, not from an ID named after this
     * field.
     */
    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final MaterialDivider divider;

    @NonNull
    public final TextView title;

    /**
     * Parameters follow field-name order, not the lookup order in bind. Several Chip parameters
     * sit side by side, so passing two of them in swapped positions would still compile and bind
     * the wrong chip.
     */
    private ChipCardBinding(@NonNull final MaterialCardView rootView, @NonNull final MaterialButton actionButton,
                            @NonNull final Chip chipFirst, @NonNull final Chip chipFourth,
                            @NonNull final ChipGroup chipGroup, @NonNull final Chip chipSecond,
                            @NonNull final Chip chipThird, @NonNull final ImageButton closeButton,
                            @NonNull final MaterialDivider divider, @NonNull final TextView title) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.chipFirst = chipFirst;
        this.chipFourth = chipFourth;
        this.chipGroup = chipGroup;
        this.chipSecond = chipSecond;
        this.chipThird = chipThird;
        this.closeButton = closeButton;
        this.divider = divider;
        this.title = title;
    }

    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChipCardBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                          final boolean attachToParent) {
        // Inflating detached lets a null parent work when attachToParent is false, while a
        // non-null parent still supplies layout parameters.
        final var root = inflater.inflate(LayoutIds.chipCard, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChipCardBinding bind(@NonNull final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Every failed lookup breaks here with id holding the ID it tried, and the code after the
        // block turns that ID into the error message.
        missingId: {
            // The title is checked first, so if several views are missing, the error names the
            // title's ID.
            id = ViewIds.title;
            final TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = ViewIds.chipFirst;
            final Chip chipFirst = ViewBindings.findChildViewById(rootView, id);
            if (chipFirst == null) {
                break missingId;
            }
            id = ViewIds.chipSecond;
            final Chip chipSecond = ViewBindings.findChildViewById(rootView, id);
            if (chipSecond == null) {
                break missingId;
            }
            id = ViewIds.chipThird;
            final Chip chipThird = ViewBindings.findChildViewById(rootView, id);
            if (chipThird == null) {
                break missingId;
            }
            id = ViewIds.chipFourth;
            final Chip chipFourth = ViewBindings.findChildViewById(rootView, id);
            if (chipFourth == null) {
                break missingId;
            }
            // The chip group is looked up after the four chips, so a layout missing both a chip
            // and the group reports the chip.
            id = ViewIds.chipGroup;
            final ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }
            id = ViewIds.divider;
            final MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = ViewIds.actionButton;
            final MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = ViewIds.imageButton;
            final ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            // Arguments are passed in constructor parameter order, not lookup order. The cast
            // throws ClassCastException if the root is not a MaterialCardView.
            return new ChipCardBinding(
                    (MaterialCardView)rootView,
                    actionButton,
                    chipFirst,
                    chipFourth,
                    chipGroup,
                    chipSecond,
                    chipThird,
                    closeButton,
                    divider,
                    title
            );
        }
        // Only reached after a break, so id names the first required child that was not found.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
