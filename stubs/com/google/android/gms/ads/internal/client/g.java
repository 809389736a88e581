// Stand-in for the Google Mobile Ads SDK (README, "Stand-ins"): the client behind
// InterstitialAd. There is no ad server: a load tells the listener that no ad fills it, so no ad
// is ever loaded or shown.
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.purchase.InAppPurchaseListener;
import com.google.android.gms.ads.purchase.PlayStorePurchaseListener;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class g {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private InAppPurchaseListener purchaseListener;
    private String adUnitId;
    private boolean loading;

    public g(Context context) {
    }

    public AdListener a() {
        return adListener;
    }

    public void a(AdListener listener) {
        adListener = listener;
    }

    public void a(a_2 listener) {
    }

    public void a(RewardedVideoAdListener listener) {
    }

    /** Loads an ad for the request: with no ad server, the listener hears that none fills it. */
    public void a(AdRequest request) {
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void a(InAppPurchaseListener listener) {
        purchaseListener = listener;
    }

    public void a(PlayStorePurchaseListener listener, String publicKey) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(boolean immersiveMode) {
    }

    public String b() {
        return adUnitId;
    }

    public InAppPurchaseListener d() {
        return purchaseListener;
    }

    /** Whether an ad is loaded: never, with no ad server. */
    public boolean f() {
        return false;
    }

    public boolean g() {
        return loading;
    }

    /** The mediation adapter of the loaded ad: none. */
    public String h() {
        return null;
    }

    /** Shows the loaded ad; with none loaded there is nothing to show. */
    public void i() {
        Log.w("Ads", "The interstitial has not loaded.");
    }
}
