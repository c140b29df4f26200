// Stand-in for Audience Network's InterstitialAd: the members that FacebookAds calls.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAdBase<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean show() {
        return play(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
    }
}
