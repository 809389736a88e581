/*
 * Turns a Status into an exception: b when status.h() returns 8, otherwise a_2, each carrying
 * status.j() as its message.
 */
package com.google.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.qz;

public class c
        implements qz
{
    @Override
    public Exception a(Status status)
    {
        if(status.h() == 8) {
            return new b(status.j());
        }
        return new a_2(status.j());
    }
}
