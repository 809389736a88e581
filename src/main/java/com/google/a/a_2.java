/*
 * A b that only hands its message to b's one-argument constructor.
 */
package com.google.a;

import android.support.annotation.NonNull;

public class a_2
        extends b
{
    public a_2(@NonNull String msg)
    {
        super(msg);
    }
}
