// Stand-in for the older Consent SDK (com.google.android.ads.consent:consent-library). The real SDK
// asks Google's server for the publishers' ad providers and whether the device is in the EEA, and
// keeps the status its consent form collects; the stand-in has no server and the app shows no form
// of this SDK. So an update fails without a network connection and otherwise succeeds with the
// status UNKNOWN; the provider list is empty and the location unknown. Listeners are called on the
// main thread.
package com.google.ads.consent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static ConsentInformation getInstance(Context context) {
        // A new object is made on every call, unlike the library, which hands out one shared
        // instance.
        return new ConsentInformation(context.getApplicationContext());
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final boolean connected = isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
                } else {
                    listener.onFailedToUpdateConsentInfo("No network connection");
                }
            }
        });
    }

    public List<AdProvider> getAdProviders() {
        return new ArrayList<>();
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    @SuppressWarnings("deprecation")
    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
