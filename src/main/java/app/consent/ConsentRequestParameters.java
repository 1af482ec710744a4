/*
 * Carries the settings of one consent information request: an under-age tag, a consent tag string
 * and debug options that may be null. A Builder supplies each value, which is read once when the
 * parameters object is built.
 */
package app.consent;

public class ConsentRequestParameters {

    private final boolean tagForUnderAge;

    private final ConsentRequestOptions debugSettings;

    private final String consentTag;

    /**
     * Reads each field through Builder's static accessors. The debug options object is shared by
     * reference, while the boolean and the string keep the values the builder held at build time.
     */
    ConsentRequestParameters(Builder builder) {
        this.tagForUnderAge = Builder.isTagForUnderAge(builder);
        this.consentTag = Builder.getConsentTag(builder);
        this.debugSettings = Builder.getDebugSettings(builder);
    }

    public ConsentRequestOptions getDebugSettings() {
        return debugSettings;
    }

    public boolean isTagForUnderAge() {
        return tagForUnderAge;
    }

    public final String getConsentTag() {
        return consentTag;
    }

    public static final class Builder {

        private String consentTag;

        private ConsentRequestOptions debugSettings;

        private boolean tagForUnderAge;

        /**
         * Each call returns a new parameters object, so the same builder can produce several of
         * them.
         */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }

        static ConsentRequestOptions getDebugSettings(Builder builder) {
            return builder.debugSettings;
        }

        static String getConsentTag(Builder builder) {
            return builder.consentTag;
        }

        static boolean isTagForUnderAge(Builder builder) {
            return builder.tagForUnderAge;
        }
    }
}
