/*
 * Loads one native ad into a FrameLayout container. loadAds asks only for app-install ads. When
 * one arrives, the ad_app_install layout is inflated, its asset views are registered and filled,
 * and it replaces whatever the container held. A load failure, or a request that enables no
 * format, is reported through NativeAdListener.onAdFailed. Success is not reported to the
 * listener. buildAdRequest is a static helper that builds a request with test devices registered.
 */
package com.lorrono.aesadsnetwork;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class NativeAdLoader {

	private Context context = null;
	/**
	 * This must be a FrameLayout, because both load callbacks cast it to one.
	 */
	private View container = null;
	private final String adUnitId;
	private final String placeholder;
	private NativeAdListener listener = null;
	private SharedPreferences prefs = null;

	public boolean active = false;

	/**
	 * The listener can be set after construction, or even after loadAds, since it is read only
	 * when a failure is reported.
	 */
	public NativeAdLoader(Context c, View container, String adId) {
		this.context = c;
		this.placeholder = "";
		this.adUnitId = adId;
		this.container = container;

		// The Mobile Ads SDK is initialized on every construction, before any request is made.
		com.google.android.gms.ads.MobileAds.initialize(context);

		prefs = context.getSharedPreferences("AdmobAsyncTask", Context.MODE_PRIVATE);
	}

	public void loadAds() {
		// Content ads are not requested here, so populateContentAd runs only when requestAds is
		// called with contentAds true.
		requestAds(true, false);
	}

	/**
	 * appInstallAds enables app-install ads and contentAds enables content ads. With both false, no
	 * request is made and the listener gets onAdFailed at once.
	 */
	private void requestAds(boolean appInstallAds, boolean contentAds) {
		if (!appInstallAds && !contentAds) {
			if (listener != null) {
				listener.onAdFailed();
			}
		} else {
			AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

			if (appInstallAds) {
				builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
					@Override
					public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
						FrameLayout frameLayout = (FrameLayout) container;
						NativeAppInstallAdView adView
								= (NativeAppInstallAdView) LayoutInflater.from(context)
								.inflate(R.layout.ad_app_install, null);
						populateAppInstallAd(appInstallAd, adView);
						// Clearing the container first ensures that repeated loads leave exactly
						// one ad view in it.
						frameLayout.removeAllViews();
						frameLayout.addView(adView);
					}
				});
			}
			if (contentAds) {
				builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
					@Override
					public void onContentAdLoaded(NativeContentAd contentAd) {
						FrameLayout frameLayout = (FrameLayout) container;
						NativeContentAdView adView
								= (NativeContentAdView) LayoutInflater.from(context)
								.inflate(R.layout.ad_content, null);
						populateContentAd(contentAd, adView);
						frameLayout.removeAllViews();
						frameLayout.addView(adView);
					}
				});
			}

			// Only failure is forwarded. A successful load shows up only as the new view in the
			// container.
			builder.withAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					if (listener != null) {
						listener.onAdFailed();
					}
				}
			});

			// Besides the listed devices, the emulator also receives test ads.
			AdRequest request = new AdRequest.Builder()
					.addTestDevice("2EF0A6E0BD68F57C6A70283552BE8834")
					.addTestDevice("89E9C36DF9ECF22CE34E14A509FF7EF4")
					.addTestDevice("9338E7CC7AFEDA2321867441F706D0A9")
					.addTestDevice("7604082D2D60365E87ED6611623A9269")
					.addTestDevice("B5321E1FFF6B08AF83D4E161F8209592")
					.addTestDevice("2EF0A6E0BD68F57C6A70283552BE8834")
					.addTestDevice("C2E95B9B68D2C46C188B6A78512D0F4B")
					.addTestDevice("7FDE77AAB0CA18E3753490B1106B1956")
					.addTestDevice("D0BDB2D78EF26F3ECCC1C36B3A19777D")
					.addTestDevice("76B9188BF30422356A74B4D0B60EDC48")
					.addTestDevice("DB35A403D054330DABF8F7AE094220A6")
					.addTestDevice("15074418AF396D874C0912E5E7B18E74")
					.addTestDevice("7611F8AF264C4F9DE258C53D4EDB04FC")
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.build();
			// A new AdLoader is built for each request and is not kept.
			builder.build().loadAd(request);
		}
	}

	/**
	 * Every asset view is registered and filled before setNativeAd, which is called last.
	 */
	private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
		adView.setImageView(adView.findViewById(R.id.appinstall_image));
		adView.setBodyView(adView.findViewById(R.id.appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
		adView.setPriceView(adView.findViewById(R.id.appinstall_price));
		adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
		adView.setStoreView(adView.findViewById(R.id.appinstall_store));

		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

		// Only the first image is used. With an empty list, the image view keeps whatever the
		// layout gave it.
		List<NativeAd.Image> images = nativeAppInstallAd.getImages();
		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
		}

		// Missing optional fields are hidden with INVISIBLE, not GONE, so the layout keeps their
		// space.
		if (nativeAppInstallAd.getPrice() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
		}

		if (nativeAppInstallAd.getStore() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
		}

		// The rating is applied before the view is made visible.
		if (nativeAppInstallAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView())
					.setRating(nativeAppInstallAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		adView.setNativeAd(nativeAppInstallAd);
	}

	/**
	 * The same steps as for app-install ads, but for a content ad, where the logo is the optional
	 * asset.
	 */
	private void populateContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
		adView.setImageView(adView.findViewById(R.id.contentad_image));
		adView.setBodyView(adView.findViewById(R.id.contentad_body));
		adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
		adView.setLogoView(adView.findViewById(R.id.contentad_logo));
		adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

		((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
		((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
		((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

		List<NativeAd.Image> images = nativeContentAd.getImages();

		// Only the first image is used. With an empty list, the image view is left as inflated.
		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
		}

		NativeAd.Image logoImage = nativeContentAd.getLogo();

		// A missing logo is hidden but still takes up its space.
		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.INVISIBLE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}

		adView.setNativeAd(nativeContentAd);
	}

	/**
	 * Returns this so it can be chained after the constructor.
	 */
	public NativeAdLoader setListener(NativeAdListener l) {
		this.listener = l;
		return this;
	}

	/**
	 * Static, so a request with the test devices registered can be built without a loader
	 * instance.
	 */
	public static AdRequest buildAdRequest() {
		return new AdRequest.Builder()
				.addTestDevice("89E9C36DF9ECF22CE34E14A509FF7EF4")
				.addTestDevice("9338E7CC7AFEDA2321867441F706D0A9")
				.addTestDevice("7604082D2D60365E87ED6611623A9269")
				.addTestDevice("B5321E1FFF6B08AF83D4E161F8209592")
				.addTestDevice("2EF0A6E0BD68F57C6A70283552BE8834")
				.addTestDevice("3FC425E325B83090AAAD8503B8C6087F")
				.addTestDevice("C2E95B9B68D2C46C188B6A78512D0F4B")
				.addTestDevice("7FDE77AAB0CA18E3753490B1106B1956")
				.addTestDevice("D0BDB2D78EF26F3ECCC1C36B3A19777D")
				.addTestDevice("76B9188BF30422356A74B4D0B60EDC48")
				.addTestDevice("DB35A403D054330DABF8F7AE094220A6")
				.addTestDevice("15074418AF396D874C0912E5E7B18E74")
				.addTestDevice("7611F8AF264C4F9DE258C53D4EDB04FC")
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
	}

	/**
	 * Called on a load error, or at once when requestAds is asked for no ad format.
	 */
	public interface NativeAdListener {
		void onAdFailed();
	}
}
