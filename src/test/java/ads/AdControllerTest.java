/*
 * Robolectric tests that drive AdController in a live Activity. controller builds it with ids that
 * also act as ad content, and start adds initializeAds and a run of the main looper. The helpers
 * read results back from started Intents, the view tree, private fields and WebView data. Many
 * steps are followed by idle, so that work queued on the main looper, such as loads, closes and
 * rewards, has run before the assertions.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.RequestConfiguration.PublisherPrivacyPersonalizationState;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import ads.library.R;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    private Activity activity;
    /**
     * Read by id while controller builds its arguments, so it is assigned before the constructor
     * call.
     */
    private List<String> unfilled;
    /**
     * JUnit makes a fresh instance for each test, so this starts at zero; controllers built within
     * one test all add to it.
     */
    private int rewards;

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so the views the controller
        // adds land in a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A controller built as a game builds it. Each id is its own name, so a loaded ad or headline
     * names its id; the ids named here are empty, so those ads never fill.
     */
    private AdController controller(String... unfilledIds) {
        unfilled = Arrays.asList(unfilledIds);
        AdController controller = new AdController(activity, id("banner"), id("interstitial"),
                new String[]{id("interstitial"), id("unit2")}, id("rewarded"), id("native"), id("rewardedInterstitial"),
                "appOpen", id("fbNativeBanner"), id("fbNativeNoBanner"), "stub", "", "", "",
                id("fbBanner"), id("fbInterstitial"), id("fbRewarded"), id("fbNative"),
                id("alBanner"), id("alInterstitial"), id("alRewarded"));
        // Each controller gets this listener, so rewards counts grants from every controller a
        // test builds.
        controller.setRewardListener(() -> rewards++);
        return controller;
    }

    private String id(String name) {
        return unfilled.contains(name) ? "" : name;
    }

    private AdController start(String... unfilledIds) {
        AdController controller = controller(unfilledIds);
        controller.initializeAds();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The id of the full-screen ad shown since the last call, or null. */
    private String shown() {
        // getNextStartedActivity removes the Intent it returns, so two calls after one show give
        // the id and then null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getStringExtra("id");
    }

    /** The last view of this class in the Activity's window, or null. */
    private <T extends View> T find(Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        T found = type.isInstance(view) ? type.cast(view) : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T child = find(((ViewGroup) view).getChildAt(i), type);
                // A later child's match overwrites an earlier one and the view itself, so the last
                // match in depth-first order wins; with two banners in the window, the second one
                // added is returned.
                found = child != null ? child : found;
            }
        }
        return found;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses, so the name must
        // be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static String creative(AdView banner) {
        // Expects the banner's first child to be a WebView; the cast fails otherwise.
        return shadowOf((WebView) banner.getChildAt(0)).getLastLoadData().data;
    }

    @Test
    public void startUpLoadsEveryNetwork() throws Exception {
        AdController controller = controller();
        // Only the constructor has run, yet NativeAds is ready after idle, because its ads started
        // loading before initializeAds.
        idle();
        assertTrue(((NativeAds) field(controller, "nativeAds")).isReady());
        controller.initializeAds();
        idle();
        AdManager primary = (AdManager) field(controller, "primaryAdUnit");
        assertTrue(primary.isInterstitialLoaded());
        assertTrue(primary.isRewardedReady(false));
        assertTrue(primary.isRewardedInterstitialReady(false));
        assertNotNull(field(field(controller, "nativeAdLoader"), "adLoader"));
        FacebookAds facebook = (FacebookAds) field(controller, "facebookAds");
        assertTrue(facebook.isInterstitialLoaded(false));
        assertTrue(facebook.isInterstitialLoaded(true));
        assertTrue(facebook.isNativeLoaded());
        AppLovinAds appLovin = (AppLovinAds) field(controller, "appLovinAds");
        assertTrue(appLovin.isInterstitialReady());
        assertTrue(appLovin.isRewardedReady());
        // The AppLovin banner is visible after start-up without any banner call.
        assertEquals(View.VISIBLE, find(MaxAdView.class).getVisibility());
    }

    @Test
    public void consentIsAskedOnceThenKept() {
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        controller();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(PublisherPrivacyPersonalizationState.DISABLED,
                MobileAds.getRequestConfiguration().getPublisherPrivacyPersonalizationState());

        // Resetting the configuration means DISABLED below can only come from the kept answer,
        // which ConsentManager posts to the main looper, hence idle before the check.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        controller();
        idle();
        // assertSame shows that the second controller built no new dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(PublisherPrivacyPersonalizationState.DISABLED,
                MobileAds.getRequestConfiguration().getPublisherPrivacyPersonalizationState());
    }

    @Test
    public void bestInterstitialTakesNativeAdsFirst() {
        start().showBestAd();
        // The native banner's headline is shown and not the native ad's, because NativeAds.show
        // checks the banner first.
        assertEquals("fbNativeBanner", ((TextView) activity.findViewById(R.id.ad_headline)).getText().toString());

        // Without NativeAds, Audience Network's loaded native ad leads to its interstitial.
        start("fbNativeBanner", "fbNativeNoBanner").showAvailableInterstitial();
        assertEquals("fbInterstitial", shown());
    }

    @Test
    public void unfilledInterstitialsHandOffAtMostTwice() {
        AdController controller = start("fbInterstitial", "alInterstitial");
        controller.showAdUnit(2);
        assertEquals("interstitial", shown());
        // Without idle, the primary field would still be null from the last show, since AdManager
        // clears it on show and only the reload refills it.
        idle();
        controller.showFacebookInterstitial();
        assertEquals("interstitial", shown());
        idle();
        controller.showAppLovinInterstitial();
        assertEquals("interstitial", shown());
        idle();
        controller.showAppLovinInterstitial();
        assertEquals("interstitial", shown());
        idle();
        // An index beyond the two ids passed still ends on the primary interstitial.
        controller.showAdUnit(5);
        assertEquals("interstitial", shown());

        start("interstitial", "fbInterstitial").showAdUnit(1);
        // AppLovin's interstitial is filled here, yet nothing is shown once the primary and
        // Audience Network ids come up empty.
        assertNull(shown());
    }

    @Test
    public void eachRewardOrderPlaysItsFirstReadyNetwork() {
        AdController controller = start();
        Runnable[] orders = {controller::playRewardVideoDefault, controller::playStubRewardVideo,
                controller::playRewardVideoAppLovinFirst, controller::playRewardVideoUnitFirst,
                controller::playRewardVideoInterstitialFirst, controller::playRewardVideoAppLovinFirstFallback};
        // first[i] is the network that orders[i] plays when every network is filled, so
        // playRewardVideoAppLovinFirst plays alRewarded.
        String[] first = {"fbRewarded", "rewarded", "alRewarded", "rewardedInterstitial", "rewarded", "alRewarded"};
        for (int i = 0; i < orders.length; i++) {
            orders[i].run();
            assertEquals(first[i], shown());
            // idle delivers the reward and the close, so each order adds exactly one reward and
            // the next request is not held back by a pending one.
            idle();
            assertEquals(i + 1, rewards);
        }
    }

    @Test
    public void rewardIsGrantedOnceAndRequestsWaitForIt() {
        // Audience Network has an interstitial but no rewarded video, so the primary unit plays.
        AdController controller = start("fbRewarded");
        controller.playRewardVideoDefault();
        assertEquals("rewarded", shown());
        // The first reward is still pending here, so a second request shows nothing.
        controller.playRewardVideoDefault();
        assertNull(shown());
        idle();
        assertEquals(1, rewards);
        assertEquals("Congratulations!\nItem Unlocked", ShadowToast.getTextOfLatestToast());
        // A late onRewardEarned after the grant adds nothing, since no reward is pending any more.
        controller.onRewardEarned();
        assertEquals(1, rewards);

        // With all four reward ids empty, no order has a network to play and the dialog appears.
        start("rewarded", "rewardedInterstitial", "fbRewarded", "alRewarded").playRewardVideoUnitFirst();
        assertEquals("No Video Available!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // A request before AppLovin's SDK has initialized.
        controller = controller();
        // No idle follows, so the queued initialization has not run when the video is requested.
        controller.initializeAds();
        controller.playRewardVideoAppLovinFirst();
        assertEquals("No Video Available!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void bannersLoadFromEachNetwork() {
        AdController controller = start();
        assertEquals(View.VISIBLE, find(MaxAdView.class).getVisibility());
        controller.resetAppLovinRetry();
        controller.showFacebookBanner();
        idle();
        // The primary banner's WebView holds the banner id, which shows that the AdMob banner
        // loaded alongside the Audience Network one.
        assertEquals("banner", creative(find(AdView.class)));
        assertNotNull(find(com.facebook.ads.AdView.class).getParent());
    }

    @Test
    public void failedBannerFallsBackToTheOtherNetwork() {
        start("alBanner");
        // With alBanner empty, no AppLovin banner is ever added and the AdMob banner fills in.
        assertNull(find(MaxAdView.class));
        assertEquals("banner", creative(find(AdView.class)));

        // A primary banner that fails falls back to an AppLovin banner that stays hidden.
        controller("banner").resetAppLovinRetry();
        idle();
        // find searches the whole window, so views from the first controller are still there; the
        // first part added no MaxAdView, so this one is the second controller's.
        assertEquals(View.GONE, find(MaxAdView.class).getVisibility());
    }

    @Test
    public void rewardPreparationHidesAndRevealsBanners() {
        AdController controller = start();
        controller.showFacebookBanner();
        idle();
        View facebookBanner = find(com.facebook.ads.AdView.class);
        // While only the Audience Network banner is loaded, prepareRewardAd hides it.
        controller.prepareRewardAd();
        assertEquals(View.GONE, facebookBanner.getVisibility());
        controller.revealBanner();
        assertEquals(View.VISIBLE, facebookBanner.getVisibility());

        controller.resetAppLovinRetry();
        idle();
        View primaryBanner = find(AdView.class);
        controller.prepareRewardAd();
        assertEquals(View.GONE, primaryBanner.getVisibility());
        // Once the primary banner is loaded, prepareRewardAd hides that one and leaves the
        // Audience Network banner as it was.
        assertEquals(View.VISIBLE, facebookBanner.getVisibility());
        controller.revealBanner();
        assertEquals(View.VISIBLE, primaryBanner.getVisibility());

        // A primary interstitial that closes while a reward ad is prepared.
        controller.prepareRewardAd();
        controller.showAdUnit(1);
        // The banner is made visible by hand, so GONE after idle can only come from work done
        // during idle, when the interstitial's close reaches AdController.
        primaryBanner.setVisibility(View.VISIBLE);
        idle();
        assertNull(facebookBanner.getParent());
        assertEquals(View.GONE, primaryBanner.getVisibility());
    }

    @Test
    public void nativeAdTimerShowsHidesAndReplacesTheAd() {
        AdController controller = start();
        controller.startTimer();
        idle();
        NativeAdView adView = find(NativeAdView.class);
        assertEquals("native", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        controller.stopTimer();
        assertEquals(View.GONE, adView.getVisibility());
        controller.cancelTimer();
        assertEquals(View.VISIBLE, adView.getVisibility());
        controller.startTimer();
        idle();
        // The second load replaces the view: NativeAdLoader's callback destroys the previous ad
        // and removes its view before it adds the new one.
        assertNull(adView.getParent());
        controller.onResume();
        // onResume leaves no native view in the window, yet the next startTimer brings one back.
        assertNull(find(NativeAdView.class));
        controller.startTimer();
        idle();
        assertNotNull(find(NativeAdView.class));
    }

    @Test
    public void lifecycleActsOnThePrimaryBannerOnlyAfterInitializeAds() {
        AdController controller = controller();
        controller.resetAppLovinRetry();
        idle();
        // The same ShadowWebView is kept for every check, so each assertion sees all calls made on
        // that one WebView.
        ShadowWebView creative = shadowOf((WebView) find(AdView.class).getChildAt(0));
        controller.onResume();
        controller.onPause();
        controller.onDestroy();
        // The banner exists before initializeAds, yet none of the three lifecycle calls reaches
        // its WebView.
        assertFalse(creative.wasOnResumeCalled() || creative.wasOnPauseCalled() || creative.wasDestroyCalled());

        controller.initializeAds();
        idle();
        controller.onResume();
        assertTrue(creative.wasOnResumeCalled());
        assertFalse(creative.wasOnPauseCalled());
        controller.onPause();
        assertTrue(creative.wasOnPauseCalled());
        controller.onDestroy();
        assertTrue(creative.wasDestroyCalled());
    }
}
