/*
 * Reads Parcelables or extras from an Intent or Bundle while a class loader and an Integer are
 * stashed in the static fields b and c. Each read stashes them from the Context and clears them in
 * a finally block. Code that calls b(), c() or a(String) during that read sees them. The nested
 * a_2 holds the lock a across the whole stash-read-clear sequence, so concurrent readers don't
 * overwrite each other's stash. On the write side, a(Context, Integer) decides whether a parcel
 * may be put into a Bundle, and records a flag in d.
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class DowngradeableSafeParcel extends AbstractSafeParcelable implements ReflectedParcelable {
    /**
     * Lock guarding b and c. Java locks are reentrant, so the stash setter can lock again inside
     * a_2's block.
     */
    private static final Object a = new Object();
    /**
     * Null b means nothing is stashed, and a(String) then returns true.
     */
    private static ClassLoader b = null;
    private static Integer c = null;
    private boolean d = false;

    public static final class a_2 {
        public static Bundle a(Intent intent, Context context, Integer num) {
            Bundle intentExtras;
            synchronized (DowngradeableSafeParcel.a) {
                intentExtras = DowngradeableSafeParcel.a(intent, context, num);
            }
            return intentExtras;
        }

        public static <T extends Parcelable> T a(Intent intent, String str, Context context, Integer num) {
            T parcelableFromIntent;
            synchronized (DowngradeableSafeParcel.a) {
                parcelableFromIntent = DowngradeableSafeParcel.a(intent, str, context, num);
            }
            return parcelableFromIntent;
        }

        public static <T extends Parcelable> T a(Bundle bundle, String str, Context context, Integer num) {
            T parcelableFromBundle;
            synchronized (DowngradeableSafeParcel.a) {
                parcelableFromBundle = DowngradeableSafeParcel.a(bundle, str, context, num);
            }
            return parcelableFromBundle;
        }

        /**
         * Takes no lock, since writing touches no stashed state.
         */
        public static boolean a(Bundle bundle, String str, DowngradeableSafeParcel downgradeableSafeParcel, Context context, Integer num) {
            return DowngradeableSafeParcel.a(bundle, str, downgradeableSafeParcel, context, num);
        }
    }

    /**
     * Returns a new Bundle holding a copy of the extras. It returns null when the context is null
     * or the intent has no extras.
     */
    static Bundle a(Intent intent, Context context, Integer num) {
        if (context != null) {
            try {
                a(context.getClassLoader(), num);
                if (intent.getExtras() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putAll(intent.getExtras());
                    return bundle;
                }
                return null;
            } finally {
                a((ClassLoader) null, (Integer) null);
            }
        } else {
            // With no context, the intent is never read, but the stash is still cleared.
            a((ClassLoader) null, (Integer) null);
            return null;
        }
    }

    public void a(boolean z) {
        this.d = z;
    }

    static <T extends Parcelable> T a(Intent intent, String str, Context context, Integer num) {
        if (context != null) {
            try {
                a(context.getClassLoader(), num);
                Parcelable parcelableExtra = intent.getParcelableExtra(str);
                return (T) parcelableExtra;
            } finally {
                a((ClassLoader) null, (Integer) null);
            }
        } else {
            a((ClassLoader) null, (Integer) null);
            return null;
        }
    }

    static <T extends Parcelable> T a(Bundle bundle, String str, Context context, Integer num) {
        if (context != null) {
            try {
                a(context.getClassLoader(), num);
                Parcelable parcelable = bundle.getParcelable(str);
                return (T) parcelable;
            } finally {
                a((ClassLoader) null, (Integer) null);
            }
        } else {
            a((ClassLoader) null, (Integer) null);
            return null;
        }
    }

    private static void a(ClassLoader classLoader, Integer num) {
        synchronized (a) {
            b = classLoader;
            c = num;
        }
    }

    /**
     * Given num, it defers to the subclass's a(int). Otherwise it loads this class by canonical
     * name through the context's loader. It sets d to false if that copy has the NULL marker and
     * true if not, then returns true. Any exception, such as a null context or a missing class,
     * returns false and leaves d unchanged.
     */
    private final boolean a(Context context, Integer num) {
        boolean z = true;
        if (num != null) {
            return a(num.intValue());
        }
        try {
            if (a(context.getClassLoader().loadClass(getClass().getCanonicalName()))) {
                z = false;
            }
            a(z);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Needs a context or a num. If the check fails, the bundle stays untouched and false is
     * returned.
     */
    static boolean a(Bundle bundle, String str, DowngradeableSafeParcel downgradeableSafeParcel, Context context, Integer num) {
        if (context == null && num == null) {
            return false;
        }
        if (!downgradeableSafeParcel.a(context, num)) {
            return false;
        }
        bundle.putParcelable(str, downgradeableSafeParcel);
        return true;
    }

    // True when the class exposes a static NULL field holding the safe-parcelable null marker.
    private static boolean a(Class cls) {
        try {
            return "SAFE_PARCELABLE_NULL_STRING".equals(cls.getField("NULL").get(null));
        } catch (NoSuchFieldException e) {
            return false;
        } catch (IllegalAccessException e2) {
            return false;
        }
    }

    /**
     * With a loader stashed, it returns true only if the named class loads and has the NULL
     * marker. A load failure returns false.
     */
    protected static boolean a(String str) {
        ClassLoader storedClassLoader = b();
        if (storedClassLoader == null) {
            return true;
        }
        try {
            return a(storedClassLoader.loadClass(str));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Read under the lock so a value stashed by another thread is seen whole.
     */
    protected static ClassLoader b() {
        ClassLoader classLoader;
        synchronized (a) {
            classLoader = b;
        }
        return classLoader;
    }

    protected static Integer c() {
        Integer num;
        synchronized (a) {
            num = c;
        }
        return num;
    }

    /**
     * False until a(boolean) or a(Context, Integer) sets it.
     */
    protected boolean d() {
        return this.d;
    }

    protected abstract boolean a(int i);
}
