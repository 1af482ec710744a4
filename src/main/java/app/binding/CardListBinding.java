/*
 * Holds typed references to the views of the card-list layout, so callers can use them without
 * repeated lookups. inflate builds the view tree from LayoutIds.cardList, optionally attaches it
 * to a parent, and passes the tree to bind. bind looks up each required child by ID in a fixed
 * order and builds a nested AppBarBinding for the app bar view. It either returns a fully
 * populated instance or throws, naming the first view it could not find. All fields are final, so
 * an instance does not change after construction.
 */
package app.binding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CardListBinding {
    /**
     * Root of the bound tree. bind casts rootView to CoordinatorLayout, so a layout whose root is
     * another type fails there with ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout root;

    /**
     * Nested binding built by AppBarBinding.bind from the view found under ViewIds.appBar, not a
     * view itself.
     */
    @NonNull
    public final AppBarBinding header;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final MaterialButton button;

    /**
     * title is bound from ViewIds.listTitle and subtitle from ViewIds.listSubtitle.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final RecyclerView list;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private CardListBinding(
        @NonNull
        CoordinatorLayout root,
        @NonNull
        AppBarBinding header,
        @NonNull
        MaterialCardView card,
        @NonNull
        FloatingActionButton fab,
        @NonNull
        MaterialButton button,
        @NonNull
        TextView title,
        @NonNull
        TextView subtitle,
        @NonNull
        RecyclerView list
    ) {
        this.root = root;
        this.header = header;
        this.card = card;
        this.fab = fab;
        this.button = button;
        this.title = title;
        this.subtitle = subtitle;
        this.list = list;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent with attachToRoot false still lets parent supply layout parameters, while
        // inflate returns the layout's own root rather than parent, which bind needs. If
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.cardList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static CardListBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup being attempted. Every break out of the labelled
        // block leaves it at the first view that came back null, and the message after the block
        // reports that view.
        int id;
        missingId: {
            id = ViewIds.appBar;

            // findChildViewById searches the descendants of rootView and returns null when no view
            // has this ID.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView != null) {
                AppBarBinding header = AppBarBinding.bind(headerView);

                id = ViewIds.listCard;

                MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
                if (card != null) {
                    id = ViewIds.listFab;

                    FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
                    if (fab != null) {
                        id = ViewIds.listButton;

                        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
                        if (button != null) {
                            id = ViewIds.listTitle;

                            TextView title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                id = ViewIds.listSubtitle;

                                TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                                if (subtitle != null) {
                                    id = ViewIds.list;

                                    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                                    if (list != null) {
                                        // Reached only when all seven lookups succeeded.
                                        return new CardListBinding((CoordinatorLayout) rootView, header, card, fab, button, title, subtitle, list);
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Example: if card and fab are found but listButton is absent, id is ViewIds.listButton
        // here. The message then ends with that resource's name in getResourceName's
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
