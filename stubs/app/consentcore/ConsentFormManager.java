// Stand-in for the internals of the User Messaging Platform SDK (see ConsentCore): loads the consent
// form and shows the privacy options form. Both need updated consent information and a network
// connection, else they report the SDK's FormError.
package app.consentcore;

import android.app.Activity;

import app.consent.ConsentForm;
import app.consent.FormError;
import app.consent.UserMessagingPlatform;

public final class ConsentFormManager {

    private final ConsentCore core;

    ConsentFormManager(ConsentCore core) {
        this.core = core;
    }

    public void loadAndShow(final ConsentFormLoadHandler loadHandler, final UserMessagingPlatform.ConsentFormDismissedListener failureListener) {
        final FormError error = check("No consent form is available");
        ConsentCore.onMainThread(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    failureListener.onConsentFormDismissed(error);
                } else {
                    loadHandler.onConsentFormLoaded(core.new DialogForm());
                }
            }
        });
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        FormError error = check("Privacy options form is not available");
        if (error != null) {
            listener.onConsentFormDismissed(error);
        } else {
            core.new DialogForm().show(activity, listener);
        }
    }

    private FormError check(String unavailable) {
        if (!core.information().isConsentFormAvailable()) {
            return new FormError(ConsentCore.INVALID_OPERATION, unavailable + ": request consent information first");
        }
        if (!core.isConnected()) {
            return new FormError(ConsentCore.INTERNET_ERROR, "No network connection");
        }
        return null;
    }
}
