// Stand-in for Google Mobile Ads' AdRequest. It carries nothing: a request follows MobileAds'
// request configuration.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
