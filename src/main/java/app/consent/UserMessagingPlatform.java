/*
 * Static entry point to the consent flow, where each method looks up the shared ConsentCore for
 * the given context. loadConsentForm checks the current ConsentStatus before it touches the form
 * manager, while showPrivacyOptionsForm goes straight to the manager with no status check.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;

import app.consentcore.ConsentCore;
import app.consentcore.ConsentFormLoadHandler;
import app.consentcore.ConsentFormManager;
import app.consentcore.ThreadChecks;

public abstract class UserMessagingPlatform {

    public interface ConsentFormDismissedListener {
        void onConsentFormDismissed(FormError errorOrNull);
    }

    public interface ConsentFormLoadListener {
        void onConsentFormLoaded(ConsentForm consentForm);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return ConsentCore.get(context).getConsentInformation();
    }

    public static void loadConsentForm(Activity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        // Unless consent is required, no form is loaded and the listener is called at once with
        // null.
        if (ConsentCore.get(activity).getConsentInformation().getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            ConsentFormManager formManager = ConsentCore.get(activity).getFormManager();
            // The main-thread check runs only on the form path, after the form manager is fetched
            // but before any load handler is created.
            ThreadChecks.checkMainThread();
            ConsentFormLoadHandler loadHandler = new ConsentFormLoadHandler(activity, onConsentFormDismissedListener);
            // The same listener reaches loadAndShow twice, once wrapped in loadHandler and once as
            // a method reference to onConsentFormDismissed.
            formManager.loadAndShow(loadHandler, onConsentFormDismissedListener::onConsentFormDismissed);
        } else {
            onConsentFormDismissedListener.onConsentFormDismissed(null);
        }
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        ConsentCore.get(activity).getFormManager().showPrivacyOptionsForm(activity, onConsentFormDismissedListener);
    }
}
