/*
 * Defines the consent-state contract: callers read a ConsentStatus and whether a form is
 * available, and requestConsentInfoUpdate reports through a success listener or a failure listener
 * carrying a FormError.
 */
package app.consent;

import android.app.Activity;

public interface ConsentInformation {

    ConsentStatus getConsentStatus();

    boolean isConsentFormAvailable();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, ConsentInfoSuccessListener consentInfoUpdateSuccessListener,
            ConsentInfoFailureListener consentInfoUpdateFailureListener);

    /**
     * UserMessagingPlatform.loadConsentForm loads a form only for REQUIRED; every other value
     * makes it report dismissal at once.
     */
    enum ConsentStatus {
        UNKNOWN,

        NOT_REQUIRED,

        REQUIRED,

        OBTAINED
    }

    interface ConsentInfoSuccessListener {
        void onSuccess();
    }

    interface ConsentInfoFailureListener {
        void onFailure(FormError error);
    }
}
