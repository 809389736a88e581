// Stand-in for the Google Mobile Ads SDK (README, "Stand-ins"): the marker annotation on
// VideoOptions.
package com.google.android.gms.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface li {
}
