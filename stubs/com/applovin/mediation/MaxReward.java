// Stand-in for AppLovin MAX's MaxReward: the reward handed to onUserRewarded.
package com.applovin.mediation;

/**
 * Has no label or amount here, unlike MAX's MaxReward, which gives both.
 */
public class MaxReward {
}
