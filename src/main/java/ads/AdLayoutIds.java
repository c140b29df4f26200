/*
 * Holds the native_ad layout resource id from the library's R class as a constant.
 */
package ads;

import ads.library.R;

public final class AdLayoutIds {
    public static final int layoutId = R.layout.native_ad;
}
