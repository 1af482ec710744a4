// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): there is no
// SDK to start, so initialize only reports completion on the main thread.
// setNoFillForTesting is a test hook (only tests call it): the stand-in's ad server then has no ad
// to give, as a real one may have none.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    static final String PREFS = "ads-stand-in";

    /**
     * The context is not used by this stub, while the SDK sets itself up with it.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    public static void setNoFillForTesting(Context context, boolean noFill) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("no_fill", noFill).apply();
    }

    static boolean hasFill(Context context) {
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("no_fill", false);
    }
}
