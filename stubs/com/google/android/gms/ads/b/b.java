// Stand-in for the Google Mobile Ads SDK (README, "Stand-ins"): a rewarded video ad, which
// MobileAds (g) hands out; with no ad server it never holds a video.
package com.google.android.gms.ads.b;

import android.content.Context;

public final class b {
    public b(Context context) {
    }
}
