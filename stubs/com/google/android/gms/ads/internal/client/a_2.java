// Stand-in for the Google Mobile Ads SDK (README, "Stand-ins"): an ad click listener.
package com.google.android.gms.ads.internal.client;

public interface a_2 {
    void onAdClicked();
}
