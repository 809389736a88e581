/*
 * Dispatches on the broadcast action: screen-off launches PasswordLockActivity and screen-on goes
 * to the listener. The restart and boot actions start LockScreenService when
 * KEY_ENABLE_LOCK_SCREEN is true, and boot launches the lock first. With the no-argument
 * constructor there is no listener, so screen-on is ignored.
 */
package com.dallavan.keypadlockscreenseries.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallavan.keypadlockscreenseries.activity.PasswordLockActivity;
import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;

public class ScreenStateReceiver extends BroadcastReceiver {

	public interface ScreenStateListener{
		void onScreenOn();
	}

	ScreenStateListener listener = null;

	public ScreenStateReceiver(ScreenStateListener listener){
		this.listener = listener;
	}

	public ScreenStateReceiver(){
		this.listener = null;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Actions other than the four handled here fall through every branch and do nothing.
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			launchPasswordLock(context);
		}
		else if (intent.getAction().equals(LockScreenService.ACTION_RESTART_SERVICE)) {
			// init must run before getInstance, and a missing flag counts as disabled.
			PreferencesHelper.init(context);
			if (PreferencesHelper.getInstance().getBoolean(
					"KEY_ENABLE_LOCK_SCREEN", false)) {
				Intent serviceIntent = new Intent(context,
						LockScreenService.class);
				context.startService(serviceIntent);
			}
		}
		else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
			if(listener != null) listener.onScreenOn();
		}
		else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			PreferencesHelper.init(context);
			if (PreferencesHelper.getInstance().getBoolean(
					"KEY_ENABLE_LOCK_SCREEN", false)) {
				launchPasswordLock(context);

				Intent serviceIntent = new Intent(context,
						LockScreenService.class);
				context.startService(serviceIntent);
			}
		}
	}

	/**
	 * Same as LockScreenService.launchPasswordLock; NEW_TASK is needed because the receiver's
	 * Context is not an activity.
	 */
	public static void launchPasswordLock(Context context) {
		Intent intent = new Intent(context, PasswordLockActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

}
