// Not an SDK class: what the Audience Network stand-ins for the interstitial and the rewarded video
// share (the SDK's FullScreenAd).
package com.facebook.ads;

import android.content.Context;

import stub.Loadable;

abstract class FullScreenAdBase<L extends AdListener> extends Loadable implements Ad {
    L listener;

    FullScreenAdBase(Context context, String placementId) {
        super(context, placementId);
    }

    public LoadAdConfig<L> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<L> config) {
        listener = config.listener;
        load(() -> listener.onAdLoaded(this), () -> listener.onError(this, new AdError()));
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
