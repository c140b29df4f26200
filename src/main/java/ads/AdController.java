/*
 * Coordinates several ad networks behind one controller: the constructor builds one AdManager per
 * ad unit id plus wrappers for Audience Network, AppLovin MAX, native ads and a stub, and
 * initializeAds starts them. Each play method tries the networks in its own fixed order and sets
 * rewardPending once it has started an ad. Network callbacks then call onRewardEarned, which
 * grants the reward through the RewardListener, or clearRewardPending when the ad closes. A
 * missing interstitial is handed between networks through showAdForNetwork, limited by
 * fallbackCount, and a failed banner goes through retryBannerLoad, limited by bannerErrorCount.
 * The lifecycle methods do nothing until initializeAds has run.
 */
package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AdController {

    private Activity activity;
    private String packageName;
    private ConsentManager consentManager = null;

    /**
     * Built from the full set of ids and also stored as adUnits[0]; it serves banners, rewarded
     * ads and the fallback interstitial.
     */
    private AdManager primaryAdUnit = null;
    /**
     * One AdManager per entry of listOfAdUnit, in the same order; showAdUnit indexes into it.
     */
    private AdManager[] adUnits = null;

    private NativeAdLoader nativeAdLoader = null;
    private FacebookAds facebookAds = null;
    private StubAds stubAds = null;
    private NativeAds nativeAds = null;
    private AppLovinAds appLovinAds = null;

    private RewardListener rewardListener;
    private int unitIndex = 1;
    /**
     * Counts retryBannerLoad calls made while online since the last reset; showFacebookBanner and
     * resetAppLovinRetry set it back to 0.
     */
    private int bannerErrorCount = 0;
    private int fallbackCount = 0;

    private FirebaseAnalytics analytics;
    /**
     * True from the moment a rewarded ad is started until the reward is granted or the ad closes.
     * While it is set, every play method returns at once, so a second rewarded ad cannot start on
     * top of the first.
     */
    private boolean rewardPending = false;
    /**
     * Set only by initializeAds; onResume, onPause and onDestroy return early while it is false.
     */
    private boolean initialized = false;

    /**
     * Set by prepareRewardAd and cleared by revealBanner; while it is set, an Admob close hides
     * the banners again.
     */
    private boolean preparingRewardAd;

    /**
     * listOfAdUnit needs at least one entry: entry 0 goes into the primary unit together with the
     * banner, rewarded and other ids, and each later entry gets a unit built from that id alone.
     * For example, {"a", "b", "c"} gives adUnits[0] = primary with "a", adUnits[1] with "b" and
     * adUnits[2] with "c". An empty array throws at listOfAdUnit[0].
     */
    public AdController(Activity activity, String bannerId, String interstitialId, String[] listOfAdUnit,
                        String rewardedId, String nativeId, String rewardedInterstitialId, String appOpenId,
                        String fbNativeBanner, String fbNativeNoBannerId, String stubId, String aux1, String aux2, String aux3,
                        String bannerPlacementId, String interstitialPlacementId, String rewardedPlacementId, String nativePlacementId,
                        String bannerUnitId, String interstitialUnitId, String rewardedUnitId) {
        this.activity = activity;
        this.packageName = activity.getPackageName();
        consentManager = new ConsentManager(this.activity, this);
        primaryAdUnit = new AdManager(activity, this, bannerId, interstitialId, listOfAdUnit[0], rewardedId,
                nativeId, rewardedInterstitialId, appOpenId);
        adUnits = new AdManager[listOfAdUnit.length];
        adUnits[0] = primaryAdUnit;
        for (int i = 1; i < listOfAdUnit.length; i++) {
            adUnits[i] = new AdManager(activity, this, listOfAdUnit[i]);
        }
        nativeAdLoader = new NativeAdLoader(this.activity, nativeId);
        facebookAds = new FacebookAds(activity, this, bannerPlacementId, interstitialPlacementId, rewardedPlacementId, nativePlacementId);
        stubAds = new StubAds(activity, this, stubId);
        nativeAds = new NativeAds(activity, this, fbNativeBanner, fbNativeNoBannerId);
        analytics = FirebaseAnalytics.getInstance(this.activity);
        appLovinAds = new AppLovinAds(activity, this, bannerUnitId, interstitialUnitId, rewardedUnitId);
    }

    /**
     * Returns false when there is no active network; retryBannerLoad and showAdForNetwork then
     * return without counting or loading.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Tries the native ad first, then the Facebook native check, which leads to the Facebook
     * interstitial, then the primary interstitial. If none is ready, nothing is shown.
     */
    public void showBestAd() {
        if (nativeAds.isReady()) {
            nativeAds.show();
        } else if (facebookAds.isNativeLoaded()) {
            facebookAds.showInterstitial();
        } else if (primaryAdUnit.isInterstitialLoaded()) {
            primaryAdUnit.showInterstitial();
        }
    }

    /**
     * Resets fallbackCount, so a failure that follows gets a fresh budget of two hand-offs.
     */
    public void showFacebookInterstitial() {
        fallbackCount = 0;
        facebookAds.showInterstitial();
    }

    /**
     * Order: Facebook rewarded video (isInterstitialLoaded(true) reports the rewarded video),
     * primary rewarded, stub, AppLovin. rewardPending is set only when a branch starts an ad.
     */
    public void playRewardVideoDefault() {
        if (rewardPending) return;
        if (facebookAds.isInterstitialLoaded(true)) {
            facebookAds.showRewardedVideo();
            rewardPending = true;
        } else if (primaryAdUnit.isRewardedReady(true)) {
            primaryAdUnit.showRewarded();
            rewardPending = true;
        } else if (stubAds.isReady()) {
            // rewardPending is still false here, so the guard in playStubRewardVideo passes and
            // that method sets the flag itself.
            playStubRewardVideo();
            rewardPending = true;
        } else if (appLovinAds.isRewardedReady()) {
            appLovinAds.showRewarded();
            rewardPending = true;
        } else {
            // Reached when no network has a ready ad. The OK button only closes the dialog, and
            // rewardPending stays false, so the user can ask again.
            new AlertDialog.Builder(activity).
                    setTitle("No Video Available!").
                    setMessage("Currently no videos are available. Please try again later.").
                    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setIcon(android.R.drawable.ic_dialog_info).show();
        }
    }

    /**
     * Order: stub, primary rewarded, Facebook rewarded video; AppLovin is not tried in this chain.
     */
    public void playStubRewardVideo() {
        if (rewardPending) return;
        if (stubAds.isReady()) {
            stubAds.show();
            rewardPending = true;
        } else if (primaryAdUnit.isRewardedReady(true)) {
            primaryAdUnit.showRewarded();
            rewardPending = true;
        } else if (facebookAds.isInterstitialLoaded(true)) {
            facebookAds.showRewardedVideo();
            rewardPending = true;
        } else {
            new AlertDialog.Builder(activity).
                    setTitle("No Video Available!").
                    setMessage("Currently no videos are available. Please try again later.").
                    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setIcon(android.R.drawable.ic_dialog_info).show();
        }
    }

    /**
     * Order: AppLovin, primary rewarded, stub, Facebook rewarded video.
     */
    public void playRewardVideoAppLovinFirst() {
        if (rewardPending) return;
        if (appLovinAds.isRewardedReady()) {
            appLovinAds.showRewarded();
            rewardPending = true;
        } else if (primaryAdUnit.isRewardedReady(true)) {
            primaryAdUnit.showRewarded();
            rewardPending = true;
        } else if (stubAds.isReady()) {
            playStubRewardVideo();
            rewardPending = true;
        } else if (facebookAds.isInterstitialLoaded(true)) {
            facebookAds.showRewardedVideo();
            rewardPending = true;
        } else {
            new AlertDialog.Builder(activity).
                    setTitle("No Video Available!").
                    setMessage("Currently no videos are available. Please try again later.").
                    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setIcon(android.R.drawable.ic_dialog_info).show();
        }
    }

    /**
     * Called by the AppLovin and Facebook rewarded close callbacks so that later requests are not
     * blocked. If the close arrives before the reward callback, onRewardEarned finds the flag
     * cleared and grants nothing.
     */
    public void clearRewardPending() {
        rewardPending = false;
    }

    /**
     * The counter rises only while online. The first failure makes it 1 and starts one retry on
     * the other network; the second makes it 2 and returns. "Admob" loads the AppLovin banner
     * hidden, and "AppLovin" loads the primary banner. "FBAds" matches neither, so it only adds to
     * the count.
     */
    public void retryBannerLoad(String networkName) {
        if (!isNetworkAvailable()) return;
        if (++bannerErrorCount >= 2) {
            return;
        }
        if (networkName.equalsIgnoreCase("Admob")) {
            appLovinAds.loadBanner(false);
        } else if (networkName.equalsIgnoreCase("AppLovin")) {
            primaryAdUnit.loadBanner();
        }
    }

    /**
     * Only "Admob" does anything. It removes any loaded Facebook banner, ignoring errors, and if a
     * reward ad is being prepared it hides the banners again.
     */
    public void onAdUnitClosed(String networkName) {
        if (networkName.equalsIgnoreCase("Admob")) {
            try {
                if (facebookAds.isBannerLoaded()) {
                    facebookAds.destroyBanner();
                }
            } catch (Exception e) {
            }
            if (preparingRewardAd) {
                prepareRewardAd();
            }
        }
    }

    /**
     * The guard allows one grant per started ad. Clearing the flag before the toast means a second
     * reward callback for the same ad returns here.
     */
    public void onRewardEarned() {
        if (!rewardPending) {
            return;
        }
        rewardPending = false;
        Toast.makeText(activity.getApplicationContext(), "Congratulations!\nItem Unlocked", Toast.LENGTH_SHORT).show();
        // If the listener is unset or throws, the exception is caught here, after the toast has
        // already been shown.
        try {
            rewardListener.onResponseReceive();
            rewardPending = false;
        } catch (Exception ex) {

        }
    }

    /**
     * Hides the primary banner if it is loaded, otherwise the Facebook banner. The flag stays set
     * until revealBanner.
     */
    public void prepareRewardAd() {
        preparingRewardAd = true;
        if (primaryAdUnit.isBannerLoaded()) {
            primaryAdUnit.hideBanner();
        } else if (facebookAds.isBannerLoaded()) {
            facebookAds.hideBanner();
        }
    }

    /**
     * initialized is set last, so lifecycle calls made before this are ignored. Only the primary
     * unit is initialized here; the other entries of adUnits are not.
     */
    public void initializeAds() {
        primaryAdUnit.initialize();
        nativeAdLoader.setup();
        facebookAds.initialize();
        appLovinAds.initialize();
        initialized = true;
    }

    /**
     * network names the source that just failed. Admob hands off to Facebook, and both FBAds and
     * AppLovin hand off to the primary unit's interstitial; any other name is ignored.
     */
    public void showAdForNetwork(String network) {
        if (!isNetworkAvailable()) return;
        fallbackCount++;
        // Allows two hand-offs per reset: counts 1 and 2 proceed, and 3 stops. This ends repeated
        // passing between Facebook and the primary unit when neither has an ad.
        // showFacebookInterstitial, showAppLovinInterstitial and showAdUnit reset the count.
        if (fallbackCount >= 3) {
            return;
        }
        // Trace: Facebook misses, so the count is 1 and the primary unit is tried. The primary
        // reports "Admob", so the count is 2 and Facebook is tried. Facebook misses again, the
        // count is 3 and the chain stops.
        switch (network) {
            case "Admob":
                facebookAds.showInterstitial();
                break;
            case "FBAds":
                primaryAdUnit.showInterstitial();
                break;
            case "AppLovin":
                primaryAdUnit.showInterstitial();
                break;
            default:
                break;
        }
    }

    /**
     * Resets the banner retry budget and loads the primary banner.
     */
    public void resetAppLovinRetry() {
        bannerErrorCount = 0;
        primaryAdUnit.loadBanner();
    }

    /**
     * Resets the banner retry budget before showing the Facebook banner.
     */
    public void showFacebookBanner() {
        bannerErrorCount = 0;
        facebookAds.showBanner();
    }

    /**
     * Calls nativeAdLoader.destroy and then resumes only the primary unit; the other units get no
     * lifecycle calls here.
     */
    public void onResume() {
        if (!initialized) return;
        nativeAdLoader.destroy();
        if (primaryAdUnit != null) {
            primaryAdUnit.resume();
        }
    }

    public void onPause() {
        if (!initialized) return;
        if (primaryAdUnit != null) {
            primaryAdUnit.pause();
        }
    }

    public void onDestroy() {
        if (!initialized) return;
        if (primaryAdUnit != null) {
            primaryAdUnit.destroy();
        }
    }

    /**
     * Resets fallbackCount, so hand-offs from this unit start with a fresh budget.
     */
    public void showAdUnit(int unitNumber) {
        fallbackCount = 0;
        // unitNumber is 1-based: with 3 units, unitNumber 2 picks adUnits[1], and unitNumber 5
        // falls back to adUnits[0]. unitNumber must be at least 1, or the index is out of range.
        AdManager adUnit = unitNumber > adUnits.length ? adUnits[0] : adUnits[unitNumber - 1];
        adUnit.showInterstitial();
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * Order: primary rewarded interstitial, AppLovin, primary rewarded, stub, Facebook rewarded
     * video.
     */
    public void playRewardVideoUnitFirst() {
        if (rewardPending) return;
        if (primaryAdUnit.isRewardedInterstitialReady(true)) {
            primaryAdUnit.showRewardedInterstitial();
            rewardPending = true;
        } else if (appLovinAds.isRewardedReady()) {
            appLovinAds.showRewarded();
            rewardPending = true;
        } else if (primaryAdUnit.isRewardedReady(true)) {
            primaryAdUnit.showRewarded();
            rewardPending = true;
        } else if (stubAds.isReady()) {
            playStubRewardVideo();
            rewardPending = true;
        } else if (facebookAds.isInterstitialLoaded(true)) {
            facebookAds.showRewardedVideo();
            rewardPending = true;
        } else {
            new AlertDialog.Builder(activity).
                    setTitle("No Video Available!").
                    setMessage("Currently no videos are available. Please try again later.").
                    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setIcon(android.R.drawable.ic_dialog_info).show();
        }
    }

    /**
     * Order: primary rewarded, AppLovin, stub, Facebook rewarded video.
     */
    public void playRewardVideoInterstitialFirst() {
        if (rewardPending) return;
        if (primaryAdUnit.isRewardedReady(true)) {
            primaryAdUnit.showRewarded();
            rewardPending = true;
        } else if (appLovinAds.isRewardedReady()) {
            appLovinAds.showRewarded();
            rewardPending = true;
        } else if (stubAds.isReady()) {
            playStubRewardVideo();
            rewardPending = true;
        } else if (facebookAds.isInterstitialLoaded(true)) {
            facebookAds.showRewardedVideo();
            rewardPending = true;
        } else {
            new AlertDialog.Builder(activity).
                    setTitle("No Video Available!").
                    setMessage("Currently no videos are available. Please try again later.").
                    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setIcon(android.R.drawable.ic_dialog_info).show();
        }
    }

    /**
     * Resets fallbackCount; if AppLovin has no interstitial, it hands off as "AppLovin" to the
     * primary unit.
     */
    public void showAppLovinInterstitial() {
        fallbackCount = 0;
        appLovinAds.showInterstitial();
    }

    /**
     * Same order as playRewardVideoAppLovinFirst: AppLovin, primary rewarded, stub, Facebook
     * rewarded video.
     */
    public void playRewardVideoAppLovinFirstFallback() {
        if (rewardPending) return;
        if (appLovinAds.isRewardedReady()) {
            appLovinAds.showRewarded();
            rewardPending = true;
        } else if (primaryAdUnit.isRewardedReady(true)) {
            primaryAdUnit.showRewarded();
            rewardPending = true;
        } else if (stubAds.isReady()) {
            playStubRewardVideo();
            rewardPending = true;
        } else if (facebookAds.isInterstitialLoaded(true)) {
            facebookAds.showRewardedVideo();
            rewardPending = true;
        } else {
            new AlertDialog.Builder(activity).
                    setTitle("No Video Available!").
                    setMessage("Currently no videos are available. Please try again later.").
                    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setIcon(android.R.drawable.ic_dialog_info).show();
        }
    }

    /**
     * Undoes prepareRewardAd. It clears the flag, then shows the primary banner if it is loaded,
     * otherwise the Facebook banner view.
     */
    public void revealBanner() {
        preparingRewardAd = false;
        if (primaryAdUnit.isBannerLoaded()) {
            primaryAdUnit.showBanner();
        } else if (facebookAds.isBannerLoaded()) {
            facebookAds.showBannerView();
        }
    }

    /**
     * Same order as showBestAd, with the stub as a last choice.
     */
    public void showAvailableInterstitial() {
        if (nativeAds.isReady()) {
            nativeAds.show();
        } else if (facebookAds.isNativeLoaded()) {
            facebookAds.showInterstitial();
        } else if (primaryAdUnit.isInterstitialLoaded()) {
            primaryAdUnit.showInterstitial();
        } else if (stubAds.isReady()) {
            stubAds.show();
        }
    }

    /**
     * startTimer, stopTimer and cancelTimer only forward to nativeAdLoader's refresh, hide and
     * show.
     */
    public void startTimer() {
        nativeAdLoader.refresh();
    }

    public void stopTimer() {
        nativeAdLoader.hide();
    }

    public void cancelTimer() {
        nativeAdLoader.show();
    }

    /**
     * Consent is forwarded only to the primary unit.
     */
    public void setConsent(boolean consentEnabled) {
        primaryAdUnit.setConsent(consentEnabled);
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
