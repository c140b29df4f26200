/*
 * Loads and shows AdMob full-screen ads and a banner for one ad unit. initialize starts the SDK
 * and requests three full-screen ads. Each load callback stores its ad in a field and attaches a
 * dismiss callback that reports to AdController and requests the next ad. Those fields are the
 * state shared between the asynchronous callbacks and the is and show methods. The banner is
 * handled apart from them: loadBanner builds it on first use, and the visibility and lifecycle
 * calls pass through to it.
 */
package ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

/**
 * Wraps one AdMob ad unit: banner, interstitial, rewarded and rewarded interstitial ads. Failures,
 * closes and rewards go back to AdController. An ad is null until it has loaded, and again once
 * it has been shown.
 */
public class AdManager {
    private Activity activity;
    private AdController adController;
    private String bannerId;
    private String interstitialId;
    private String rewardedId;
    private String rewardedInterstitialId;

    /**
     * Created by the first loadBanner call and reused by every later one.
     */
    private AdView bannerView = null;
    /**
     * Each of these three fields is written only by its load callback and set back to null by its
     * show method, so a non-null value is an ad that has not been shown yet.
     */
    private InterstitialAd interstitialAd = null;
    private RewardedAd rewardedAd = null;
    private RewardedInterstitialAd rewardedInterstitialAd = null;
    /**
     * Only ever set to true, by the banner listener, so a later reload that fails leaves it true;
     * hideBanner and showBanner do nothing until it is set.
     */
    private boolean bannerLoaded = false;

    // AdController grants the reward only while a reward is pending.
    private final OnUserEarnedRewardListener rewardEarned = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // Both rewarded show methods pass this listener, so a reward from either kind of ad
            // arrives here.
            adController.onRewardEarned();
        }
    };

    /**
     * Keeps the Activity for every load and show call plus four ad unit ids; nothing is requested
     * until initialize or loadBanner runs.
     */
    public AdManager(Activity activity, AdController adController, String bannerId, String interstitialId, String adUnitId,
                     String rewardedId, String nativeId, String rewardedInterstitialId, String appOpenId) {
        this.activity = activity;
        this.adController = adController;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.rewardedId = rewardedId;
        this.rewardedInterstitialId = rewardedInterstitialId;
    }

    /**
     * An interstitial-only unit for a further entry of listOfAdUnit.
     */
    public AdManager(Activity activity, AdController adController, String adUnitId) {
        // adUnitId becomes the interstitial id, and the banner, rewarded and rewarded interstitial
        // ids are null, so only the interstitial has an ad unit to load from.
        this(activity, adController, null, adUnitId, adUnitId, null, null, null, null);
    }

    public void initialize() {
        // Each load below is asynchronous and returns at once, so the three requests are in flight
        // together and each fills its own field whenever its callback arrives.
        MobileAds.initialize(activity);
        loadInterstitial();
        loadRewarded();
        loadRewardedInterstitial();
    }

    private void loadInterstitial() {
        // No failure callback is overridden, so a failed load leaves interstitialAd null until
        // showInterstitial starts another load.
        InterstitialAd.load(activity, interstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The close is reported first and the reload follows, which refills the
                        // field that showInterstitial cleared when it showed this ad.
                        adController.onAdUnitClosed("Admob");
                        loadInterstitial();
                    }
                });
            }
        });
    }

    private void loadRewarded() {
        RewardedAd.load(activity, rewardedId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Closing clears the pending flag, so another video can be requested
                        // without a reward.
                        adController.clearRewardPending();
                        // Reloading on close means isRewardedReady(false) can become true again
                        // without any caller asking for a load.
                        loadRewarded();
                    }
                });
            }
        });
    }

    private void loadRewardedInterstitial() {
        RewardedInterstitialAd.load(activity, rewardedInterstitialId, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                rewardedInterstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Same close handling as the rewarded ad: the pending reward is cleared,
                        // then the next ad is requested.
                        adController.clearRewardPending();
                        loadRewardedInterstitial();
                    }
                });
            }
        });
    }

    public boolean isInterstitialLoaded() {
        return interstitialAd != null;
    }

    /**
     * If no ad is loaded, AdController tries another network and a load starts here.
     */
    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            // Clearing the field straight after show means a second call made before the reload
            // lands takes the else branch and does not show the same ad twice.
            interstitialAd = null;
        } else {
            adController.showAdForNetwork("Admob");
            loadInterstitial();
        }
    }

    /**
     * With loadIfNotReady set, a load starts when no ad is ready.
     */
    public boolean isRewardedReady(boolean loadIfNotReady) {
        // Example: with no ad and loadIfNotReady true, a load starts but the method still returns
        // false, because the ad reaches the field later in its callback.
        if (rewardedAd == null && loadIfNotReady) {
            loadRewarded();
        }
        return rewardedAd != null;
    }

    public void showRewarded() {
        // Expects isRewardedReady to have returned true; with rewardedAd null this call throws
        // NullPointerException.
        rewardedAd.show(activity, rewardEarned);
        rewardedAd = null;
    }

    public boolean isRewardedInterstitialReady(boolean loadIfNotReady) {
        if (rewardedInterstitialAd == null && loadIfNotReady) {
            loadRewardedInterstitial();
        }
        return rewardedInterstitialAd != null;
    }

    public void showRewardedInterstitial() {
        // Same precondition as showRewarded: the ad must be ready or this throws
        // NullPointerException.
        rewardedInterstitialAd.show(activity, rewardEarned);
        rewardedInterstitialAd = null;
    }

    /**
     * The banner is built once, at the top centre, and loaded again on each call.
     */
    public void loadBanner() {
        if (bannerView == null) {
            bannerView = new AdView(activity);
            // Size and unit id are set before the first loadAd, as AdView requires both before it
            // can load.
            bannerView.setAdSize(AdSize.BANNER);
            bannerView.setAdUnitId(bannerId);
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    bannerLoaded = true;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // Each failure goes to AdController with this network's name; no reload is
                    // requested here.
                    adController.retryBannerLoad("Admob");
                }
            });
            // Added over the Activity's existing content rather than into its layout, and only
            // once, because later calls skip this block.
            activity.addContentView(bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER));
        }
        // Every call, the first included, requests a new ad into the same view.
        bannerView.loadAd(new AdRequest.Builder().build());
    }

    public boolean isBannerLoaded() {
        return bannerLoaded;
    }

    public void hideBanner() {
        // Before the first successful load, visibility is left alone, so a hide request made
        // earlier does not apply once the ad appears.
        if (bannerLoaded) {
            bannerView.setVisibility(View.GONE);
        }
    }

    public void showBanner() {
        if (bannerLoaded) {
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * pause, resume and destroy do nothing until loadBanner has built the banner.
     */
    public void pause() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    public void resume() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * Ad requests from now on are personalised only when consent is given.
     */
    public void setConsent(boolean consentEnabled) {
        // The configuration is global to the SDK, so it also governs requests from every other
        // AdManager.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setPublisherPrivacyPersonalizationState(consentEnabled
                ? RequestConfiguration.PublisherPrivacyPersonalizationState.ENABLED
                : RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED).build());
    }
}
