// Stand-in for the Google Mobile Ads SDK (README, "Stand-ins"): a rewarded video ad, which
// MobileAds hands out; with no ad server it never holds a video.
package com.google.android.gms.ads.reward;

import android.content.Context;

public final class RewardedVideoAd {
    public RewardedVideoAd(Context context) {
    }
}
