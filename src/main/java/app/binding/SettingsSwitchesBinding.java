/*
 * Holds typed references to four repeated setting rows under a FrameLayout root; each row has a
 * ConstraintLayout container, a title, a subtitle and a switch. inflate builds the tree from
 * LayoutIds.settingsSwitches, optionally attaches it, and passes it to bind. bind looks up all
 * sixteen child views row by row, in container, title, subtitle, switch order, and returns an
 * instance only when each one is found. The first absent view stops the search and is named in a
 * NullPointerException. Rows are held as separate fields rather than an array, so adding a row
 * means new fields, four new constructor parameters and four more nested lookups.
 */
package app.binding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout with four switch rows.
 */
public final class SettingsSwitchesBinding {
    /**
     * bind casts rootView to FrameLayout, so a layout with another root class fails with
     * ClassCastException before the constructor runs.
     */
    @NonNull
    private final FrameLayout root;

    /**
     * Row 1's container, found by its own ID. Every lookup is made from rootView, so bind does not
     * check that row 1's title, subtitle and switch sit inside this container.
     */
    @NonNull
    public final ConstraintLayout row1Layout;

    /**
     * Row fields follow a fixed pattern for each row number N: rowNLayout, rowNTitle, rowNSubtitle
     * and rowNSwitch, each bound from the ViewIds constant of the same name.
     */
    @NonNull
    public final TextView row1Title;

    @NonNull
    public final TextView row1Subtitle;

    /**
     * Typed as SwitchCompat, so a view of an unrelated class under ViewIds.row1Switch throws
     * ClassCastException in bind instead of being reported as missing.
     */
    @NonNull
    public final SwitchCompat row1Switch;

    /**
     * Rows 2 to 4 repeat row 1's layout, title, subtitle and switch structure with their own IDs.
     */
    @NonNull
    public final ConstraintLayout row2Layout;

    @NonNull
    public final TextView row2Title;

    @NonNull
    public final TextView row2Subtitle;

    @NonNull
    public final SwitchCompat row2Switch;

    @NonNull
    public final ConstraintLayout row3Layout;

    @NonNull
    public final TextView row3Title;

    @NonNull
    public final TextView row3Subtitle;

    @NonNull
    public final SwitchCompat row3Switch;

    @NonNull
    public final ConstraintLayout row4Layout;

    @NonNull
    public final TextView row4Title;

    @NonNull
    public final TextView row4Subtitle;

    @NonNull
    public final SwitchCompat row4Switch;

