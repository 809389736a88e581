package com.dallavan.keypadlockscreenseries;

import android.content.Context;
import android.support.annotation.NonNull;

import c.a.a.e_2;
import c.a.a.l;

/**
 * Both callbacks are empty, so the default builder and registry are kept.
 */
public class GlideConfiguration implements c.a.a.f.c_2 {

    @Override
    public void a(Context context, e_2 builder) {

    }

    @Override
    public void a(@NonNull Context context, @NonNull c.a.a.d_2 glide, @NonNull l registry) {

    }

}
