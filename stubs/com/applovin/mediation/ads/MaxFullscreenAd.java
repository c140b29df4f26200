// Not an SDK class: what the AppLovin MAX stand-ins for the interstitial and rewarded ads share.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import stub.Loadable;

abstract class MaxFullscreenAd<L extends MaxAdListener> extends Loadable {
    L listener;

    MaxFullscreenAd(String adUnitId, Activity activity) {
        super(activity, adUnitId);
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(() -> listener.onAdLoaded(new MaxAd() {
        }), () -> listener.onAdLoadFailed(id, new MaxError() {
        }));
    }

    public boolean isReady() {
        return loaded;
    }
}
