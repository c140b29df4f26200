/*
 * Wraps Audience Network ads for AdController. initialize starts the SDK and creates the banner
 * view, interstitial, rewarded video and native ad, starting loads for all but the banner.
 * showBanner builds a top-centered container with id 456 and loads the banner into it. The
 * listeners reload the interstitial after dismissal and the rewarded video after close or
 * completion. initialize must run before isNativeLoaded, isInterstitialLoaded or showBanner, which
 * use the ad objects without a null check.
 */
package ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Wraps Audience Network banner, interstitial, rewarded video and native ads. Failures and rewards
 * go back to AdController.
 */
public class FacebookAds {
    private Activity activity;
    private AdView bannerView = null;
    private InterstitialAd interstitialAd = null;
    private AdController adController;
    private String bannerPlacementId;
    private String interstitialPlacementId;
    private String rewardedPlacementId;
    /**
     * Set by the banner load listener and cleared by destroyBanner; showBanner returns early while
     * it is true.
     */
    private boolean bannerLoaded = false;

    private NativeAd nativeAd = null;
    private String nativePlacementId;
    private RewardedVideoAd rewardedVideoAd = null;

    public FacebookAds(Activity activity, AdController adController, String bannerPlacementId, String interstitialPlacementId, String rewardedPlacementId, String nativePlacementId) {
        this.activity = activity;
        this.adController = adController;
        this.bannerPlacementId = bannerPlacementId;
        this.interstitialPlacementId = interstitialPlacementId;
        this.rewardedPlacementId = rewardedPlacementId;
        this.nativePlacementId = nativePlacementId;
        // Applied in the constructor, before initialize starts the SDK.
        String[] optedAlready = {"LDU"};
        int country = 0;
        int state = 0;
        AdSettings.setDataProcessingOptions(optedAlready, country, state);
    }

    private void createInterstitial() {
        interstitialAd = new InterstitialAd(activity, interstitialPlacementId);
        loadInterstitialAd();
    }

    private void createRewardedVideo() {
        rewardedVideoAd = new RewardedVideoAd(activity, rewardedPlacementId);
        loadRewardedVideo();
    }

    /**
     * An error reports "FBAds" to retryBannerLoad, which counts it but starts no load for that
     * name.
     */
    private void loadBanner() {
        bannerView.loadAd(bannerView.buildLoadAdConfig().withAdListener(new AdListener() {
            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
                bannerLoaded = true;
            }

            public void onError(Ad ad, AdError adError) {
                adController.retryBannerLoad("FBAds");
            }

            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }


    /**
     * Removes the banner from the container that showBanner gave id 456. Any exception, such as a
     * missing container, is ignored, and the flag is cleared either way so showBanner can build
     * again.
     */
    public void destroyBanner() {
        try {
            if (bannerLoaded) {
                ((RelativeLayout) activity.findViewById(456)).removeView(bannerView);
                bannerView.destroy();
            }
        } catch (Exception ignored) {
        }
        bannerLoaded = false;
    }

    public void hideBanner() {
        if (bannerLoaded) {
            bannerView.setVisibility(View.GONE);
        }
    }


    /**
     * createBanner only builds the view; the banner loads later, when showBanner runs.
     */
    public void initialize() {
        AudienceNetworkAds.initialize(activity);
        createBanner();
        createInterstitial();
        createRewardedVideo();
        createNativeAd();
    }

    @SuppressLint("ResourceType")
    public void showBanner() {
        if (bannerLoaded) {
            return;
        }
        try {
            if (bannerView.getParent() != null) {
                RelativeLayout parentBanner = activity.findViewById(456);
                parentBanner.removeView(bannerView);
                ((ViewGroup) parentBanner.getParent()).removeView(parentBanner);
                createBanner();
            }
            RelativeLayout relativeLayout = new RelativeLayout(activity);
            // destroyBanner and showBanner find this container again by this id.
            relativeLayout.setId(456);
            RelativeLayout.LayoutParams layoutParamsMainLayout = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            relativeLayout.addView(bannerView, layoutParams);
            activity.addContentView(relativeLayout, layoutParamsMainLayout);
            loadBanner();
        } catch (Exception e) {
            loadBanner();
        }
    }

    /**
     * On dismissal it reloads and then calls onRewardEarned. That grants a reward only if
     * rewardPending is set, so an interstitial closed while a reward is pending grants it.
     */
    public void loadInterstitialAd() {
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
                loadInterstitialAd();
                adController.onRewardEarned();
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * Completion grants the reward and close clears the pending flag; both start a new load.
     */
    public void loadRewardedVideo() {
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {

            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onRewardedVideoClosed() {
                adController.clearRewardPending();
                loadRewardedVideo();
            }

            public void onRewardedVideoCompleted() {
                adController.onRewardEarned();
                loadRewardedVideo();
            }

            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public void showBannerView() {
        if (bannerLoaded) {
            bannerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Does nothing before initialize. A not-loaded ad hands off as "FBAds" to the primary
     * interstitial and starts a reload; an exception also hands off.
     */
    public void showInterstitial() {
        try {
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    adController.showAdForNetwork("FBAds");
                    loadInterstitialAd();
                }
            }
        } catch (Exception e) {
            adController.showAdForNetwork("FBAds");
        }
    }


    /**
     * If the video is not loaded, it only starts a load; the caller has normally checked
     * isInterstitialLoaded(true) first.
     */
    public void showRewardedVideo() {
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        } else if (rewardedVideoAd != null) {
            loadRewardedVideo();
        }
    }

    private void createBanner() {
        bannerView = new AdView(activity, bannerPlacementId, AdSize.BANNER_HEIGHT_50);
    }

    private void createNativeAd() {
        nativeAd = new NativeAd(activity, nativePlacementId);
        nativeAd.loadAd();
    }

    public boolean isBannerLoaded() {
        return bannerLoaded;
    }

    /**
     * AdController uses this to pick its Facebook branch, which then shows the interstitial.
     */
    public boolean isNativeLoaded() {
        return nativeAd.isAdLoaded();
    }

    /**
     * With rewarded set, reports the rewarded video instead of the interstitial.
     */
    public boolean isInterstitialLoaded(boolean rewarded) {
        return rewarded ? rewardedVideoAd.isAdLoaded() : interstitialAd.isAdLoaded();

    }
}
