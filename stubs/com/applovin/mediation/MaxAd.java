// Stand-in for AppLovin MAX's MaxAd: a loaded ad, served by the stand-in network.
package com.applovin.mediation;

public class MaxAd {
    public String getNetworkName() {
        // Always gives this fixed name here; MAX gives the name of the network that served the ad.
        return "StandIn";
    }
}
