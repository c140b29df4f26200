// Stand-in for AppLovin MAX's banner MaxAdView: a real, empty RelativeLayout that does not refresh
// by itself.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import stub.Loadable;

public class MaxAdView extends RelativeLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Loadable.load(adUnitId, () -> listener.onAdLoaded(new MaxAd() {
        }), () -> listener.onAdLoadFailed(adUnitId, new MaxError() {
        }));
    }

    /**
     * Empty here; the real MaxAdView refreshes on its own and this call stops that.
     */
    public void stopAutoRefresh() {
    }

    public void destroy() {
    }
}
