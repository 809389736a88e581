/*
 * Keeps three status icons up to date: Wi-Fi signal, cellular signal and battery. start registers
 * a signal-strength listener for the cellular icon and posts the first tick on a Handler. Each run
 * updates the Wi-Fi and battery icons, then reposts itself on the root view every 300 ms. stop
 * removes pending ticks from both queues and unregisters the listener. start and stop do nothing
 * below Lollipop or when the root view is null.
 */
package com.dallavan.keypadlockscreenseries.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rl.lockscreen.passcode.R;

public class StatusIconUpdater implements Runnable {
	private final static String TAG = StatusIconUpdater.class.getSimpleName();

	/**
	 * Has six entries because wifiLevel asks for as many levels as this array has, giving indices
	 * 0 to 5. Index 0 is the off icon, so the weakest signal shows it too.
	 */
	private static int[] WIFI_ICONS = {
		R.drawable.ic_signal_wifi_off_black_24dp,
		R.drawable.ic_signal_wifi_0_bar_24dp,
		R.drawable.ic_signal_wifi_1_bar_24dp,
		R.drawable.ic_signal_wifi_2_bar_24dp,
		R.drawable.ic_signal_wifi_3_bar_24dp,
		R.drawable.ic_signal_wifi_4_bar_24dp
	};

	/**
	 * Indexed by cellularLevel, which returns 0 to 4.
	 */
	private static int[] CELLULAR_ICONS = {
		R.drawable.ic_signal_cellular_0_bar_black_24dp,
		R.drawable.ic_signal_cellular_1_bar_black_24dp,
		R.drawable.ic_signal_cellular_2_bar_black_24dp,
		R.drawable.ic_signal_cellular_3_bar_black_24dp,
		R.drawable.ic_signal_cellular_4_bar_black_24dp
	};

	/**
	 * Has seven entries; batteryState scales the charge fraction to indices 0 to 6, and
	 * CHARGING_ICONS must keep the same length.
	 */
	public static int[] BATTERY_ICONS = {
		R.drawable.ic_battery_20_black_24dp,
		R.drawable.ic_battery_30_black_24dp,
		R.drawable.ic_battery_50_black_24dp,
		R.drawable.ic_battery_60_black_24dp,
		R.drawable.ic_battery_80_black_24dp,
		R.drawable.ic_battery_90_black_24dp,
		R.drawable.ic_battery_full_black_24dp
	};

	public static int[] CHARGING_ICONS = {
		R.drawable.ic_battery_charging_20_black_24dp,
		R.drawable.ic_battery_charging_30_black_24dp,
		R.drawable.ic_battery_charging_50_black_24dp,
		R.drawable.ic_battery_charging_60_black_24dp,
		R.drawable.ic_battery_charging_80_black_24dp,
		R.drawable.ic_battery_charging_90_black_24dp,
		R.drawable.ic_battery_charging_full_black_24dp
	};

	/**
	 * Delay between polling ticks in run.
	 */
	private static int UPDATE_INTERVAL_MS = 300;


	private ImageView wifiIcon;
	private ImageView cellularIcon;
	private ImageView batteryIcon;

	private Context context;
	private View rootView;

	WifiInfo wifiInfo = null;
	NetworkInfo networkInfo;

	Handler handler;

	public StatusIconUpdater(View v) {
		this.rootView = v;
		this.context = v.getContext();
		initIcons();
	}


