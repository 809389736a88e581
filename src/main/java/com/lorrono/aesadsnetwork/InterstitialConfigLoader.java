/*
 * Building an instance starts a background download of a text config, one JSON object per line.
 * The task picks the first entry that is enabled, is not this app and is not already installed.
 * Back on the main thread, the entry's icon is preloaded, and only once that finishes is
 * MyInterstitialActivity started with the package name and icon URL as extras. A network error, no
 * matching entry, or an icon that fails to load ends the flow without showing anything.
 */
package com.lorrono.aesadsnetwork;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.lorrono.aesadsnetwork.data.AppItem;
import com.lorrono.aesadsnetwork.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class InterstitialConfigLoader {
	/**
	 * Each line is expected to carry the keys prio, title, id, icon_url and enable.
	 */
	private static final String CONFIG_URL = "https://config.example/ads/my_interstitial.txt";
	private Context context = null;
	public InterstitialConfigLoader(Context context) {
		// The context is kept for the task's whole run. The background code uses it for the
		// install check, and the image callback uses it to start the activity.
		this.context = context;
		loadConfig();
	}

	public void loadConfig() {
		// This is read on the calling thread before the task starts, so the background code only
		// touches a final copy.
		final String packageName = context.getPackageName();
		// A raw AsyncTask. doInBackground hands off to fetchConfig, and onPostExecute casts the
		// result to AppItem for showResult.
		AsyncTask task = new AsyncTask() {
			@Override
			protected Object doInBackground(Object[] params) {
				return fetchConfig((Void[])params);
			}
			@Override
			protected void onPostExecute(Object result) {
				showResult((AppItem) result);
			}

			protected AppItem fetchConfig(Void... params) {
				try {
					URL url = new URL(CONFIG_URL);
					URLConnection urlc = url.openConnection();
					try (BufferedReader r = new BufferedReader(new InputStreamReader(
							urlc.getInputStream()))) {
						String line;
						JSONObject json;
						while ((line = r.readLine()) != null) {
							// A malformed line or a missing key throws here and is caught, so only
							// that line is skipped and reading goes on.
							try {
								json = new JSONObject(line);
								AppItem app = new AppItem();
								app.priority = json.getInt("prio");
								app.title = json.getString("title");
								app.packageName = json.getString("id");
								app.iconUrl = json.getString("icon_url");
								int enable = json.getInt("enable");

								// Skip disabled entries, this app itself and apps already installed
								if (enable == 1 && !app.packageName.equalsIgnoreCase(packageName)
										&& !AppUtils.isInstalled(app.packageName, context)) {
									return app;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// This is reached when every line has been read and none qualified.
						return null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			protected void showResult(AppItem app) {
				// A null result, from a failure or no match, ends the flow here.
				if (app != null) {
					super.onPostExecute(app);
					final String id = app.packageName;
					final String iconUrl = app.iconUrl;

					// The activity starts only from onLoadingComplete. The other three callbacks
					// are empty, so a failed or cancelled icon load shows nothing.
					ImageLoader.getInstance().loadImage(iconUrl,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
									Intent intent = new Intent(context, MyInterstitialActivity.class);
									// FLAG_ACTIVITY_NEW_TASK lets the activity start from a
									// context that is not an Activity. Combined with CLEAR_TASK,
									// it clears any existing task for that activity before
									// starting.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
											Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
											Intent.FLAG_ACTIVITY_NO_ANIMATION |
											Intent.FLAG_ACTIVITY_CLEAR_TASK);

									intent.putExtra("APP_PCK", id);
									intent.putExtra("APP_URL_IMAGE", iconUrl);
									context.startActivity(intent);
								}
							});
				}
			}
		};

		// Runs on the shared thread pool rather than the default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * The instance is not kept. The work goes on through the task the constructor started.
	 */
	public static void start(Context context) {
		new InterstitialConfigLoader(context);
	}
}
