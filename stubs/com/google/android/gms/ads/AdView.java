// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): a banner view
// that asks no ad server. loadAd answers on the main thread through the AdListener as the SDK
// would: an invalid request (no ad unit id or size) or no network fails with the SDK's error code,
// no fill (see MobileAds.setNoFillForTesting) fails with ERROR_CODE_NO_FILL, and otherwise the view
// shows a plain placeholder banner of the requested size and reports it loaded. It never
// refreshes, so pause and resume have nothing to stop or restart.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {

    private String adUnitId;

    private AdSize adSize;

    private AdListener adListener;

    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored in this stub, unlike the SDK, which sends it to the ad server.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    private void deliver() {
        // With no listener set, this stub shows no banner at all, unlike the SDK, which loads and
        // shows the ad whether or not a listener is set.
        if (destroyed || adListener == null) {
            return;
        }
        if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
            adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: ad unit id and ad size must be set"));
        } else if (!isConnected()) {
            adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error: no connection"));
        } else if (!MobileAds.hasFill(getContext())) {
            adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill"));
        } else {
            TextView banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.DKGRAY);
            banner.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adSize.getHeightInPixels(getContext())));
            adListener.onAdLoaded();
        }
    }

    @SuppressWarnings("deprecation")
    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }
}
