// Stand-in for Audience Network's NativeAdBase: a loaded native ad's headline is its placement id.
// Registering a view for interaction keeps nothing, as the stand-in tracks no clicks or
// impressions.
package com.facebook.ads;

import android.content.Context;

import stub.Loadable;

public abstract class NativeAdBase extends Loadable implements Ad {
    NativeAdBase(Context context, String placementId) {
        super(context, placementId);
    }

    public void loadAd() {
        load(() -> {
        }, () -> {
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdHeadline() {
        return loaded ? id : null;
    }
}
