/*
 * Holds typed references to the views of the edit-form layout: a constraint barrier, five labels
 * and two input fields. inflate creates the tree from LayoutIds.editForm, optionally adds it to a
 * parent, and passes it to bind. bind resolves each required child by ID in declaration order and
 * either builds a complete instance or throws for the first missing one. Fields are final and
 * public, so callers read views directly but cannot replace them.
 */
package app.binding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout with two edit fields.
 */
public final class EditFormBinding {
    /**
     * Root returned by getRoot. bind casts rootView to ConstraintLayout, so a different root type
     * throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * A ConstraintLayout helper that other views are constrained against. It is looked up first,
     * so a missing barrier is reported before any missing label.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final EditText input1;

    @NonNull
    public final EditText input2;

    /**
     * Private; bind is the only caller and passes references it has already checked for null.
     */
    private EditFormBinding(
        @NonNull
        ConstraintLayout root,
        @NonNull
        Barrier barrier,
        @NonNull
        TextView label1,
        @NonNull
        TextView label2,
        @NonNull
        TextView label3,
        @NonNull
        TextView label4,
        @NonNull
        TextView label5,
        @NonNull
        EditText input1,
        @NonNull
        EditText input2
    ) {
        this.root = root;
        this.barrier = barrier;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.input1 = input1;
        this.input2 = input2;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static EditFormBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false so that inflate returns the layout's own root rather than parent;
        // the separate addView attaches it when asked. parent must be non-null if attachToParent
        // is true.
        View root = inflater.inflate(LayoutIds.editForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static EditFormBinding bind(@NonNull View rootView) {
        // The labelled block gives an early exit without deep unwinding. Each failed lookup breaks
        // out with id still set to the ID just tried, and every path through the block either
        // returns or breaks.
        int id;
        missingId: {
            id = ViewIds.formBarrier;

            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier != null) {
                id = ViewIds.formLabel1;

                TextView label1 = ViewBindings.findChildViewById(rootView, id);
                if (label1 != null) {
                    id = ViewIds.formLabel2;

                    TextView label2 = ViewBindings.findChildViewById(rootView, id);
                    if (label2 != null) {
                        id = ViewIds.formLabel3;

                        TextView label3 = ViewBindings.findChildViewById(rootView, id);
                        if (label3 != null) {
                            id = ViewIds.formLabel4;

                            TextView label4 = ViewBindings.findChildViewById(rootView, id);
                            if (label4 != null) {
                                id = ViewIds.formLabel5;

                                TextView label5 = ViewBindings.findChildViewById(rootView, id);
                                if (label5 != null) {
                                    id = ViewIds.formInput1;

                                    EditText input1 = ViewBindings.findChildViewById(rootView, id);
                                    if (input1 != null) {
                                        id = ViewIds.formInput2;

                                        EditText input2 = ViewBindings.findChildViewById(rootView, id);
                                        if (input2 != null) {
                                            // All eight child lookups succeeded, so every @NonNull
                                            // constructor argument is satisfied.
                                            return new EditFormBinding((ConstraintLayout) rootView, barrier, label1, label2, label3, label4, label5, input1, input2);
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
        // Example: if formLabel1 through formLabel5 exist but formInput1 does not, id equals
        // ViewIds.formInput1 and the exception names that resource. formInput2 is never checked in
        // that case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
