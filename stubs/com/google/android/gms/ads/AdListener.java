// Stand-in for the Google Mobile Ads SDK, which no registry here serves (README, "Stand-ins"):
// the listener that InterstitialAdManager and InterstitialAd use.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
