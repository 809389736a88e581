// Stand-in for the ad network's recovery-codes service, which can't be reached here (README,
// "Stand-ins"): it fetches nothing, so the stored codes stay unset.
package com.lorrono.aesadsnetwork.recovery;

import android.content.Context;

public class RecoveryCodeFetcher {

    public static void fetch(Context context) {
    }
}
