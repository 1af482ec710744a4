/*
 * inflate creates the list-screen layout detached, adds it to parent when asked, and then hands it
 * to bind. bind resolves the app bar, the title and the list in that order, wrapping the app bar
 * in its own AppBarBinding. It returns a binding only when all three exist; otherwise it throws
 * NullPointerException naming the first missing ID.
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

/**
 * Binding for the list screen layout, with an app bar on top.
 */
public final class AppBarListBinding {
    /**
     * bind() casts the root to CoordinatorLayout, so the layout's top element must stay one.
     */
    @NonNull
    private final CoordinatorLayout root;

    /**
     * header wraps the appBar view. That view is handed to AppBarBinding.bind instead of being
     * stored directly.
     */
    @NonNull
    public final AppBarBinding header;

    /**
     * Found under ViewIds.listTitle; the view there must be a TextView.
     */
    @NonNull
    public final TextView title;

    /**
     * Found under ViewIds.list.
     */
    @NonNull
    public final RecyclerView list;

    private AppBarListBinding(
        @NonNull
        CoordinatorLayout root,
        @NonNull
        AppBarBinding header,
        @NonNull
        TextView title,
        @NonNull
        RecyclerView list
    ) {
        this.root = root;
        this.header = header;
        this.title = title;
        this.list = list;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must be non-null, because it receives addView.
     */
    @NonNull
    public static AppBarListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflated with attachToRoot false, so root is the layout's own top view and the addView
        // below is the only attach.
        View root = inflater.inflate(LayoutIds.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Each step sets id before its lookup, so the throw below always names the lookup that failed.
     */
    @NonNull
    public static AppBarListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.appBar;

            // The appBar view is found as a plain View and then passed to AppBarBinding.bind. id
            // moves on to listTitle only after that call returns.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView != null) {
                AppBarBinding header = AppBarBinding.bind(headerView);

                id = ViewIds.listTitle;

                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = ViewIds.list;

                    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                    if (list != null) {
                        // The cast runs only after header, title and list are all present.
                        return new AppBarListBinding((CoordinatorLayout) rootView, header, title, list);
                    }
                    // Reached when the list lookup returns null; id is ViewIds.list.
                    break missingId;
                }
                // Reached when the title is missing; id is ViewIds.listTitle.
                break missingId;
            }
            // Reached when the app bar is missing; id is still ViewIds.appBar.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: a layout without the title throws with listTitle's resource name, and the
        // header already bound is discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
