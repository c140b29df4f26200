/*
 * setup builds one AdLoader whose callback swaps in each new ad: it destroys the previous ad and
 * view, inflates the layout into a new NativeAdView, binds the headline and adds the view over the
 * Activity's content. refresh asks that loader for another ad, so setup must run first. hide, show
 * and destroy act on the view the callback stored.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.library.R;

/**
 * Loads AdMob native ads on request and shows the newest one in the layout AdLayoutIds.layoutId,
 * in place of the one before.
 */
public class NativeAdLoader {
    private Activity activity;
    private String nativeId;
    private AdLoader adLoader = null;
    private NativeAd nativeAd = null;
    private NativeAdView adView = null;

    public NativeAdLoader(Activity activity, String nativeId) {
        this.activity = activity;
        this.nativeId = nativeId;
    }

    public void setup() {
        adLoader = new AdLoader.Builder(activity, nativeId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Removing the previous ad first keeps at most one native view attached.
                destroy();
                nativeAd = ad;
                adView = new NativeAdView(activity);
                activity.getLayoutInflater().inflate(AdLayoutIds.layoutId, adView);
                TextView headline = adView.findViewById(R.id.ad_headline);
                headline.setText(ad.getHeadline());
                // The headline view is registered before setNativeAd, as the SDK expects the
                // assets to be bound before the ad is set.
                adView.setHeadlineView(headline);
                adView.setNativeAd(ad);
                activity.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }).build();
    }

    public void refresh() {
        // adLoader stays null until setup runs, so calling this first throws NullPointerException.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * hide, show and destroy do nothing while no ad is shown.
     */
    public void hide() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            ((ViewGroup) adView.getParent()).removeView(adView);
            nativeAd = null;
            adView = null;
        }
    }
}
