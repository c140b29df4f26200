// Stand-in for Audience Network's RewardedVideoAd: the members that FacebookAds calls.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAdBase<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean show() {
        // Completion is always reported, unlike a skipped real video.
        return play(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
    }
}
