// Not an SDK class: what the Google Mobile Ads stand-ins for the interstitial, rewarded and
// rewarded interstitial ads share. Each load hands a new ad object to its callback.
package stub;

import android.app.Activity;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class GoogleFullScreenAd {
    protected final String adUnitId;
    private FullScreenContentCallback callback;

    protected GoogleFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <AdT extends GoogleFullScreenAd> void load(AdT ad, AdLoadCallback<AdT> loadCallback) {
        Loadable.load(ad.adUnitId, () -> loadCallback.onAdLoaded(ad), () -> loadCallback.onAdFailedToLoad(new LoadAdError()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Plays the ad through: the reward, when there is a listener for it, then the close. */
    protected void play(Activity activity, OnUserEarnedRewardListener rewardListener) {
        Loadable.show(activity, adUnitId, () -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                });
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
