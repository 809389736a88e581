package com.dallavan.keypadlockscreenseries.helper;

import android.widget.ImageView;

import com.rl.lockscreen.passcode.R;

/**
 * Chooses the battery icon for a level in percent, from the charging set while charging.
 */
public class BatteryIconHelper {
    private static final int[] LEVELS = {20, 30, 50, 60, 80, 90};

    private static final int[] BATTERY_ICONS = {
            R.drawable.ic_battery_20_black_24dp,
            R.drawable.ic_battery_30_black_24dp,
            R.drawable.ic_battery_50_black_24dp,
            R.drawable.ic_battery_60_black_24dp,
            R.drawable.ic_battery_80_black_24dp,
            R.drawable.ic_battery_90_black_24dp,
            R.drawable.ic_battery_full_black_24dp
    };

    private static final int[] CHARGING_ICONS = {
            R.drawable.ic_battery_charging_20_black_24dp,
            R.drawable.ic_battery_charging_30_black_24dp,
            R.drawable.ic_battery_charging_50_black_24dp,
            R.drawable.ic_battery_charging_60_black_24dp,
            R.drawable.ic_battery_charging_80_black_24dp,
            R.drawable.ic_battery_charging_90_black_24dp,
            R.drawable.ic_battery_charging_full_black_24dp
    };

    public static void setBatteryIcon(ImageView imageView, int percent, boolean charging) {
        // The first icon whose level the percentage does not pass; above 90% the full one.
        int index = 0;
        while (index < LEVELS.length && percent > LEVELS[index]) {
            index++;
        }
        imageView.setImageResource(charging ? CHARGING_ICONS[index] : BATTERY_ICONS[index]);
    }
}
