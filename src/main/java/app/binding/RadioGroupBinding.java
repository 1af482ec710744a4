/*
 * Holds typed references to a layout with three radio options, confirm and cancel buttons, a
 * helper text, an edit field and a footer text. inflate creates the tree from LayoutIds.radioGroup
 * and delegates to bind. bind resolves each child by ID in the same order as the fields are
 * declared. It either returns an instance with all eight views present or throws
 * NullPointerException naming the first one not found.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Binding for layout with radio buttons.
 */
public final class RadioGroupBinding {
    /**
     * bind casts rootView to ConstraintLayout, so a layout with another root class fails with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton confirmButton;

    /**
     * The three radio buttons are each located separately by their own ID; bind looks up no
     * enclosing group for them.
     */
    @NonNull
    public final MaterialRadioButton optionOne;

    @NonNull
    public final MaterialRadioButton optionTwo;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialRadioButton optionThree;

    /**
     * Typed as AppCompatTextView rather than TextView, so the view under ViewIds.helperText must
     * be an AppCompatTextView or a subclass. A mismatch throws ClassCastException at the
     * assignment in bind.
     */
    @NonNull
    public final AppCompatTextView helperText;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView footerText;

    /**
     * Private; only bind constructs instances, after checking every argument for null.
     */
    private RadioGroupBinding(
        @NonNull
        ConstraintLayout root,
        @NonNull
        MaterialButton confirmButton,
        @NonNull
        MaterialRadioButton optionOne,
        @NonNull
        MaterialRadioButton optionTwo,
        @NonNull
        MaterialButton cancelButton,
        @NonNull
        MaterialRadioButton optionThree,
        @NonNull
        AppCompatTextView helperText,
        @NonNull
        EditText editText,
        @NonNull
        TextView footerText
    ) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.cancelButton = cancelButton;
        this.optionThree = optionThree;
        this.helperText = helperText;
        this.editText = editText;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RadioGroupBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false so that inflate returns the inflated root, which bind needs,
        // rather than parent. When attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(LayoutIds.radioGroup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RadioGroupBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up. Any break out of the labelled block leaves it at the
        // first view that was missing, and the code after the block reports it.
        int id;
        missingId: {
            id = ViewIds.confirmButton;

            // Each lookup is typed by its local variable. A view of the wrong class under an ID
            // fails with ClassCastException instead of being reported as missing.
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton != null) {
                id = ViewIds.optionOne;

                MaterialRadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
                if (optionOne != null) {
                    id = ViewIds.optionTwo;

                    MaterialRadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
                    if (optionTwo != null) {
                        id = ViewIds.cancelButton;

                        MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
                        if (cancelButton != null) {
                            id = ViewIds.optionThree;

                            MaterialRadioButton optionThree = ViewBindings.findChildViewById(rootView, id);
                            if (optionThree != null) {
                                id = ViewIds.helperText;

                                AppCompatTextView helperText = ViewBindings.findChildViewById(rootView, id);
                                if (helperText != null) {
                                    id = ViewIds.editText;

                                    EditText editText = ViewBindings.findChildViewById(rootView, id);
                                    if (editText != null) {
                                        id = ViewIds.footerText;

                                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            // Reached only after all eight lookups return
                                            // non-null.
                                            return new RadioGroupBinding((ConstraintLayout) rootView, confirmButton, optionOne, optionTwo, cancelButton, optionThree, helperText, editText, footerText);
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
        // Example: if optionTwo is found but cancelButton is absent, id is ViewIds.cancelButton,
        // and the message is the fixed prefix followed by that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
