// Stand-in for the Google Mobile Ads SDK, which no registry here serves (README, "Stand-ins"):
// the listener that InterstitialAdManager and InterstitialAd use.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad has loaded. */
    public void a() {
    }

    /** The shown ad was closed. */
    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
