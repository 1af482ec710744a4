/*
 * Binds a constraint-layout host screen made of a content frame, a fragment container for
 * navigation, a bottom navigation bar and three views that may be absent. bind requires the frame,
 * the container and the bar, and throws on the first one missing. title, divider and spacer are
 * looked up without checks and can be null. Both inflate overloads create the layout from
 * LayoutIds.navHost and go through bind.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

/**
 * View binding for the navigation host layout.
 */
public final class NavHostBinding {
    /** A frame layout used for additional content */
    public final FrameLayout contentFrame;

    /** An optional title view */
    public final TextView title;

    /** An optional divider */
    public final View divider;

    /** The navigation host */
    public final FragmentContainerView navHost;

    /** The bottom navigation */
    public final com.google.android.material.navigation.NavigationBarView bottomNav;

    /** An optional spacer view */
    public final View spacer;

    /**
     * Public as well as returned by getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    private NavHostBinding(
        final ConstraintLayout rootView,
        final FrameLayout contentFrame,
        final TextView title,
        final View divider,
        final FragmentContainerView navHost,
        final com.google.android.material.navigation.NavigationBarView bottomNav,
        final View spacer
    ) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.title = title;
        this.divider = divider;
        this.navHost = navHost;
        this.bottomNav = bottomNav;
        this.spacer = spacer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static NavHostBinding bind(final View rootView) {
        int id;

        missingId: {
            id = ViewIds.contentFrame;
            final var contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            // Optional lookups bypass id, so a missing title, divider or spacer is stored as null
            // instead of aborting, and the error message always names a required view.
            final var title = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.title);

            final var divider = ViewBindings.findChildViewById(rootView, ViewIds.divider);

            id = ViewIds.navHost;
            final var navHost = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (navHost == null) {
                break missingId;
            }

            id = ViewIds.bottomNav;
            final var bottomNav = (com.google.android.material.navigation.NavigationBarView) ViewBindings.findChildViewById(rootView, id);
            if (bottomNav == null) {
                break missingId;
            }

            final var spacer = ViewBindings.findChildViewById(rootView, ViewIds.spacer);

            // The cast happens only after all required children are found, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view error.
            return new NavHostBinding((ConstraintLayout) rootView, contentFrame, title, divider, navHost, bottomNav, spacer);
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public static NavHostBinding inflate(final LayoutInflater inflater) {
        // A null parent with attachToParent false skips addView and lets the inflater build the
        // root without parent layout parameters.
        return inflate(inflater, null, false);
    }

    public static NavHostBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final var root = inflater.inflate(LayoutIds.navHost, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
