// Stand-in for the older Consent SDK (com.google.android.ads.consent:consent-library): one ad
// technology provider of the publisher.
package com.google.ads.consent;

public class AdProvider {

    private final String name;

    private final String privacyPolicyUrlString;

    public AdProvider(String name, String privacyPolicyUrlString) {
        this.name = name;
        this.privacyPolicyUrlString = privacyPolicyUrlString;
    }

    public String getName() {
        return name;
    }

    public String getPrivacyPolicyUrlString() {
        return privacyPolicyUrlString;
    }

    @Override
    public String toString() {
        return name;
    }
}
