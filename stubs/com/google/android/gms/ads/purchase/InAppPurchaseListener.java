// Stand-in for the Google Mobile Ads SDK (README, "Stand-ins"): an in-app purchase listener.
package com.google.android.gms.ads.purchase;

public interface InAppPurchaseListener {
}
