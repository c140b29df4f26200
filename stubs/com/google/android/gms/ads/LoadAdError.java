// Stand-in for Google Mobile Ads' LoadAdError: handed to a failed load's callback.
package com.google.android.gms.ads;

public final class LoadAdError {
}
