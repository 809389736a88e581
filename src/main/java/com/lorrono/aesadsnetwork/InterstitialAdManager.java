/*
 * Wraps a single interstitial ad whose unit id is chosen from three by the clock when the manager
 * is built. loadAd reads the "AdmobAsyncTask" preferences. If ads are removed or IS_VN is set,
 * nothing is loaded. Mode 1 loads, mode 2 loads and also clears any pending show after 10 seconds,
 * and any other mode loads nothing. When an ad finishes loading, it is shown at once if a show was
 * pending, and then the listener is told. Closing an ad requests the next one. show2 repeats the
 * preference checks and shows only an ad that has already loaded.
 */
package com.lorrono.aesadsnetwork;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {
	private final InterstitialAd interstitial;

	/**
	 * The value stored under "Keys.KEY_ADMOB_ENABLE" that selects the delayed-reset branch in
	 * loadAd. A missing key reads as mode 1.
	 */
	public static final int ADMOB_MODE_FALLBACK = 2;

	private static final String[] AD_UNIT_IDS = {
			"ca-app-pub-0000000000000000/0000000001",
			"ca-app-pub-0000000000000000/0000000002",
			"ca-app-pub-0000000000000000/0000000003"
	};

	// Picks one of the ad unit ids by the current time
	private static String getAdUnitId() {
		// This default is returned if the clock read throws.
		String id = AD_UNIT_IDS[0];
		try {
			long millis = System.currentTimeMillis();
			// The index is millis % 3. For example, millis = 1000 gives 1000 % 3 = 1, so the
			// second id is used. The three branches cover every remainder.
			if (millis % 3 == 0) {
				id = AD_UNIT_IDS[0];
			} else if (millis % 3 == 1) {
				id = AD_UNIT_IDS[1];
			} else {
				id = AD_UNIT_IDS[2];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return id;
	}

	/**
	 * When true, the next successful load shows the ad at once. It is cleared after that show, on
	 * a load failure, or 10 seconds after loadAd in mode 2.
	 */
	private boolean showPending = false;

	private SharedPreferences prefs = null;

	private InterstitialListener listener = null;

	/**
	 * The unit id is fixed here for the life of this manager. Later loads reuse it even as the
	 * clock moves on.
	 */
	public InterstitialAdManager(Context c, boolean showPending) {
		prefs = c.getSharedPreferences("AdmobAsyncTask", Context.MODE_PRIVATE);
		interstitial = new InterstitialAd(c);

		int interstitialMode = prefs.getInt("Keys.KEY_ADMOB_ENABLE", 1);
		if (interstitialMode == 1) {
			interstitial.setAdUnitId(getAdUnitId());
		} else {
			interstitial.setAdUnitId(getAdUnitId());
		}

		this.showPending = showPending;
	}

	/**
	 * Same as the other constructor, with showPending left false.
	 */
	public InterstitialAdManager(Context c) {
		prefs = c.getSharedPreferences("AdmobAsyncTask", Context.MODE_PRIVATE);
		interstitial = new InterstitialAd(c);

		int interstitialMode = prefs.getInt("Keys.KEY_ADMOB_ENABLE", 1);
		if (interstitialMode == 1) {
			interstitial.setAdUnitId(getAdUnitId());
		} else {
			interstitial.setAdUnitId(getAdUnitId());
		}
	}

	public InterstitialAdManager setListener(InterstitialListener listener) {
		this.listener = listener;
		return this;
	}

	public void loadAd() {
		// The flags are read on every call rather than cached, so a changed preference takes
		// effect on the next loadAd or show2.
		boolean removeAds = prefs.getBoolean("IS_REMOVED_ADS", false);
		if (removeAds) {
			Log.i("tt", "remove ads already");
			return;
		}
		boolean isVN = prefs.getBoolean("IS_VN", false);
		if (isVN) {
			Log.i("tt", "cannot load ads");
			return;
		}
		int interstitialMode = prefs.getInt("Keys.KEY_ADMOB_ENABLE", 1);
		if (interstitialMode == 1) {
			Log.d("www", "show admob");

		} else if (interstitialMode == ADMOB_MODE_FALLBACK) {
			// new Handler() binds to the calling thread's Looper, so in this mode loadAd must be
			// called on a thread that has one. After 10 s, an ad that loads later is kept but no
			// longer shown automatically.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.d("www", "show startapp");
					showPending = false;
				}
			}, 10000);
		} else {
			Log.d("www", "show NOthing");
			return;
		}
		// The listed devices receive test ads instead of live ones.
		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice("9338E7CC7AFEDA2321867441F706D0A9")
				.addTestDevice("7604082D2D60365E87ED6611623A9269")
				.addTestDevice("B5321E1FFF6B08AF83D4E161F8209592")
				.addTestDevice("C2E95B9B68D2C46C188B6A78512D0F4B")
				.addTestDevice("76B9188BF30422356A74B4D0B60EDC48")
				.addTestDevice("3FC425E325B83090AAAD8503B8C6087F")
				.addTestDevice("D0BDB2D78EF26F3ECCC1C36B3A19777D")
				.addTestDevice("2EF0A6E0BD68F57C6A70283552BE8834")
				.addTestDevice("7FDE77AAB0CA18E3753490B1106B1956")
				.addTestDevice("DB35A403D054330DABF8F7AE094220A6")
				.addTestDevice("7F8E5CB121C882EEED4ED15E3C3FD4C1")
				.addTestDevice("2EF0A6E0BD68F57C6A70283552BE8834")
				.addTestDevice("15074418AF396D874C0912E5E7B18E74");

		builder.addTestDevice("E759468FC51ECE3AD7626A3B140E128D");
		AdRequest request = builder.build();

		Log.d("INTERSTITIAL", "Loading...");

		// Each loadAd call installs a new listener, replacing the previous one.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// A pending show runs before the listener is notified, so onLoaded may arrive
				// while the ad is already on screen.
				if (showPending) {
					show2();
					showPending = false;
				}

				if (listener != null) {
					listener.onLoaded();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				if (showPending) {
					showPending = false;
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();

				// Reloading straight after close keeps an ad ready for the next show2. This reload
				// does not repeat the removed-ads, IS_VN or mode checks made in loadAd.
				AdRequest.Builder builder = new AdRequest.Builder();
				builder.addTestDevice("9338E7CC7AFEDA2321867441F706D0A9")
						.addTestDevice("7604082D2D60365E87ED6611623A9269")
						.addTestDevice("B5321E1FFF6B08AF83D4E161F8209592")
						.addTestDevice("C2E95B9B68D2C46C188B6A78512D0F4B")
						.addTestDevice("3FC425E325B83090AAAD8503B8C6087F")
						.addTestDevice("7FDE77AAB0CA18E3753490B1106B1956")
						.addTestDevice("2EF0A6E0BD68F57C6A70283552BE8834")
						.addTestDevice("DB35A403D054330DABF8F7AE094220A6")
						.addTestDevice("D0BDB2D78EF26F3ECCC1C36B3A19777D")
						.addTestDevice("7F8E5CB121C882EEED4ED15E3C3FD4C1")
						.addTestDevice("76B9188BF30422356A74B4D0B60EDC48")
						.addTestDevice("15074418AF396D874C0912E5E7B18E74");
				builder.addTestDevice("E759468FC51ECE3AD7626A3B140E128D");
				AdRequest request = builder.build();

				interstitial.loadAd(request);
			}
		});

		interstitial.loadAd(request);
	}


	/**
	 * This does nothing when ads are removed, when IS_VN is set, or when no ad has loaded yet.
	 */
	public void show2() {
		boolean removeAds = prefs.getBoolean("IS_REMOVED_ADS", false);
		if (removeAds) {
			Log.i("tt", "remove ads already");
			return;
		}
		boolean isVN = prefs.getBoolean("IS_VN", false);
		if (isVN) {
			return;
		}

		// Shows only when the interstitial has loaded; otherwise it logs a warning and does nothing.
		if (interstitial.isLoaded()) {
			Log.d("INTERSTITIAL", "Done loading");
			interstitial.show();
		} else {
			Log.w("INTERSTITIAL", "NOT Done loading but show() called");
		}
	}

	/**
	 * Called after each successful load, after any pending show has run.
	 */
	public interface InterstitialListener {
		void onLoaded();
	}
}
