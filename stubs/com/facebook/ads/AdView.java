// Stand-in for Audience Network's banner AdView: a real, empty RelativeLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import stub.Loadable;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        AdListener listener = config.listener;
        // Fills for any non-empty placement id; the SDK asks the network.
        Loadable.load(placementId, () -> listener.onAdLoaded(this), () -> listener.onError(this, new AdError()));
    }

    public void destroy() {
    }
}
