// Stand-in for AppLovin MAX's MaxReward: the project reads none of its members.
package com.applovin.mediation;

public interface MaxReward {
}
