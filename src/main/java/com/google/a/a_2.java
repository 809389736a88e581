package com.google.a;

import android.support.annotation.z;

/**
 * Exception type that c returns for every status code other than 8.
 */
public class a_2
        extends b
{
    public a_2(@z String msg)
    {
        super(msg);
    }
}
