/*
 * Relays call state to a PasswordLockActivity: ringing calls exitLockScreen and sets inCall, and
 * idle clears inCall. Any other state, such as off-hook, returns at once.
 */
package com.dallavan.keypadlockscreenseries.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dallavan.keypadlockscreenseries.activity.PasswordLockActivity;

public class PhoneCallListener extends PhoneStateListener {
	private boolean inCall = false;

	/**
	 * Must be non-null before any RINGING callback, which calls it.
	 */
	PasswordLockActivity activity = null;

	public PhoneCallListener(PasswordLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceStateChanged(ServiceState serviceState) {
		super.onServiceStateChanged(serviceState);
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		Log.d("tag", "onCallStateChanged paramInt=" + state);
		switch (state) {
		// Case order does not matter in a switch, so default catches only states not listed below.
		default:
			return;
		case TelephonyManager.CALL_STATE_IDLE:
			if (this.inCall) {
				this.inCall = false;
			}
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			this.inCall = true;
			activity.exitLockScreen();
			break;
		}
	}
}
