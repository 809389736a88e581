package com.lorrono.aesadsnetwork.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorrono.aesadsnetwork.InterstitialConfigLoader;

public class AdsUtils {
    private static final float PULSE_SCALE = 1.3f;
    private static final long PULSE_DURATION_MS = 150;

    /**
     * A short pulse: the view grows a little and shrinks back.
     */
    public static void animate(final View view) {
        // Grows to 1.3 times in 150 ms, then shrinks back in another 150 ms: 300 ms in all.
        // withEndAction does not run if the first animation is cancelled, so the view then stays
        // enlarged.
        view.animate().scaleX(PULSE_SCALE).scaleY(PULSE_SCALE).setDuration(PULSE_DURATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().scaleX(1f).scaleY(1f).setDuration(PULSE_DURATION_MS);
                    }
                });
    }

    /**
     * Opens the app of the package; with null, the network's own promoted app.
     */
    public static void openApp(Context context, String packageName) {
        if (packageName == null) {
            InterstitialConfigLoader.start(context);
            return;
        }
        // Null when the package is not installed or has no launcher activity; then nothing is
        // opened.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
