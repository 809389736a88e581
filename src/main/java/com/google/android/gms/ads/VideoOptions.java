/*
 * Immutable video setting built by Builder: build copies the builder's startMuted flag into a new
 * VideoOptions, so later builder changes leave options already built unchanged.
 */
package com.google.android.gms.ads;

import com.google.android.gms.internal.li;

@li
public final class VideoOptions
{
    public static final class Builder
    {

        private boolean a;

        public Builder setStartMuted(boolean flag)
        {
            a = flag;
            return this;
        }

        public VideoOptions build()
        {
            return new VideoOptions(this);
        }

        public Builder()
        {
            // Not muted unless set before build.
            a = false;
        }
    }


    private final boolean a;

    private VideoOptions(Builder builder)
    {
        a = builder.a;
    }

    public boolean getStartMuted()
    {
        return a;
    }
}
