// Stand-in for AppLovin's AppLovinSdkConfiguration: the project reads none of its members.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
