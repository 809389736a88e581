// Stand-in for the Google Mobile Ads SDK (README, "Stand-ins"): an app event listener.
package com.google.android.gms.ads.b;

public interface c {
    void onAppEvent(String name, String info);
}
