/*
 * Static entry point for the ads library, where every method hands its arguments to the object
 * that h.a() returns. The three initialize overloads all end in the deprecated three-argument
 * form, with null for any missing argument. Settings is unwrapped there to the i object it builds.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds
{

    /**
     * Private because every member is static, so the class is never instantiated.
     */
    private MobileAds()
    {

    }

    public static void setAppVolume(float f)
    {
        com.google.android.gms.ads.internal.client.h.a().a(f);
    }

    public static void initialize(Context context)
    {
        initialize(context, null, null);
    }

    @RequiresPermission("android.permission.INTERNET")
    public static void initialize(Context context, String s)
    {
        initialize(context, s, null);
    }

    @Deprecated
    @RequiresPermission("android.permission.INTERNET")
    public static void initialize(Context context, String s, Settings options)
    {
        // A null options passes a null i rather than an empty one.
        com.google.android.gms.ads.internal.client.h.a().a(context, s, options != null ? options.c() : null);
    }

    public static void setAppMuted(boolean flag)
    {
        com.google.android.gms.ads.internal.client.h.a().a(flag);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context)
    {
        return com.google.android.gms.ads.internal.client.h.a().a(context);
    }

    public static void openDebugMenu(Context context, String s)
    {
        com.google.android.gms.ads.internal.client.h.a().a(context, s);
    }

    public static final class Settings
    {
        private final com.google.android.gms.ads.internal.client.i a = new com.google.android.gms.ads.internal.client.i();

        /**
         * The setters return this so calls can be chained.
         */
        @Deprecated
        public Settings setTrackingId(String s)
        {
            a.a(s);
            return this;
        }

        @Deprecated
        public Settings setGoogleAnalyticsEnabled(boolean flag)
        {
            a.a(flag);
            return this;
        }

        /**
         * These getters return fixed values and never read a, so they ignore whatever the setters
         * were given.
         */
        @Deprecated
        public String getTrackingId()
        {
            return null;
        }

        @Deprecated
        public boolean isGoogleAnalyticsEnabled()
        {
            return false;
        }

        com.google.android.gms.ads.internal.client.i c()
        {
            return a;
        }

        public Settings()
        {

        }
    }

}
