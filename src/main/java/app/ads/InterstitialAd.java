/*
 * Loads an interstitial ad and declares what a loaded ad offers: response info, a full-screen
 * content callback, immersive mode and show. load hands each argument to n_2.l with a message
 * naming it, then makes one ik(...).f call by one of two paths.
 */
package app.ads;

import E1.A_2;

import Z1.n_2;

import I1.c_2;

import J1.b_2;

import w1.g_2;
import w1.l_2;
import w1.u_2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.af;
import com.google.android.gms.internal.ads.ig;
import com.google.android.gms.internal.ads.ik;
import com.google.android.gms.internal.ads.jf;

public abstract class InterstitialAd {
  public static void load(final Context context, final String str, final g_2 adRequest, final b_2 adLoadCallback) {
    n_2.l(context, "Context cannot be null.");
    n_2.l(str, "AdUnitId cannot be null.");
    n_2.l(adRequest, "AdRequest cannot be null.");
    n_2.l(adLoadCallback, "LoadCallback cannot be null.");
    n_2.d("#008 Must be called on the main UI thread.");
    jf.a(context);
    // Only when both Boolean checks are true does the load move to an InterstitialLoadTask given
    // to c_2.b.execute, and load returns at once.
    if (((Boolean) ig.i.e()).booleanValue()) {
      af flag = jf.bb;
      if (((Boolean) A_2.c().a(flag)).booleanValue()) {
        c_2.b.execute(new InterstitialLoadTask(context, str, adRequest, adLoadCallback));
        return;
      }
    }
    // Otherwise the same load runs on the calling thread, with no catch around it.
    new ik(context, str).f(adRequest.a(), adLoadCallback);
  }

  public abstract u_2 getResponseInfo();

  public abstract void setFullScreenContentCallback(l_2 fullScreenContentCallback);

  public abstract void setImmersiveMode(boolean z);

  public abstract void show(Activity activity);
}
