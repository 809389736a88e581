package com.google.android.gms.ads;

import android.content.Context;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.ads.b.b;

public class g
{

    private g()
    {

    }

    public static void a(float f)
    {
        com.google.android.gms.ads.internal.client.h.a().a(f);
    }

    public static void a(Context context)
    {
        // Both overloads delegate to the three-argument form, passing null for any argument left
        // out.
        a(context, null, null);
    }

    @RequiresPermission("android.permission.INTERNET")
    public static void a(Context context, String s)
    {
        a(context, s, null);
    }

    @Deprecated
    @RequiresPermission("android.permission.INTERNET")
    public static void a(Context context, String s, a_2 options)
    {
        // Null options are forwarded as null settings rather than an empty settings object.
        com.google.android.gms.ads.internal.client.h.a().a(context, s, options != null ? options.c() : null);
    }

    public static void a(boolean flag)
    {
        com.google.android.gms.ads.internal.client.h.a().a(flag);
    }

    public static b b(Context context)
    {
        return com.google.android.gms.ads.internal.client.h.a().a(context);
    }

    public static void b(Context context, String s)
    {
        com.google.android.gms.ads.internal.client.h.a().a(context, s);
    }

    public static final class a_2
    {
        private final com.google.android.gms.ads.internal.client.i a = new com.google.android.gms.ads.internal.client.i();

        @Deprecated
        public a_2 a(String s)
        {
            a.a(s);
            return this;
        }

        @Deprecated
        public a_2 a(boolean flag)
        {
            a.a(flag);
            return this;
        }

        @Deprecated
        public String a()
        {
            // These deprecated getters ignore the settings and always return null or false.
            com.google.android.gms.ads.internal.client.i settings = this.a;
            return null;
        }

        @Deprecated
        public boolean b()
        {
            com.google.android.gms.ads.internal.client.i settings = this.a;
            return false;
        }

        /**
         * Package-private, so only this package can reach the underlying settings.
         */
        com.google.android.gms.ads.internal.client.i c()
        {
            return a;
        }

        public a_2()
        {

        }
    }

}
