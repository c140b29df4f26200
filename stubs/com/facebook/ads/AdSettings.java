// Stand-in for Audience Network's AdSettings. No data is processed, so the options are not kept.
package com.facebook.ads;

public class AdSettings {
    public static void setDataProcessingOptions(String[] dataProcessingOptions, int country, int state) {
    }
}
