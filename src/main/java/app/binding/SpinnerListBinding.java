/*
 * Holds typed references to a LinearLayout containing a spinner, a switch, a list and a text
 * label. inflate builds it from LayoutIds.spinnerList and delegates to bind. bind looks up the
 * four children by ID and either returns a complete instance or throws, naming the first missing
 * view.
 */
package app.binding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binding for layout with spinner and list.
 */
public final class SpinnerListBinding {
    /**
     * bind casts rootView to LinearLayout, so a layout with another root class throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatSpinner spinner;

    @NonNull
    public final SwitchMaterial toggle;

    /**
     * RecyclerView bound from ViewIds.colorList. The field name differs from the ID, so search for
     * the ID when tracing layout changes.
     */
    @NonNull
    public final RecyclerView list;

    /**
     * label is bound from ViewIds.title. WatchFaceScreenBinding shares that ID, but each lookup is
     * scoped to its own rootView.
     */
    @NonNull
    public final TextView label;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private SpinnerListBinding(
        @NonNull
        LinearLayout root,
        @NonNull
        AppCompatSpinner spinner,
        @NonNull
        SwitchMaterial toggle,
        @NonNull
        RecyclerView list,
        @NonNull
        TextView label
    ) {
        this.root = root;
        this.spinner = spinner;
        this.toggle = toggle;
        this.list = list;
        this.label = label;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpinnerListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false so that inflate returns the inflated root, not parent. parent must
        // be non-null when attachToParent is true, or addView throws NullPointerException.
        View view = inflater.inflate(LayoutIds.spinnerList, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static SpinnerListBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break out of the labelled block leaves it naming the first
        // view that was not found.
        int id;
        missingId: {
            id = ViewIds.spinner;

            AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner != null) {
                id = ViewIds.toggleSwitch;

                SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
                if (toggle != null) {
                    id = ViewIds.colorList;

                    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                    if (list != null) {
                        id = ViewIds.title;

                        TextView label = ViewBindings.findChildViewById(rootView, id);
                        if (label != null) {
                            // All four lookups succeeded.
                            return new SpinnerListBinding((LinearLayout) rootView, spinner, toggle, list, label);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Example: if spinner is found but toggleSwitch is absent, id is ViewIds.toggleSwitch and
        // the message names that resource. colorList and title are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
