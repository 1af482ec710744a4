// Stand-in for the internals of the User Messaging Platform SDK (see ConsentCore): shows a loaded
// consent form on the activity it was loaded for.
package app.consentcore;

import android.app.Activity;

import app.consent.ConsentForm;
import app.consent.UserMessagingPlatform;

public final class ConsentFormLoadHandler implements UserMessagingPlatform.ConsentFormLoadListener {

    private final Activity activity;

    private final ConsentForm.OnConsentFormDismissedListener listener;

    public ConsentFormLoadHandler(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onConsentFormLoaded(ConsentForm consentForm) {
        consentForm.show(activity, listener);
    }
}
