/*
 * Accepts broadcasts and drops them, because onReceive has an empty body.
 */
package com.dallavan.keypadlockscreenseries.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

	}

}
