/*
 * Runs as a foreground service that keeps a ScreenStateReceiver registered while no call is in
 * progress, so screen-off and boot broadcasts can launch PasswordLockActivity. A call-state
 * listener drops that receiver when a call rings or goes off-hook and registers it again on idle.
 * If an incoming call rang while the lock was showing, the lock is relaunched when the call ends.
 * The static instance lives from onCreate to onDestroy and gives initAdNetwork its Context.
 */
package com.dallavan.keypadlockscreenseries.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.dallavan.keypadlockscreenseries.ScrollingActivity;
import com.dallavan.keypadlockscreenseries.activity.PasswordLockActivity;
import com.rl.lockscreen.passcode.R;

public class LockScreenService extends Service implements
		ScreenStateReceiver.ScreenStateListener {

	/**
	 * ScreenStateReceiver handles this by restarting the service when the lock is enabled. The
	 * receiver is registered at runtime, so it hears this action only while it is registered.
	 */
	public static final String ACTION_RESTART_SERVICE = "com.lorrono.lock.screen.action.RESTART_SERVICE";
	/**
	 * Serves both as the foreground notification id and as the PendingIntent request code.
	 */
	private static final int NOTIFICATION_ID = 2016;

	private ScreenStateReceiver screenReceiver;

	/**
	 * Every startService call lands in onStartCommand, and this flag limits startForeground to the
	 * first call per service instance.
	 */
	private boolean foregroundStarted = false;

	private int screenOnCount = 0;

	private static LockScreenService instance = null;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		screenOnCount = 0;
		// Passing this as the listener routes SCREEN_ON broadcasts to onScreenOn.
		screenReceiver = new ScreenStateReceiver(this);
		instance = this;

		registerScreenReceiver();
		// phoneStateListener is set by a field initialiser, so it already exists when onCreate
		// starts listening.
		startCallStateListening();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (!foregroundStarted) {
			showForegroundNotification();
			foregroundStarted = true;
		}

		// A service killed by the system is recreated and onStartCommand may get a null intent,
		// which is harmless because the intent is not read.
		return START_STICKY;
	}

	private void showForegroundNotification() {
		Intent startIntent = new Intent(this, ScrollingActivity.class);
		// FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code take this
		// intent's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				NOTIFICATION_ID, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(getResources().getString(R.string.app_name))
				.setContentText(
						getResources().getString(R.string.touch_to_config))
				.setContentIntent(contentIntent)
				.setPriority(Notification.PRIORITY_MIN).build();
		startForeground(NOTIFICATION_ID, notification);
	}

	@Override
	public void onScreenOn() {
		screenOnCount++;

	}

	/**
	 * Static entry point that does nothing until onCreate has set instance, nor after onDestroy
	 * has cleared it.
	 */
	public static void initAdNetwork() {
		try {
			if (instance != null)
				MobileAds.initialize(instance);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener stops first because its IDLE branch registers the receiver again.
		stopCallStateListening();
		unregisterScreenReceiver();
		instance = null;
	}

	public void startCallStateListening() {
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void stopCallStateListening() {
		try {
			TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerScreenReceiver() {
		IntentFilter screenFilter = new IntentFilter(
				Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
		screenFilter.addAction(ACTION_RESTART_SERVICE);
		// An earlier registration is dropped first, so the receiver is registered only once.
		unregisterScreenReceiver();
		registerReceiver(screenReceiver, screenFilter);

	}

	private void unregisterScreenReceiver() {
		try {
			// Unregistering a receiver that is not registered throws, which happens before the first
			// registration and after call-state changes have already removed it, so the exception
			// is swallowed.
			unregisterReceiver(screenReceiver);
		} catch (Exception e) {

		}
	}

	/**
	 * Incoming call while locked: RINGING with a number sets callActive, sends the local broadcast
	 * and drops the receiver. OFFHOOK keeps callActive because the last state was RINGING, and
	 * IDLE relaunches the lock and registers the receiver. An outgoing call goes from IDLE to
	 * OFFHOOK, which clears callActive, so nothing is relaunched afterwards.
	 */
	private PhoneStateListener phoneStateListener = new PhoneStateListener() {

		private int lastCallState = TelephonyManager.CALL_STATE_IDLE;
		private boolean callActive = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);

			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				if (callActive) {
					launchPasswordLock(LockScreenService.this);
					callActive = false;
				}
				// Runs on every IDLE, including the first callback after listen(); the receiver
				// stays registered once.
				registerScreenReceiver();
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (lastCallState != TelephonyManager.CALL_STATE_RINGING) {
					// outgoing call
					callActive = false;
				}
				unregisterScreenReceiver();
				break;

			case TelephonyManager.CALL_STATE_RINGING:
				// Only the first RINGING after another state acts, so repeated RINGING callbacks
				// are ignored.
				if (lastCallState != TelephonyManager.CALL_STATE_RINGING) {
					// With an empty number the ringing is ignored: callActive keeps its value and
					// the receiver stays registered.
					if (!TextUtils.isEmpty(incomingNumber)) {
						// INCOMING
						callActive = PasswordLockActivity.isLockActive;
						LocalBroadcastManager.getInstance(LockScreenService.this)
								.sendBroadcast(new Intent("thuckechsu"));

						unregisterScreenReceiver();
					}
				}

				break;

			}

			// Updated after the switch so each branch compares against the previous state.
			if (lastCallState != state) {
				lastCallState = state;
			}
		}
	};

	public static void launchPasswordLock(Context context) {
		Intent intent = new Intent(context, PasswordLockActivity.class);
		// NEW_TASK is needed to start an activity from a non-activity Context such as this
		// service, and CLEAR_TOP finishes any activities above an existing PasswordLockActivity in
		// its task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

}
