// Stand-in for the Google Mobile Ads SDK (README, "Stand-ins"): the settings that
// MobileAds hands to its initialisation.
package com.google.android.gms.ads.internal.client;

public final class i {
    public i a(String trackingId) {
        return this;
    }

    public i a(boolean enabled) {
        return this;
    }
}
