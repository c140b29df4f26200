// Stand-in for AppLovin MAX's MaxInterstitialAd: the members that AppLovinAds calls.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd<MaxAdListener> {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    /**
     * Reports display and hide back to back; the real ad hides only once closed.
     */
    public void showAd() {
        MaxAd ad = new MaxAd() {
        };
        play(() -> {
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }
}
