package com.google.android.gms.ads;

import android.content.Context;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.ads.purchase.b;

public final class InterstitialAd
{
    private final com.google.android.gms.ads.internal.client.g a;

    public InterstitialAd(Context context)
    {
        a = new com.google.android.gms.ads.internal.client.g(context);
    }

    /**
     * Every call in this class forwards to the wrapped client object a.
     */
    public AdListener a()
    {
        return a.a();
    }

    public void setAdListener(AdListener listener)
    {
        a.a(listener);
        // The listener is always stored, and is also passed to a second setter when it implements
        // the client interface; clearing it with null clears both.
        if (listener != null && (listener instanceof com.google.android.gms.ads.internal.client.a_2))
            a.a((com.google.android.gms.ads.internal.client.a_2)listener);
        else
        if (listener == null)
            a.a((com.google.android.gms.ads.internal.client.a_2)null);
    }

    public void a(com.google.android.gms.ads.b.c eventListener)
    {
        a.a(eventListener);
    }

    @RequiresPermission("android.permission.INTERNET")
    public void loadAd(AdRequest request)
    {
        a.a(request.f());
    }

    public void a(b purchaseListener)
    {
        a.a(purchaseListener);
    }

    public void a(com.google.android.gms.ads.purchase.d purchaseCallback, String key)
    {
        a.a(purchaseCallback, key);
    }

    public void setAdUnitId(String s)
    {
        a.a(s);
    }

    public void a(boolean flag)
    {
        a.a(flag);
    }

    public String b()
    {
        return a.b();
    }

    public b c()
    {
        return a.d();
    }

    public boolean d()
    {
        return a.f();
    }

    public boolean e()
    {
        return a.g();
    }

    public String f()
    {
        return a.h();
    }

    public void show()
    {
        a.i();
    }

}
