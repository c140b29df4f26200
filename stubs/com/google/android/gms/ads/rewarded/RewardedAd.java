// Stand-in for Google Mobile Ads' RewardedAd: the members that AdManager calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import stub.GoogleFullScreenAd;

public class RewardedAd extends GoogleFullScreenAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        load(new RewardedAd(adUnitId), loadCallback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // Always grants the reward, which the SDK does only when earned.
        play(activity, rewardListener);
    }
}
