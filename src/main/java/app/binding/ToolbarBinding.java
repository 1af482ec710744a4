/*
 * Wraps a view that is itself a MaterialToolbar, storing it as both the root and the toolbar field
 * with no child lookup.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding {
    @NonNull
    private final MaterialToolbar rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    private ToolbarBinding(@NonNull final MaterialToolbar rootView,
                           @NonNull final MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull final View rootView) {
        // Casting null succeeds, so without this check a null argument would end up in both
        // fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the view is not a MaterialToolbar.
        return new ToolbarBinding((MaterialToolbar)rootView, (MaterialToolbar)rootView);
    }
}
