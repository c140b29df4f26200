// Stand-in for Google Mobile Ads' banner AdView: a real view whose creative, its unit id, is shown
// in a WebView that pause, resume and destroy act on.
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import stub.Loadable;

public class AdView extends FrameLayout {
    private final WebView creative;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        creative = new WebView(context);
        addView(creative);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Loadable.load(adUnitId, () -> {
            creative.loadData(adUnitId, "text/plain", null);
            adListener.onAdLoaded();
        }, () -> adListener.onAdFailedToLoad(new LoadAdError()));
    }

    public void pause() {
        creative.onPause();
    }

    public void resume() {
        creative.onResume();
    }

    public void destroy() {
        creative.destroy();
    }
}
