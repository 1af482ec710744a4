// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): what
// MobileAds.initialize reports; the stand-in has no mediation adapters to describe.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
