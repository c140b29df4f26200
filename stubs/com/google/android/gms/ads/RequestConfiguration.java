// Stand-in for Google Mobile Ads' RequestConfiguration: only its personalisation state.
package com.google.android.gms.ads;

/**
 * No toBuilder here, unlike the SDK, so changes start from a fresh builder.
 */
public class RequestConfiguration {
    public enum PublisherPrivacyPersonalizationState { DEFAULT, ENABLED, DISABLED }

    private final PublisherPrivacyPersonalizationState personalizationState;

    private RequestConfiguration(PublisherPrivacyPersonalizationState personalizationState) {
        this.personalizationState = personalizationState;
    }

    public PublisherPrivacyPersonalizationState getPublisherPrivacyPersonalizationState() {
        return personalizationState;
    }

    public static class Builder {
        private PublisherPrivacyPersonalizationState personalizationState = PublisherPrivacyPersonalizationState.DEFAULT;

        public Builder setPublisherPrivacyPersonalizationState(PublisherPrivacyPersonalizationState state) {
            personalizationState = state;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(personalizationState);
        }
    }
}
