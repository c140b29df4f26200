// Stand-in for Audience Network's AdError: handed to a failed load's onError.
package com.facebook.ads;

public class AdError {
}
