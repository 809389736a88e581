package com.dallavan.keypadlockscreenseries;

import android.app.Application;

import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Starts what the screens, the service and the receivers read before any of them runs.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must stay first: getInstance returns null until init runs, and every later reader of
        // settings depends on it.
        PreferencesHelper.init(this);
        // ImageLoader must be configured before the first displayImage call, from any screen.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
