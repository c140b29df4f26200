// Stand-in for Google Mobile Ads' RewardedInterstitialAd: the members that AdManager calls.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import stub.GoogleFullScreenAd;

public class RewardedInterstitialAd extends GoogleFullScreenAd {
    private RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback loadCallback) {
        // Ignores the request; any non-empty unit id fills, with no network.
        load(new RewardedInterstitialAd(adUnitId), loadCallback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        play(activity, rewardListener);
    }
}
