// Stand-in for Google Mobile Ads' InterstitialAd: the members that AdManager calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import stub.GoogleFullScreenAd;

public class InterstitialAd extends GoogleFullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Ignores the request: any non-empty unit id fills, unlike the SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        load(new InterstitialAd(adUnitId), loadCallback);
    }

    public void show(Activity activity) {
        play(activity, null);
    }
}
