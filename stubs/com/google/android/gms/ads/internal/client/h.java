// Stand-in for the Google Mobile Ads SDK (README, "Stand-ins"): what MobileAds runs on. With
// no ad server there is nothing to connect to or set up.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class h {
    private static final h INSTANCE = new h();

    public static h a() {
        return INSTANCE;
    }

    public void a(float volume) {
    }

    public void a(boolean muted) {
    }

    /** Initialises the SDK for the app; settings may be null. */
    public void a(Context context, String applicationCode, i settings) {
    }

    /** The rewarded video ad of this app. */
    public RewardedVideoAd a(Context context) {
        return new RewardedVideoAd(context);
    }

    public void a(Context context, String applicationCode) {
    }
}
