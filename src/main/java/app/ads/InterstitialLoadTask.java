/*
 * Carries the four arguments of InterstitialAd.load into a Runnable, so that the ad load can run
 * through c_2.b.execute instead of on the caller's thread.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.Tn;
import com.google.android.gms.internal.ads.ik;

import J1.b_2;

import w1.g_2;

public final class InterstitialLoadTask implements Runnable {
  public final Context context;
  public final String s;

  public final g_2 adRequest;

  public final b_2 l;

  public InterstitialLoadTask(Context context, String str, g_2 adRequest, b_2 adLoadCallback) {
    this.context = context;
    this.s = str;
    this.adRequest = adRequest;
    this.l = adLoadCallback;
  }

  @Override
  public final void run() {
    Context context = this.context;
    String str = this.s;
    g_2 adRequest = this.adRequest;
    b_2 adLoadCallback = this.l;
    try {
      new ik(context, str).f(adRequest.a(), adLoadCallback);
    } catch (IllegalStateException e) {
      // An IllegalStateException from the load is passed, tagged "InterstitialAd.load", to
      // Tn.c(context).b rather than escaping run.
      Tn.c(context).b(e, "InterstitialAd.load");
    }
  }
}
