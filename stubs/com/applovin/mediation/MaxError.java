// Stand-in for AppLovin MAX's MaxError: the project reads none of its members.
package com.applovin.mediation;

public interface MaxError {
}
