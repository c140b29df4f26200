// Stand-in for Google Mobile Ads' NativeAdView: a real FrameLayout. It tracks no clicks or
// impressions, so registering the headline and the ad keeps nothing.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
