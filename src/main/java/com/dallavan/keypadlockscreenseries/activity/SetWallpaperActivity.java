/*
 * Shows a full-screen lock-screen preview: the current time, date, battery level and the wallpaper
 * saved under "key_wallpaper_uri", drawn in the text color from PreferencesHelper. onCreate loads
 * an interstitial ad, reads the intent extras, then calls initViews, which finds the views, calls
 * registerReceivers and finally loadWallpaper. The two receivers write into the view fields, so
 * those fields must be set before registration. The receivers stay registered until onDestroy
 * unregisters both, so the clock and battery readout refresh for the whole life of the activity.
 */
package com.dallavan.keypadlockscreenseries.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrono.aesadsnetwork.InterstitialAdManager;
import com.dallavan.keypadlockscreenseries.helper.BatteryIconHelper;
import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.dallavan.keypadlockscreenseries.util.AppUtils;
import com.rl.lockscreen.passcode.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SetWallpaperActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_WP_TYPE = "KEY_WP_TYPE";
    public static final int WP_TYPE_DEFAULT = 0;
    public static final int WP_TYPE_LOCAL = 1;
    public static final int WP_TYPE_URL = 2;
    public static final String KEY_WP_URL_IMG = "KEY_WP_URL_IMG";
    /**
     * Reassigned in both initViews and registerReceivers; the instance built in registerReceivers
     * is the one registered and later passed to unregisterReceiver in onDestroy.
     */
    BroadcastReceiver timeReceiver;
    private int wallpaperType = WP_TYPE_LOCAL;
    private String wallpaperUrl = "";
    // display components
    TextView timeText = null;
    TextView dateText = null;
    TextView batteryText = null;
    ImageView batteryImage = null;
    // wallpaper image
    ImageView wallpaperImage = null;
    InterstitialAdManager adManager = null;
    private Bitmap wallpaperBitmap = null;
    //displays time
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    // displays date
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");

    /**
     * Reads the status, level and scale extras of a battery-changed broadcast, shows the level as
     * a whole percent and picks the matching icon; full counts as charging.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Shown when the level or scale extra is missing or the scale is not positive. Integer
            // division truncates, e.g. level 3, scale 5 gives 300 / 5 = 60 and level 45, scale 100
            // gives 45.
            int percentage = 50;
            if (level >= 0 && scale > 0) {
                percentage = (level * 100) / scale;
            }
            if (batteryText != null) {
                batteryText.setText(String.valueOf(percentage) + "%");
            }
            if (batteryImage != null) {
                BatteryIconHelper.setBatteryIcon(batteryImage, percentage, isCharging);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView adds any content, so this
        // runs ahead of super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //make full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        // setup ad
        adManager = new InterstitialAdManager(this, false);
        adManager.loadAd();
        Intent intent = getIntent();
        // Falls back to the field's WP_TYPE_LOCAL when the extra is absent; getStringExtra returns
        // null for a missing URL.
        wallpaperType = intent.getIntExtra(KEY_WP_TYPE, wallpaperType);
        wallpaperUrl = intent.getStringExtra(KEY_WP_URL_IMG);
        initViews();
    }


    /**
     * Shows a plain color resource first, then hands the stored wallpaper path and the wall2
     * drawable to AppUtils.displayImage. The path is null until WallpaperActivity has stored a
     * choice.
     */
    private void loadWallpaper() {
        wallpaperImage = (ImageView) findViewById(R.id.wp_img);
        wallpaperImage.setImageResource(R.drawable.color_primary_dark);
        String path = PreferencesHelper.getInstance().getString("key_wallpaper_uri", null);
        AppUtils.displayImage(wallpaperImage, path, R.drawable.wall2);
    }

    /**
     * Order matters: the text views must be found before registerReceivers, which writes to them
     * straight away.
     */
    private void initViews() {
        timeReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    // update time
                    try {
                        timeText.setText(timeFormat.format(new Date()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        timeText = (TextView) findViewById(R.id.txt_time);
        dateText = (TextView) findViewById(R.id.txt_date);
        timeText.setTextColor(PreferencesHelper.getTextColor());
        dateText.setTextColor(PreferencesHelper.getTextColor());
        batteryText = (TextView) findViewById(R.id.txtPercentage);
        batteryImage = (ImageView) findViewById(R.id.battery_img);
        registerReceivers();
        loadWallpaper();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void registerReceivers() {
        // Sets the time and date once up front because the tick receiver only updates the time
        // when the next minute arrives. The date is set only here, so it is not refreshed if the
        // day changes while the screen is open.
        dateText.setText(dateFormat.format(new Date()));
        timeText.setText(timeFormat.format(new Date()));
        timeReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    // update time
                    try {
                        timeText.setText(timeFormat.format(new Date()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        // ACTION_TIME_TICK fires once a minute and is delivered only to receivers registered in
        // code like this.
        registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        // Battery-changed is a sticky broadcast, so the receiver gets the current state right
        // after registering and the readout fills in without waiting for a change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        // Drops the image from the view, then unregisters both receivers. Unregistering a receiver
        // that was never registered throws, so this relies on initViews having run in onCreate.
        super.onDestroy();
        if (wallpaperImage != null) {

            wallpaperImage.setImageBitmap(null);
        }
        // unregister receivers
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(timeReceiver);
    }

}
