// Stand-in for the internals of the User Messaging Platform SDK
// (com.google.android.ump:user-messaging-platform), whose API the tree keeps in app.consent under
// the names app.consentcore.* it calls. The real SDK asks Google's server whether consent is needed
// where the device is and shows the publisher's web form; the stand-in has neither. It counts
// consent as required until the user has answered its form once (kept in the app's preferences,
// like the SDK keeps its consent), needs a network connection for an update and for a form as the
// SDK does, and shows a plain dialog as the form. One instance per application.
package app.consentcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import app.consent.ConsentForm;
import app.consent.ConsentInformation;
import app.consent.ConsentRequestParameters;
import app.consent.FormError;

public final class ConsentCore {

    /** FormError codes of the SDK. */
    static final int INTERNET_ERROR = 2;

    static final int INVALID_OPERATION = 3;

    private static ConsentCore instance;

    private final Context context;

    private final Information information;

    private final ConsentFormManager formManager;

    private ConsentCore(Context context) {
        this.context = context;
        this.information = new Information(context.getSharedPreferences("ump-stand-in", Context.MODE_PRIVATE));
        this.formManager = new ConsentFormManager(this);
    }

    public static synchronized ConsentCore get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentCore(app);
        }
        return instance;
    }

    public ConsentInformation getConsentInformation() {
        return information;
    }

    public ConsentFormManager getFormManager() {
        return formManager;
    }

    Information information() {
        return information;
    }

    @SuppressWarnings("deprecation")
    boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The consent information: UNKNOWN until an update succeeded in this process, then REQUIRED
     * until the user answered the form; OBTAINED once answered, also in later processes.
     */
    final class Information implements ConsentInformation {

        private final SharedPreferences preferences;

        private volatile boolean updated;

        Information(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        @Override
        public ConsentStatus getConsentStatus() {
            if (preferences.getBoolean("answered", false)) {
                return ConsentStatus.OBTAINED;
            }
            return updated ? ConsentStatus.REQUIRED : ConsentStatus.UNKNOWN;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return updated;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, final ConsentInfoSuccessListener successListener,
                final ConsentInfoFailureListener failureListener) {
            final boolean connected = isConnected();
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    if (connected) {
                        updated = true;
                        // The activity and the params are never read, so debug geography, test
                        // device hashes and the under-age tag change nothing here, unlike the SDK,
                        // which sends them with its request.
                        successListener.onSuccess();
                    } else {
                        failureListener.onFailure(new FormError(INTERNET_ERROR, "No network connection"));
                    }
                }
            });
        }

        void setAnswered() {
            preferences.edit().putBoolean("answered", true).apply();
        }
    }

    /**
     * The form: a plain dialog that asks for consent to ads. Either answer closes it without an
     * error and counts as the user's answer.
     */
    final class DialogForm implements ConsentForm {

        @Override
        public void show(Activity activity, final OnConsentFormDismissedListener listener) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                listener.onConsentFormDismissed(new FormError(INVALID_OPERATION, "The activity is finishing"));
                return;
            }
            DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Which button was pressed is not kept and no IABTCF_ keys are written to the
                    // default preferences, unlike the SDK's form, which stores the user's choices
                    // there.
                    information.setAnswered();
                    listener.onConsentFormDismissed(null);
                }
            };
            new AlertDialog.Builder(activity)
                    .setTitle("Ads and your data")
                    .setMessage("This app shows ads. May ad partners use data from this device to choose them?")
                    .setPositiveButton("Consent", answer)
                    .setNegativeButton("Do not consent", answer)
                    .setCancelable(false)
                    .show();
        }
    }
}