    /**
     * Private; the parameter order matches the field order and the call in bind. Many adjacent
     * parameters share the type TextView, so reordering them here without changing bind would
     * still compile but bind views to the wrong fields.
     */
    private SettingsSwitchesBinding(
        @NonNull
        FrameLayout root,
        @NonNull
        ConstraintLayout row1Layout,
        @NonNull
        TextView row1Title,
        @NonNull
        TextView row1Subtitle,
        @NonNull
        SwitchCompat row1Switch,
        @NonNull
        ConstraintLayout row2Layout,
        @NonNull
        TextView row2Title,
        @NonNull
        TextView row2Subtitle,
        @NonNull
        SwitchCompat row2Switch,
        @NonNull
        ConstraintLayout row3Layout,
        @NonNull
        TextView row3Title,
        @NonNull
        TextView row3Subtitle,
        @NonNull
        SwitchCompat row3Switch,
        @NonNull
        ConstraintLayout row4Layout,
        @NonNull
        TextView row4Title,
        @NonNull
        TextView row4Subtitle,
        @NonNull
        SwitchCompat row4Switch
    ) {
        this.root = root;
        this.row1Layout = row1Layout;
        this.row1Title = row1Title;
        this.row1Subtitle = row1Subtitle;
        this.row1Switch = row1Switch;
        this.row2Layout = row2Layout;
        this.row2Title = row2Title;
        this.row2Subtitle = row2Subtitle;
        this.row2Switch = row2Switch;
        this.row3Layout = row3Layout;
        this.row3Title = row3Title;
        this.row3Subtitle = row3Subtitle;
        this.row3Switch = row3Switch;
        this.row4Layout = row4Layout;
        this.row4Title = row4Title;
        this.row4Subtitle = row4Subtitle;
        this.row4Switch = row4Switch;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsSwitchesBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false so that inflate returns the layout's own root for bind rather than
        // parent. parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.settingsSwitches, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SettingsSwitchesBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. The labelled block below nests sixteen checks,
        // and any break leaves id at the first lookup that failed.
        int id;
        missingId: {
            // Row 1 is checked first, so a layout missing views in several rows reports the first
            // missing view of the earliest row.
            id = ViewIds.row1Layout;

            ConstraintLayout row1Layout = ViewBindings.findChildViewById(rootView, id);
            if (row1Layout != null) {
                id = ViewIds.row1Title;

                TextView row1Title = ViewBindings.findChildViewById(rootView, id);
                if (row1Title != null) {
                    id = ViewIds.row1Subtitle;

                    TextView row1Subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (row1Subtitle != null) {
                        id = ViewIds.row1Switch;

                        SwitchCompat row1Switch = ViewBindings.findChildViewById(rootView, id);
                        if (row1Switch != null) {
                            // Row 2 lookups begin only after all four row 1 views are found.
                            id = ViewIds.row2Layout;

                            ConstraintLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
                            if (row2Layout != null) {
                                id = ViewIds.row2Title;

                                TextView row2Title = ViewBindings.findChildViewById(rootView, id);
                                if (row2Title != null) {
                                    id = ViewIds.row2Subtitle;

                                    TextView row2Subtitle = ViewBindings.findChildViewById(rootView, id);
                                    if (row2Subtitle != null) {
                                        id = ViewIds.row2Switch;

                                        SwitchCompat row2Switch = ViewBindings.findChildViewById(rootView, id);
                                        if (row2Switch != null) {
                                            // Row 3 lookups run only when rows 1 and 2 are
                                            // complete.
                                            id = ViewIds.row3Layout;

                                            ConstraintLayout row3Layout = ViewBindings.findChildViewById(rootView, id);
                                            if (row3Layout != null) {
                                                id = ViewIds.row3Title;

                                                TextView row3Title = ViewBindings.findChildViewById(rootView, id);
                                                if (row3Title != null) {
                                                    id = ViewIds.row3Subtitle;

                                                    TextView row3Subtitle = ViewBindings.findChildViewById(rootView, id);
                                                    if (row3Subtitle != null) {
                                                        id = ViewIds.row3Switch;

                                                        SwitchCompat row3Switch = ViewBindings.findChildViewById(rootView, id);
                                                        if (row3Switch != null) {
                                                            // Row 4 is checked last; its views are looked up
                                                            // only when rows 1 to 3 are complete.
                                                            id = ViewIds.row4Layout;

                                                            ConstraintLayout row4Layout = ViewBindings.findChildViewById(rootView, id);
                                                            if (row4Layout != null) {
                                                                id = ViewIds.row4Title;

                                                                TextView row4Title = ViewBindings.findChildViewById(rootView, id);
                                                                if (row4Title != null) {
                                                                    id = ViewIds.row4Subtitle;

                                                                    TextView row4Subtitle = ViewBindings.findChildViewById(rootView, id);
                                                                    if (row4Subtitle != null) {
                                                                        id = ViewIds.row4Switch;

                                                                        SwitchCompat row4Switch = ViewBindings.findChildViewById(rootView, id);
                                                                        if (row4Switch != null) {
                                                                            // Reached only when all sixteen lookups succeeded;
                                                                            // this is the only return in bind.
                                                                            return new SettingsSwitchesBinding((FrameLayout) rootView, row1Layout, row1Title, row1Subtitle, row1Switch, row2Layout, row2Title, row2Subtitle, row2Switch, row3Layout, row3Title, row3Subtitle, row3Switch, row4Layout, row4Title, row4Subtitle, row4Switch);
                                                                        }
                                                                        // Each break from here outward runs only when its
                                                                        // own lookup failed. The breaks differ only in the
                                                                        // id value they leave behind.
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
        // Example: if rows 1 and 2 are complete and row3Subtitle is absent, the search stops after
        // row3Title and id is ViewIds.row3Subtitle. row3Switch and all of row 4 are never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the type thrown for any missing view, as in the other bindings
        // in this package.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
