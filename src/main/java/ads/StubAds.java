/*
 * Holds an activity, a controller and a placement id. initialize and show have empty bodies and
 * isReady returns false, so every stub branch in AdController's chains is skipped.
 */
package ads;

import android.app.Activity;

public class StubAds {
    private Activity activity;
    private AdController adController;
    private String placementId;

    public StubAds(Activity activity, AdController adController, String placementId) {
        this.activity = activity;
        this.adController = adController;
        this.placementId = placementId;
        initialize();
    }

    private void initialize() {
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
