/*
 * Holds one Audience Network native banner ad and one native ad and fills a layout from one of
 * them on request. isReady says whether either ad can fill it. Each show inflates a fresh copy of
 * the layout and adds it over the Activity's content, without removing any copy added before.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;

import ads.library.R;

/**
 * Audience Network native banner and native ads, shown in the layout AdLayoutIds.layoutId. Both
 * start loading when this is created.
 */
public class NativeAds {
    private Activity activity;
    private NativeBannerAd nativeBannerAd;
    private NativeAd nativeAd;

    public NativeAds(Activity activity, AdController adController, String bannerPlacementId, String placementId) {
        this.activity = activity;
        nativeBannerAd = new NativeBannerAd(activity, bannerPlacementId);
        nativeBannerAd.loadAd();
        nativeAd = new NativeAd(activity, placementId);
        nativeAd.loadAd();
    }

    public boolean isReady() {
        // True when at least one of the two ads has loaded; show needs this, because its else
        // branch uses the native ad without checking it.
        return nativeBannerAd.isAdLoaded() || nativeAd.isAdLoaded();
    }

    /**
     * Shows the native banner ad if it has loaded, otherwise the native ad, then loads it again.
     */
    public void show() {
        ViewGroup layout = (ViewGroup) activity.getLayoutInflater().inflate(AdLayoutIds.layoutId, null);
        TextView headline = layout.findViewById(R.id.ad_headline);
        ImageView icon = layout.findViewById(R.id.ad_icon);
        if (nativeBannerAd.isAdLoaded()) {
            headline.setText(nativeBannerAd.getAdHeadline());
            nativeBannerAd.registerViewForInteraction(layout, icon);
            // Loading again straight after registering gets the next ad ready for a later show
            // call.
            nativeBannerAd.loadAd();
        } else {
            // The native ad draws its media into a MediaView, so one is added to the layout; the
            // native banner ad uses only the icon.
            MediaView mediaView = new MediaView(activity);
            layout.addView(mediaView);
            headline.setText(nativeAd.getAdHeadline());
            nativeAd.registerViewForInteraction(layout, mediaView, icon);
            nativeAd.loadAd();
        }
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
