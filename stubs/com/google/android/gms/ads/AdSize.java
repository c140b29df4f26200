// Stand-in for Google Mobile Ads' AdSize: the banner size that AdManager asks for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
