// Stand-in for the Google Mobile Ads SDK (README, "Stand-ins"): the rewarded video listener that
// InterstitialAd takes.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
}
