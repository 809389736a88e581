/*
 * Checked exception whose message constructors pass msg and the text "Detail message must not be
 * empty" to common.internal.b.a, then give its result to Exception as the message.
 */
package com.google.a;

import android.support.annotation.NonNull;

public class b
        extends Exception
{
    @Deprecated
    protected b()
    {

    }

    public b(@NonNull String msg)
    {
        super(com.google.android.gms.common.internal.b.a(msg, "Detail message must not be empty"));
    }

    public b(@NonNull String msg, Throwable e)
    {
        super(com.google.android.gms.common.internal.b.a(msg, "Detail message must not be empty"), e);
    }
}
