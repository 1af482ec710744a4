/*
 * Holds typed references to a scrolling form layout whose root type is left open. The required
 * views are a button, a card, a container and a nested timer-settings binding; a scroll view and a
 * toolbar may be missing. inflate builds the tree from LayoutIds.scrollForm and passes it to bind.
 * bind checks the required views in order, stores optional ones as null when absent, and throws
 * naming the first required view it cannot find.
 */
package app.binding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for a scrolling form layout.
 */
public final class ScrollFormBinding {
    /**
     * Declared as plain View and never cast in bind, so any root view type is accepted.
     */
    @NonNull
    private final View root;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final LinearLayoutCompat container;

    /**
     * Null when the layout has no view with ViewIds.scrollView; callers must check before use.
     */
    @Nullable
    public final ScrollView scrollView;

    /**
     * Nested binding created by TimerSettingsBinding.bind from the required view under
     * ViewIds.timerSettings.
     */
    @NonNull
    public final TimerSettingsBinding header;

    /**
     * Nested ToolbarBinding, or null when no view with ViewIds.toolbar exists.
     */
    @Nullable
    public final ToolbarBinding footer;

    private ScrollFormBinding(
        @NonNull
        View root,
        @NonNull
        MaterialButton button,
        @NonNull
        MaterialCardView card,
        @NonNull
        LinearLayoutCompat container,
        @Nullable
        ScrollView scrollView,
        @NonNull
        TimerSettingsBinding header,
        @Nullable
        ToolbarBinding footer
    ) {
        this.root = root;
        this.button = button;
        this.card = card;
        this.container = container;
        this.scrollView = scrollView;
        this.header = header;
        this.footer = footer;
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ScrollFormBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View view = inflater.inflate(LayoutIds.scrollForm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ScrollFormBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.formButton;

            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ViewIds.formCard;

                MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
                if (card != null) {
                    id = ViewIds.formContainer;

                    LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        // The scroll view and the toolbar are optional and may be absent from the layout
                        id = ViewIds.scrollView;

                        // No null check here. A missing scroll view does not throw, and id is
                        // overwritten on the next step, so the error message can never name it.
                        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                        id = ViewIds.timerSettings;

                        View headerView = ViewBindings.findChildViewById(rootView, id);
                        if (headerView != null) {
                            TimerSettingsBinding header = TimerSettingsBinding.bind(headerView);

                            id = ViewIds.toolbar;

                            View footerView = ViewBindings.findChildViewById(rootView, id);
                            // The ternary skips ToolbarBinding.bind when the toolbar is absent. No
                            // break follows, so id left at ViewIds.toolbar is never reported.
                            ToolbarBinding footer = footerView != null ? ToolbarBinding.bind(footerView) : null;

                            return new ScrollFormBinding(rootView, button, card, container, scrollView, header, footer);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Only formButton, formCard, formContainer or timerSettings can be named here. For
        // example, a missing formCard gives a message ending in that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
