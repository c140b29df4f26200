// Stand-in for Google Mobile Ads' FullScreenContentCallback: the close that AdManager overrides.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
