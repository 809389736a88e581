// Stand-in for the Google Mobile Ads SDK (README, "Stand-ins"): an ad request with the test
// devices that InterstitialAdManager names.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public final class AdRequest {
    /** There is no ad server, so every request ends with no ad to fill it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Set<String> testDevices;

    private AdRequest(Builder builder) {
        testDevices = builder.testDevices;
    }

    /** The request as the interstitial client takes it. */
    public AdRequest f() {
        return this;
    }

    /**
     * This stub takes a device id and checks it against the builder's ids. The SDK's isTestDevice
     * takes a Context and checks the running device.
     */
    public boolean isTestDevice(String deviceId) {
        return testDevices.contains(deviceId);
    }

    public static final class Builder {
        private final Set<String> testDevices = new HashSet<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
