/*
 * Starts LockScreenService for any broadcast it receives, provided the saved
 * KEY_ENABLE_LOCK_SCREEN flag is true, because the action is never checked.
 */
package com.dallavan.keypadlockscreenseries.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;

public class AppUpdatedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {

			// init must run before getInstance, and a missing flag reads as false, so nothing
			// starts.
			PreferencesHelper.init(context);
			if (PreferencesHelper.getInstance().getBoolean(
					"KEY_ENABLE_LOCK_SCREEN", false)) {
				Intent serviceIntent = new Intent(context,
						LockScreenService.class);
				context.startService(serviceIntent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
