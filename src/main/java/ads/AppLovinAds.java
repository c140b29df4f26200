/*
 * Wraps AppLovin MAX banner, interstitial and rewarded ads for AdController. initialize sets the
 * mediation provider and, once the SDK reports it is ready, loads the banner (shown), the
 * interstitial and the rewarded ad. Until then the ad fields are null and both ready checks return
 * false. A failed load retries after an exponential delay, and a hidden or failed-to-display ad
 * reloads at once so the next show has one. Rewards and rewarded closes go to AdController; a
 * failed banner and a missing interstitial are handed back through it.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.concurrent.TimeUnit;

public class AppLovinAds implements MaxAdViewAdListener {

    private AdController adController;
    private Activity activity;
    private String bannerUnitId;
    private String interstitialUnitId;
    private String rewardedUnitId;

    private MaxAdView bannerAd;
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;

    /**
     * Consecutive failed interstitial loads; it drives the backoff and returns to 0 after a load.
     */
    private int interstitialRetries;
    private int rewardedRetries;
    /**
     * Set once a banner loads; loadBanner then returns early, so no further banner is created
     * after a success.
     */
    private boolean bannerLoaded = false;
    /**
     * Taken from the latest loadBanner call and read when that banner finishes loading.
     */
    private boolean showBannerOnLoad;
    /**
     * Each loadBanner call adds a new FrameLayout to the activity content.
     */
    private FrameLayout bannerContainer;

    public AppLovinAds(Activity activity, AdController adController, String bannerId, String interstitialId, String rewardedId) {
        this.activity = activity;
        this.adController = adController;
        this.bannerUnitId = bannerId;
        this.interstitialUnitId = interstitialId;
        this.rewardedUnitId = rewardedId;
    }

    private void loadInterstitial() {
        interstitialAd = new MaxInterstitialAd(interstitialUnitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoadFailed(String unitId, MaxError error) {
                // Retry with exponential backoff, capped at 2^6 seconds.
                interstitialRetries++;
                // Delay trace: the 1st failure waits 2 s (2000 ms), the 2nd 4 s, the 3rd 8 s, and
                // the 6th and later failures wait 64 s.
                long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interstitialRetries)));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, delay);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // A display failure reloads at once, without backoff.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Reloads after the ad closes so that isInterstitialReady can turn true again.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                interstitialRetries = 0;
            }
        });
        interstitialAd.loadAd();
    }

    private void loadRewarded() {
        rewardedAd = MaxRewardedAd.getInstance(rewardedUnitId, activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoadFailed(String unitId, MaxError error) {
                rewardedRetries++;
                // Same schedule as the interstitial: 2 s, 4 s, 8 s and so on, up to 64 s.
                long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rewardedRetries)));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        rewardedAd.loadAd();
                    }
                }, delay);
            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                // AdController grants the reward only if rewardPending is still set.
                adController.onRewardEarned();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Clears the pending flag before reloading. If the ad closes without a reward, the
                // user can request another.
                adController.clearRewardPending();
                rewardedAd.loadAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                rewardedAd.loadAd();
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                rewardedRetries = 0;
            }
        });
        rewardedAd.loadAd();
    }

    /**
     * These class-level callbacks repeat the interstitial listener's handling: backoff retry on
     * failure, reload on hide or display failure, and a counter reset on load.
     */
    @Override
    public void onAdLoadFailed(String unitId, MaxError error) {
        interstitialRetries++;
        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interstitialRetries)));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                interstitialAd.loadAd();
            }
        }, delay);
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        interstitialRetries = 0;
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        interstitialAd.loadAd();
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    /**
     * Does nothing before the banner has loaded. Stopping auto refresh keeps the hidden banner
     * from fetching new ads.
     */
    public void hideBanner() {
        if (bannerLoaded) {
            bannerAd.setVisibility(View.GONE);
            bannerAd.stopAutoRefresh();
        }
    }

    public void initialize() {
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        // The three loads start only in this callback, so no ad object exists before the SDK has
        // initialized.
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                loadBanner(true);
                loadInterstitial();
                loadRewarded();
            }
        });
    }

    /**
     * After a successful load, every later call returns at once. Before that, each call creates a
     * new MaxAdView and container.
     */
    public void loadBanner(boolean showOnLoad) {
        if (bannerLoaded) {
            return;
        }
        showBannerOnLoad = showOnLoad;
        bannerAd = new MaxAdView(bannerUnitId, activity);
        bannerAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                bannerLoaded = true;
                // loadBanner(false) comes from AdController.retryBannerLoad("Admob"), so that
                // banner loads but stays hidden.
                if (!showBannerOnLoad) {
                    // A banner that is not to be shown on load is hidden once it has loaded.
                    hideBanner();
                }
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String unitId, MaxError error) {
                // A failed banner is removed and destroyed. The retry that AdController starts for
                // "AppLovin" loads the primary unit's banner, not this one.
                bannerContainer.removeView(bannerAd);
                bannerAd.destroy();
                adController.retryBannerLoad("AppLovin");
            }
        });
        // Assigned before loadAd, so the failure callback can remove the view from this container.
        bannerContainer = new FrameLayout(activity);
        // Full width and wrapped height, placed at the top and centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER);
        bannerContainer.setLayoutParams(params);
        activity.addContentView(bannerContainer, params);
        bannerContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    /**
     * A miss hands off as "AppLovin", which AdController sends to the primary unit's interstitial.
     */
    public void showInterstitial() {
        if (isInterstitialReady()) {
            interstitialAd.showAd();
        } else {
            adController.showAdForNetwork("AppLovin");
        }
    }


    /**
     * Callers check isRewardedReady first, which also covers the null rewardedAd before SDK init.
     */
    public void showRewarded() {
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
    }


    /**
     * False until the SDK init callback has created interstitialAd.
     */
    public boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    /**
     * False until the SDK init callback has created rewardedAd.
     */
    public boolean isRewardedReady() {
        return rewardedAd != null && rewardedAd.isReady();
    }
}
