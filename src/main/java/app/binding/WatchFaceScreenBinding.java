/*
 * inflate creates the watch-face screen detached, attaches it to parent on request, and delegates
 * to bind. bind nests one lookup per view and, once all five are found, builds the binding around
 * the ConstraintLayout root. A missing view leaves the nested blocks through break missingId with
 * id set to that view, and one throw reports it. Either every field is non-null or no binding
 * exists.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.obtato.timebox.view.WatchFaceView;

/**
 * Binding for layout with watch face view.
 */
public final class WatchFaceScreenBinding {
    /**
     * bind() casts the root to ConstraintLayout, so the layout's top element must stay one.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Found under ViewIds.watchFaceBarrier, the first lookup in bind.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * Found under ViewIds.extendedFab.
     */
    @NonNull
    public final ExtendedFloatingActionButton fab;

    /**
     * Found under ViewIds.title.
     */
    @NonNull
    public final TextView title;

    /**
     * divider is bound as a plain View, so any view type with this ID satisfies the lookup.
     */
    @NonNull
    public final View divider;

    /**
     * Found under ViewIds.watchFace, the last lookup.
     */
    @NonNull
    public final WatchFaceView watchFace;

    /**
     * Private; only bind calls it, after every view has been found.
     */
    private WatchFaceScreenBinding(
        @NonNull
        ConstraintLayout root,
        @NonNull
        Barrier barrier,
        @NonNull
        ExtendedFloatingActionButton fab,
        @NonNull
        TextView title,
        @NonNull
        View divider,
        @NonNull
        WatchFaceView watchFace
    ) {
        this.root = root;
        this.barrier = barrier;
        this.fab = fab;
        this.title = title;
        this.divider = divider;
        this.watchFace = watchFace;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must be non-null, because it receives addView.
     */
    @NonNull
    public static WatchFaceScreenBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with false keeps addView below as the single attach.
        View root = inflater.inflate(LayoutIds.watchFaceScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind searches below root, so it works the same whether or not root was added to parent.
        return bind(root);
    }

    /**
     * Lookup order is barrier, fab, title, divider, watchFace. The first absent view is reported.
     */
    @NonNull
    public static WatchFaceScreenBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its last value survives the breaks.
        int id;
        missingId: {
            id = ViewIds.watchFaceBarrier;

            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier != null) {
                id = ViewIds.extendedFab;

                ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
                if (fab != null) {
                    // SpinnerListBinding uses ViewIds.title as well. Each lookup searches only
                    // below its own rootView, so the shared ID does not conflict.
                    id = ViewIds.title;

                    TextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        id = ViewIds.divider;

                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = ViewIds.watchFace;

                            WatchFaceView watchFace = ViewBindings.findChildViewById(rootView, id);
                            if (watchFace != null) {
                                // The cast runs only after every lookup has succeeded.
                                return new WatchFaceScreenBinding((ConstraintLayout) rootView, barrier, fab, title, divider, watchFace);
                            }
                            // Reached when the watch face is missing; id is ViewIds.watchFace.
                            break missingId;
                        }
                        // Reached when the divider is missing; id is ViewIds.divider.
                        break missingId;
                    }
                    // Reached when the title is missing; id is ViewIds.title.
                    break missingId;
                }
                // Reached when the fab is missing; id is ViewIds.extendedFab.
                break missingId;
            }
            // Reached when the barrier is missing; id is still ViewIds.watchFaceBarrier.
            break missingId;
        }
        // id still holds the ID of the failed lookup at this point.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: with the barrier and fab present but no title, the message carries title's
        // resource name and the two views already found are dropped.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
