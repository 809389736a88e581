package com.lorrono.aesadsnetwork;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Loads and displays banner ads.
 */
public final class BannerAds {

	/**
	 * Loads and displays an ad.
	 */
	public static void addBanner(final ViewGroup container, final Activity activity) {
		addBanner(container, activity, null);
	}

	public static void addBanner(final ViewGroup container, final Activity activity,
								 final AdListener listener
	) {

		// Need to wait for container to go through layout and receive a height/width before
		// we request an ad for the correct AdSize.
		container.post(new Runnable() {
			@Override
			public void run() {
				NativeExpressAdView adView = new NativeExpressAdView(
						container.getContext());
				// Get device smallest width in DP
				int wdp = getSmallestWidthDp(activity);

				AdSize size;

				// The cap depends on the smallest width in dp: above 720 it is 700, above 600 it
				// is 580, otherwise 300. The height is half the capped container width; a width of
				// 400 with the 300 cap gives 150. Width -1 is AdSize.FULL_WIDTH.
				if (wdp > 720) {
					int height = (int) (Math.min(container.getWidth(),
							700) * 0.5f);
					size = new AdSize(-1, height);

				} else if (wdp > 600) {
					int height = (int) (Math.min(container.getWidth(),
							580) * 0.5f);
					size = new AdSize(-1, height);
				} else {
					int height = (int) (Math.min(container.getWidth(),
							300) * 0.5f);
					size = new AdSize(-1, height);
				}

				adView.setAdSize(size);

				adView.setAdUnitId(container.getContext().getString(R.string.ad_unit_id));

				container.addView(adView);

				AdRequest adRequest =
						new AdRequest.Builder()
								.build();

				// Start loading the ad.
				adView.loadAd(adRequest);

				// With a null listener no AdListener is attached.
				if (listener != null) {
					adView.setAdListener(listener);
				}
			}
		});

	}

	/**
	 * Takes the smaller of width and height so the result does not change with rotation. For
	 * example, 1080x1920 px at density 3.0 gives 360.
	 */
	private static int getSmallestWidthDp(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		float scaleFactor = metrics.density;
		float widthDp = widthPixels / scaleFactor;
		float heightDp = heightPixels / scaleFactor;

		return (int) Math.min(widthDp, heightDp);
	}

}
