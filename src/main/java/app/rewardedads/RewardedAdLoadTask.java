/*
 * Runnable that loads one rewarded ad with the context, ad unit id, request source and callback
 * captured at construction.
 */
package app.rewardedads;

import android.content.Context;

import com.google.android.gms.internal.ads.Tn;
import com.google.android.gms.internal.ads.mp;

import app.ads.AdRequest;

public final class RewardedAdLoadTask implements Runnable {

    public final Context context;

    public final String adUnitId;

    public final RewardedAdLoadCallback loadCallback;

    public final AdRequest requestFactory;

    public RewardedAdLoadTask(Context context, String adUnitId, AdRequest requestFactory, RewardedAdLoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestFactory = requestFactory;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        // The request is taken from requestFactory when run executes, not at construction. An
        // IllegalStateException is passed to Tn.c(context).b with the label "RewardedAd.load"
        // instead of escaping run; other exceptions still propagate.
        try {
            new mp(context, adUnitId).d(requestFactory.getRequest(), loadCallback);
        } catch (IllegalStateException ise) {
            Tn.c(context).b(ise, "RewardedAd.load");
        }
    }
}