	/**
	 * Every icon method is guarded by this check, so the icons are updated only when it returns
	 * false.
	 */
	private boolean isUnsupported() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
				|| rootView == null;
	}

	/**
	 * Buckets the GSM signal strength value into a CELLULAR_ICONS index. Values 2 or below, and
	 * 99, give 0; 3 or 4 give 1; 5 to 7 give 2; 8 to 11 give 3; 12 and up give 4. For example, 10
	 * gives 3.
	 */
	public int cellularLevel(int level){

		int alevel;

		if (level <= 2 || level == 99){
			alevel = 0;
		}else if (level >= 12){
			alevel = 4;

		}else if (level >= 8){

			alevel = 3;
		}else if (level >= 5){
			alevel = 2;
		}else
			alevel = 1;
		return alevel;
	}

	/**
	 * Expects the root view to be a ViewGroup whose first three children are ImageViews for Wi-Fi,
	 * cellular and battery, in that order.
	 */
	private void initIcons() {
		if (!isUnsupported()) {
			ViewGroup vg = (ViewGroup)rootView;
			wifiIcon = (ImageView)vg.getChildAt(0);
			cellularIcon = (ImageView)vg.getChildAt(1);
			batteryIcon = (ImageView)vg.getChildAt(2);
		}
	}


	private void registerSignalListener() {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	private void unregisterSignalListener() {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(signalListener, PhoneStateListener.LISTEN_NONE);
	}

	private void updateWifiIcon() {
		wifiIcon.setVisibility(View.VISIBLE);
		int level = wifiLevel();
		wifiIcon.setImageResource(WIFI_ICONS[level]);
	}

	private void updateBatteryIcon() {
		Object[] objs = batteryState();
		int level = (int)objs[0];
		boolean charging = (boolean)objs[1];
		if(charging) {
			batteryIcon.setImageResource(CHARGING_ICONS[level]);
		}else {
			batteryIcon.setImageResource(BATTERY_ICONS[level]);
		}
	}

	private void resetTicker() {

	}

	/**
	 * The Handler is created once and kept across restarts. Only the first tick goes through it;
	 * run posts later ticks on the root view.
	 */
	public void start() {
		if (!isUnsupported()) {
			registerSignalListener();
			if (handler == null) {
				handler = new Handler();
			}
			handler.post(this);
		}
	}

	public void stop() {
		if (!isUnsupported()) {
			handler.removeCallbacks(this);
			// later ticks are posted on the view, so they have to be removed there as well
			rootView.removeCallbacks(this);
			releaseSignalListener();
			unregisterSignalListener();
		}
	}

	/**
	 * Each tick reposts itself, so the loop keeps running until stop removes the pending callback.
	 */
	@Override
	public void run() {
		updateWifiIcon();
		resetTicker();
		updateBatteryIcon();
		rootView.postDelayed(this, UPDATE_INTERVAL_MS);
	}

	/**
	 * The cellular icon is changed only by this callback, never by the polling loop. It stays as
	 * the layout left it until the first signal report arrives.
	 */
	private PhoneStateListener signalListener = new PhoneStateListener() {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			cellularIcon.setVisibility(View.VISIBLE);
			cellularIcon.setImageResource(CELLULAR_ICONS[
				cellularLevel(signalStrength.getGsmSignalStrength())]);
		}
	};

	public int wifiLevel() {
		// The connection info is read on every poll, so the icon follows the current RSSI.
		final WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();

		int numberOfLevels = WIFI_ICONS.length;

		// The RSSI is split into as many levels as there are Wi-Fi icons, so the result can be
		// used directly as an index.
		return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
	}

	private boolean isWifiConnected() {
		ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo.isConnected();
	}

	public Object[] batteryState() {
		// Registering a null receiver returns the last battery broadcast without keeping any
		// receiver registered.
		Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		int state = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		boolean isCharging = state == BatteryManager.BATTERY_STATUS_CHARGING ||
				state == BatteryManager.BATTERY_STATUS_FULL;

		// When level or scale is missing, the middle icon is used: 7 / 2 = 3.
		if (level == -1 || scale == -1) {
			return new Object[]{BATTERY_ICONS.length/2,isCharging};	
		}

		float percentage = level/(float)scale;
		// Truncation picks the icon. For example, level 45 of scale 100 gives 0.45 * 6 = 2.7, so
		// index 2; 100 of 100 gives index 6, the full icon.
		return new Object[]{(int)(percentage*(BATTERY_ICONS.length-1)),isCharging};
	}

	public void releaseSignalListener() {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(signalListener, PhoneStateListener.LISTEN_NONE);
	}
}
