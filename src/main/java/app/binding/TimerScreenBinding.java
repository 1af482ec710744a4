/*
 * Holds typed references to the timer screen under a ConstraintLayout root. These are
 * remaining-time and end-time texts, a close button, a floating action button, a frame, a
 * TimerLayout, a WatchFaceView and a nested ToolbarBinding. inflate builds the tree from
 * LayoutIds.timerScreen and passes it to bind. bind resolves all eight entries in sequence and
 * returns an instance only when each one exists. Unlike ScrollFormBinding, the toolbar here is
 * required, so a missing toolbar view stops binding.
 */
package app.binding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.obtato.timebox.view.TimerLayout;
import de.obtato.timebox.view.WatchFaceView;

/**
 * Binding for layout with timer screen.
 */
public final class TimerScreenBinding {
    /**
     * bind casts rootView to ConstraintLayout, so any other root class throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView remainingTime;

    @NonNull
    public final ImageButton closeButton;

    /**
     * Bound from ViewIds.timerFab, which is a different ID from the ViewIds.listFab used by
     * CardListBinding.fab.
     */
    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final TextView endTime;

    /**
     * TimerLayout and WatchFaceView are app view classes. The lookups in bind assign to these
     * types, so the layout must use these classes or their subclasses, or a ClassCastException
     * follows.
     */
    @NonNull
    public final TimerLayout timerLayout;

    /**
     * Nested binding built by ToolbarBinding.bind from the view under ViewIds.toolbar; unlike the
     * other fields it is not itself a View.
     */
    @NonNull
    public final ToolbarBinding footer;

    @NonNull
    public final WatchFaceView watchFace;

    /**
     * Private; only bind constructs instances, after checking each argument for null.
     */
    private TimerScreenBinding(
        @NonNull
        ConstraintLayout root,
        @NonNull
        TextView remainingTime,
        @NonNull
        ImageButton closeButton,
        @NonNull
        FloatingActionButton fab,
        @NonNull
        FrameLayout frame,
        @NonNull
        TextView endTime,
        @NonNull
        TimerLayout timerLayout,
        @NonNull
        ToolbarBinding footer,
        @NonNull
        WatchFaceView watchFace
    ) {
        this.root = root;
        this.remainingTime = remainingTime;
        this.closeButton = closeButton;
        this.fab = fab;
        this.frame = frame;
        this.endTime = endTime;
        this.timerLayout = timerLayout;
        this.footer = footer;
        this.watchFace = watchFace;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TimerScreenBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false so that inflate returns the inflated root for bind rather than
        // parent. parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        View view = inflater.inflate(LayoutIds.timerScreen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Lookup order is remainingTime, closeButton, timerFab, timerFrame, endTime, timerLayout,
     * toolbar, watchFace. The first absent view is reported.
     */
    @NonNull
    public static TimerScreenBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so its value at a break is the ID of the view that was
        // missing.
        int id;
        missingId: {
            id = ViewIds.remainingTime;

            TextView remainingTime = ViewBindings.findChildViewById(rootView, id);
            if (remainingTime != null) {
                id = ViewIds.closeButton;

                ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
                if (closeButton != null) {
                    id = ViewIds.timerFab;

                    FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
                    if (fab != null) {
                        id = ViewIds.timerFrame;

                        FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
                        if (frame != null) {
                            id = ViewIds.endTime;

                            TextView endTime = ViewBindings.findChildViewById(rootView, id);
                            if (endTime != null) {
                                id = ViewIds.timerLayout;

                                TimerLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
                                if (timerLayout != null) {
                                    id = ViewIds.toolbar;

                                    View footerView = ViewBindings.findChildViewById(rootView, id);
                                    if (footerView != null) {
                                        // The toolbar's binding is built before watchFace is
                                        // looked up, so ToolbarBinding.bind still runs even when
                                        // watchFace turns out to be missing.
                                        ToolbarBinding footer = ToolbarBinding.bind(footerView);

                                        id = ViewIds.watchFace;

                                        WatchFaceView watchFace = ViewBindings.findChildViewById(rootView, id);
                                        if (watchFace != null) {
                                            // Reached only when the seven views and the toolbar's
                                            // nested binding are all present.
                                            return new TimerScreenBinding((ConstraintLayout) rootView, remainingTime, closeButton, fab, frame, endTime, timerLayout, footer, watchFace);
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
            break missingId;
        }
        // Example: if everything up to timerLayout exists but the toolbar view is absent, id is
        // ViewIds.toolbar. ToolbarBinding.bind is never called and watchFace is not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
