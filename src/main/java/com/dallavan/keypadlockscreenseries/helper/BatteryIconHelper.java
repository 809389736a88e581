package com.dallavan.keypadlockscreenseries.helper;

import android.widget.ImageView;

import com.dallavan.keypadlockscreenseries.adapter.StatusIconUpdater;

/**
 * Chooses the battery icon for a level in percent, from the status bar's icons (the charging
 * set while charging).
 */
public class BatteryIconHelper {
    private static final int[] LEVELS = {20, 30, 50, 60, 80, 90};

    public static void setBatteryIcon(ImageView imageView, int percent, boolean charging) {
        // The first icon whose level the percentage does not pass; above 90% the full one.
        int index = 0;
        // LEVELS has 6 entries, so index runs 0 to 6 and both icon arrays need at least 7. For
        // example, 55% passes 20, 30 and 50 but not 60, giving index 3.
        while (index < LEVELS.length && percent > LEVELS[index]) {
            index++;
        }
        imageView.setImageResource(charging ? StatusIconUpdater.CHARGING_ICONS[index]
                : StatusIconUpdater.BATTERY_ICONS[index]);
    }
}
