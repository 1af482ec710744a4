/*
 * Wraps an inflated app bar hierarchy whose root is itself the AppBarLayout, and resolves the
 * collapsing toolbar and toolbar children once so callers get typed references. bind is the only
 * way to create an instance, and it fails at once when either child is absent.
 */
package app.binding;

import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding for the app bar layout.
 */
public final class AppBarBinding {
    /** The app bar */
    public final AppBarLayout appBar;

    /** The collapsing toolbar */
    public final CollapsingToolbarLayout collapsingToolbar;

    /** The toolbar */
    public final MaterialToolbar toolbar;

    private final AppBarLayout rootView;

    private AppBarBinding(
        final AppBarLayout rootView,
        final AppBarLayout appBar,
        final CollapsingToolbarLayout collapsingToolbar,
        final MaterialToolbar toolbar
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
    }

    public static AppBarBinding bind(final View rootView) {
        // The root must itself be an AppBarLayout; any other view type throws ClassCastException
        // here, and the same object is stored as both rootView and appBar.
        final var appBar = (AppBarLayout) rootView;

        int id;

        missingId: {
            id = ViewIds.collapsingToolbar;
            final var collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);

            if (collapsingToolbar == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            final var toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);

            if (toolbar == null) {
                break missingId;
            }

            return new AppBarBinding(appBar, appBar, collapsingToolbar, toolbar);
        }

        // id holds the last ID looked up, so when only the toolbar is absent the message names
        // ViewIds.toolbar rather than the collapsing toolbar.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
