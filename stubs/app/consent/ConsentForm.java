// Stand-in part of the User Messaging Platform SDK (com.google.android.ump:user-messaging-platform),
// whose API the tree keeps in app.consent: the consent form and its dismissed listener, which
// UserMessagingPlatform takes. The stand-in's form is app.consentcore.ConsentCore.DialogForm.
package app.consent;

import android.app.Activity;

public interface ConsentForm {

    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);

    interface OnConsentFormDismissedListener {
        /**
         * formError is null when the form closed without an error.
         */
        void onConsentFormDismissed(FormError formError);
    }
}
