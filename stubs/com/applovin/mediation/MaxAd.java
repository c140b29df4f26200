// Stand-in for AppLovin MAX's MaxAd: the project reads none of its members.
package com.applovin.mediation;

public interface MaxAd {
}
