/*
 * Forwards every call to one client object made in the constructor and keeps no state of its own.
 * Each getter reads back what the client holds, such as the ad unit id last set. Load results come
 * back through the AdListener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.ads.purchase.InAppPurchaseListener;
import com.google.android.gms.ads.purchase.PlayStorePurchaseListener;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class InterstitialAd
{
    private final com.google.android.gms.ads.internal.client.g a;

    public InterstitialAd(Context context)
    {
        a = new com.google.android.gms.ads.internal.client.g(context);
    }

    public AdListener getAdListener()
    {
        return a.a();
    }

    public void setAdListener(AdListener listener)
    {
        a.a(listener);
        // A listener that is also a client a_2 is registered through both overloads, and null
        // clears both. Any other listener leaves the a_2 slot as it was.
        if (listener != null && (listener instanceof com.google.android.gms.ads.internal.client.a_2))
            a.a((com.google.android.gms.ads.internal.client.a_2)listener);
        else
        if (listener == null)
            a.a((com.google.android.gms.ads.internal.client.a_2)null);
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener eventListener)
    {
        a.a(eventListener);
    }

    @RequiresPermission("android.permission.INTERNET")
    public void loadAd(AdRequest request)
    {
        // The client answers later by posting to the main looper, so isLoading stays true and the
        // listener hears the outcome only after this returns.
        a.a(request.f());
    }

    public void setInAppPurchaseListener(InAppPurchaseListener purchaseListener)
    {
        a.a(purchaseListener);
    }

    public void setPlayStorePurchaseParams(PlayStorePurchaseListener purchaseCallback, String key)
    {
        a.a(purchaseCallback, key);
    }

    public void setAdUnitId(String s)
    {
        a.a(s);
    }

    public void setImmersiveMode(boolean flag)
    {
        a.a(flag);
    }

    public String getAdUnitId()
    {
        return a.b();
    }

    public InAppPurchaseListener getInAppPurchaseListener()
    {
        return a.d();
    }

    public boolean isLoaded()
    {
        return a.f();
    }

    public boolean isLoading()
    {
        return a.g();
    }

    public String getMediationAdapterClassName()
    {
        return a.h();
    }

    public void show()
    {
        // The client logs a warning that the interstitial has not loaded.
        a.i();
    }

}
