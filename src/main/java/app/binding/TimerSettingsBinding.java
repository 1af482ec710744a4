/*
 * Binds a timer settings layout with a ConstraintLayout root. It exposes two barriers, two groups,
 * an icon, name and value inputs, a unit label, six text labels, and hour, minute and second
 * number pickers. inflate creates the tree and passes it to bind. bind fetches all seventeen
 * children in a fixed order and throws naming the first ID it cannot find. The barriers and groups
 * are found by ID like any other child, so a layout without one of them makes bind fail even
 * though they are layout helpers rather than content.
 */
package app.binding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

public final class TimerSettingsBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier endBarrier;

    /**
     * A ConstraintLayout Group controls the visibility of the views it references, so changing
     * this group's visibility affects every view it lists.
     */
    @NonNull
    public final Group groupFirst;

    @NonNull
    public final Group groupSecond;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText valueInput;

    @NonNull
    public final NumberPicker hourPicker;

    @NonNull
    public final NumberPicker minutePicker;

    @NonNull
    public final NumberPicker secondPicker;

    @NonNull
    public final Barrier startBarrier;

    @NonNull
    public final TextView unitLabel;

    /**
     * Parameters follow the lookup order in bind, while the body assigns fields in name order. Six
     * TextView parameters sit side by side, and the minute and second pickers share a type, so
     * arguments passed in the wrong positions would compile and bind the wrong views.
     */
    private TimerSettingsBinding(@NonNull final ConstraintLayout rootView, @NonNull final Barrier startBarrier,
                                 @NonNull final Barrier endBarrier, @NonNull final ImageView iconView,
                                 @NonNull final EditText nameInput, @NonNull final EditText valueInput,
                                 @NonNull final TextView unitLabel, @NonNull final Group groupFirst,
                                 @NonNull final Group groupSecond, @NonNull final NumberPicker hourPicker,
                                 @NonNull final TextView labelOne, @NonNull final TextView labelTwo,
                                 @NonNull final TextView labelThree, @NonNull final TextView labelFour,
                                 @NonNull final TextView labelFive, @NonNull final TextView labelSix,
                                 @NonNull final NumberPicker minutePicker, @NonNull final NumberPicker secondPicker) {
        this.rootView = rootView;
        this.endBarrier = endBarrier;
        this.groupFirst = groupFirst;
        this.groupSecond = groupSecond;
        this.iconView = iconView;
        this.labelFive = labelFive;
        this.labelFour = labelFour;
        this.labelOne = labelOne;
        this.labelSix = labelSix;
        this.labelThree = labelThree;
        this.labelTwo = labelTwo;
        this.nameInput = nameInput;
        this.valueInput = valueInput;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
        this.startBarrier = startBarrier;
        this.unitLabel = unitLabel;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimerSettingsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                               final boolean attachToParent) {
        // Inflated detached so a null parent works when attachToParent is false, while a non-null
        // parent still supplies layout parameters.
        final var root = inflater.inflate(LayoutIds.timerSettings, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimerSettingsBinding bind(@NonNull final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Every failed lookup breaks out with id holding the ID that was just tried, and the code
        // after the block reports it by resource name.
        missingId: {
            // The barriers are checked first, so a layout missing both a barrier and a later view
            // reports the barrier.
            id = ViewIds.startBarrier;
            final Barrier startBarrier = ViewBindings.findChildViewById(rootView, id);
            if (startBarrier == null) {
                break missingId;
            }
            id = ViewIds.endBarrier;
            final Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
            if (endBarrier == null) {
                break missingId;
            }
            // The icon is found by ViewIds.settingsIcon, not by an ID matching the field name
            // iconView.
            id = ViewIds.settingsIcon;
            final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = ViewIds.nameInput;
            final EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }
            id = ViewIds.valueInput;
            final EditText valueInput = ViewBindings.findChildViewById(rootView, id);
            if (valueInput == null) {
                break missingId;
            }
            id = ViewIds.unitLabel;
            final TextView unitLabel = ViewBindings.findChildViewById(rootView, id);
            if (unitLabel == null) {
                break missingId;
            }
            // The groups are required here like visible widgets, so removing either one from the
            // layout makes bind throw.
            id = ViewIds.groupFirst;
            final Group groupFirst = ViewBindings.findChildViewById(rootView, id);
            if (groupFirst == null) {
                break missingId;
            }
            id = ViewIds.groupSecond;
            final Group groupSecond = ViewBindings.findChildViewById(rootView, id);
            if (groupSecond == null) {
                break missingId;
            }
            // The hour picker is checked before the six labels and the other two pickers after
            // them. An error therefore names the first missing view in this sequence, not in field
            // order.
            id = ViewIds.hourPicker;
            final NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
            if (hourPicker == null) {
                break missingId;
            }
            id = ViewIds.labelOne;
            final TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }
            id = ViewIds.labelTwo;
            final TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }
            id = ViewIds.labelThree;
            final TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }
            id = ViewIds.labelFour;
            final TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }
            id = ViewIds.labelFive;
            final TextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }
            id = ViewIds.labelSix;
            final TextView labelSix = ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }
            id = ViewIds.minutePicker;
            final NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
            if (minutePicker == null) {
                break missingId;
            }
            id = ViewIds.secondPicker;
            final NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
            if (secondPicker == null) {
                break missingId;
            }
            // Arguments follow the constructor's parameter order, which matches the lookup order
            // above. The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new TimerSettingsBinding(
                    (ConstraintLayout)rootView,
                    startBarrier,
                    endBarrier,
                    iconView,
                    nameInput,
                    valueInput,
                    unitLabel,
                    groupFirst,
                    groupSecond,
                    hourPicker,
                    labelOne,
                    labelTwo,
                    labelThree,
                    labelFour,
                    labelFive,
                    labelSix,
                    minutePicker,
                    secondPicker
            );
        }
        // Only reached through a break, so id is the first of the seventeen required IDs that had
        // no match.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
