/*
 * Binds the ad privacy layout and holds its ScrollView root and four required child views as
 * fields. inflate builds the view tree and hands it to bind. bind looks up each child by id and
 * fails with the resource name of the first missing one, so a binding never holds a null view.
 */
package databinding;

import de.obtato.timebox.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the ad privacy layout, fragment_ads.
 */
public final class FragmentAdsBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView privacyText;

    @NonNull
    public final SwitchCompat personalizedSwitch;

    @NonNull
    public final TextView personalizedStatus;

    @NonNull
    public final Button privacyButton;

    private FragmentAdsBinding(@NonNull final ScrollView rootView, @NonNull final TextView privacyText,
                               @NonNull final SwitchCompat personalizedSwitch,
                               @NonNull final TextView personalizedStatus, @NonNull final Button privacyButton) {
        this.rootView = rootView;
        this.privacyText = privacyText;
        this.personalizedSwitch = personalizedSwitch;
        this.personalizedStatus = personalizedStatus;
        this.privacyButton = privacyButton;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                             final boolean attachToParent) {
        // Inflating with attachToParent false still uses parent to build the layout params. The
        // view is then added by hand, so parent must not be null when attachToParent is true.
        final var root = inflater.inflate(R.layout.fragment_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdsBinding bind(@NonNull final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to the view that
        // was not found. The code after the block turns that id into the error message.
        missingId: {
            id = R.id.privacy_text;
            final TextView privacyText = ViewBindings.findChildViewById(rootView, id);
            if (privacyText == null) {
                break missingId;
            }
            id = R.id.personalized_switch;
            final SwitchCompat personalizedSwitch = ViewBindings.findChildViewById(rootView, id);
            if (personalizedSwitch == null) {
                break missingId;
            }
            id = R.id.personalized_status;
            final TextView personalizedStatus = ViewBindings.findChildViewById(rootView, id);
            if (personalizedStatus == null) {
                break missingId;
            }
            id = R.id.privacy_button;
            final Button privacyButton = ViewBindings.findChildViewById(rootView, id);
            if (privacyButton == null) {
                break missingId;
            }
            // rootView must be the ScrollView root of fragment_ads. Any other view type fails the
            // cast with ClassCastException.
            return new FragmentAdsBinding((ScrollView) rootView, privacyText, personalizedSwitch, personalizedStatus,
                    privacyButton);
        }
        // Reached only through a break. The message names the missing view by its full resource
        // name, so a missing personalized_switch reports that id.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
