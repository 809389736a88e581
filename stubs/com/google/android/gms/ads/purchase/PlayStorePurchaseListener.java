// Stand-in for the Google Mobile Ads SDK (README, "Stand-ins"): a store purchase listener.
package com.google.android.gms.ads.purchase;

public interface PlayStorePurchaseListener {
}
