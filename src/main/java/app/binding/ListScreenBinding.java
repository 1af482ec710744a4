/*
 * Binds a linear-layout screen holding a floating action button, a title, a recycler view, a
 * placeholder frame, footer text and a toggle switch, and gives typed references to each. inflate
 * creates the hierarchy from LayoutIds.alertsScreen and hands its root to bind. bind looks up all
 * six children in order and throws on the first one missing, so every field of a returned binding
 * is non-null.
 */
package app.binding;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding for the alerts screen layout.
 */
public final class ListScreenBinding {
    /** A floating action button */
    public final FloatingActionButton fab;

    /** A title text view */
    public final TextView title;

    /** Main content, a recycler view */
    public final RecyclerView recyclerView;

    /** A placeholder frame */
    public final FrameLayout placeholder;

    /** A footer text view */
    public final TextView footerText;

    /** A toggle switch */
    public final SwitchMaterial toggle;

    /**
     * Holds the typed root returned by getRoot; bind casts the incoming view to LinearLayout, so a
     * root of any other type fails with ClassCastException.
     */
    private final LinearLayout rootView;

    private ListScreenBinding(
        final LinearLayout rootView,
        final FloatingActionButton fab,
        final TextView title,
        final RecyclerView recyclerView,
        final FrameLayout placeholder,
        final TextView footerText,
        final SwitchMaterial toggle
    ) {
        this.rootView = rootView;
        this.fab = fab;
        this.title = title;
        this.recyclerView = recyclerView;
        this.placeholder = placeholder;
        this.footerText = footerText;
        this.toggle = toggle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListScreenBinding bind(final View rootView) {
        int id;

        // Each required lookup writes its ID into id before searching, and a null result breaks
        // out of this block to the throw below; for example, a missing placeholder leaves id at
        // ViewIds.placeholder, and that resource name ends up in the message.
        missingId: {
            id = ViewIds.fab;
            final var fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = ViewIds.listTitle;
            final var title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            final var recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.placeholder;
            final var placeholder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            final var footer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ViewIds.toggle;
            final var toggle = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            return new ListScreenBinding((LinearLayout) rootView, fab, title, recyclerView, placeholder, footer, toggle);
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public static ListScreenBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because inflate would otherwise
        // return the parent instead of the new root that bind needs; passing parent still lets the
        // inflater build layout parameters for the root.
        final var root = inflater.inflate(LayoutIds.alertsScreen, parent, false);

        // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
