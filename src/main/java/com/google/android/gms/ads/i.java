package com.google.android.gms.ads;

import com.google.android.gms.internal.li;

@li
public final class i
{
    public static final class a_2
    {

        private boolean a;

        public a_2 a(boolean flag)
        {
            a = flag;
            return this;
        }

        public i a()
        {
            return new i(this);
        }

        public a_2()
        {
            // By default the flag is false unless set with a(true) before build.
            a = false;
        }
    }


    private final boolean a;

    private i(a_2 builder)
    {
        a = builder.a;
    }

    public boolean a()
    {
        return a;
    }
}
