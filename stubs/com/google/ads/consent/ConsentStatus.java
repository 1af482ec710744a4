// Stand-in for the older Consent SDK (com.google.android.ads.consent:consent-library): the user's
// consent for ads.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
