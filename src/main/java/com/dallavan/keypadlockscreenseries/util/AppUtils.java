package com.dallavan.keypadlockscreenseries.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class AppUtils {
    /**
     * 32 characters, so 8 positions give 32^8 = 2^40, about 1.1 trillion codes. Uppercase only;
     * isRecoveryCode ignores case, so typing it in lower case still matches.
     */
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final int CODE_LENGTH = 8;

    /**
     * A new recovery code: CODE_LENGTH letters and digits, without the easily confused 0, 1, I
     * and O.
     */
    public static String generateRandomCode() {
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return code.toString();
    }

    /**
     * Whether the code is the recovery code that the main screen shows, in any case.
     */
    public static boolean isRecoveryCode(String code) {
        // Null until a code has been stored; then no input matches, null included.
        String recoveryCode = PreferencesHelper.getInstance().getString("KEY_RECOVERY_CODE", null);
        return recoveryCode != null && recoveryCode.equalsIgnoreCase(code);
    }

    /**
     * Opens the system's security settings, where the system lock is turned off.
     */
    public static void openSetPasswordScreen(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
        context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }

    /**
     * Opens the store page of a package, in the web when no store app is installed.
     */
    public static void openMarketPage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void vibrateFor(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null for the vibrator, so the call is skipped rather than
        // crashing.
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // Pixel size of the app's display area in the current orientation.
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * Window flags of the lock screen: over the whole screen and over the keyguard.
     */
    public static int getLockScreenWindowFlags(Context context) {
        // FLAG_DISMISS_KEYGUARD only removes a keyguard with no security. FLAG_SHOW_WHEN_LOCKED
        // lets the window show above a secure one.
        return WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
    }

    /**
     * Options for the wallpaper grid: kept in memory, decoded to the cell's size.
     */
    public static DisplayImageOptions getDisplayOptions() {
        // RGB_565 uses 2 bytes per pixel with no alpha, against 4 for ARGB_8888. A 480 by 800 cell
        // costs 768,000 bytes instead of 1,536,000.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Options for a picked image that is saved as the wallpaper: not kept in memory, turned as
     * the photo says.
     */
    public static DisplayImageOptions getLoadOptions() {
        return new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .build();
    }

    /**
     * Shows the stored wallpaper (an assets:// or file:// URI) in the view, or the fallback
     * drawable when there is none or it can't be read. Not kept in memory, since a picked
     * wallpaper is always saved to the same file.
     */
    public static void displayImage(ImageView imageView, String uri, int fallbackResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(fallbackResId)
                .showImageOnFail(fallbackResId)
                .build();
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /**
     * Writes the bitmap as a JPEG away from the main thread, then runs done on the main thread.
     */
    public static void saveBitmap(final Bitmap bitmap, final int quality, final String path, final Runnable done) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing directory throws FileNotFoundException, an IOException, so it is
                    // caught below.
                    OutputStream out = new FileOutputStream(path);
                    try {
                        // quality must be 0 to 100; compress rejects other values with
                        // IllegalArgumentException, which is not caught here.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    } finally {
                        // Closes the stream even when compress throws.
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // done is posted whether or not the write succeeded, so it cannot tell a failed
                // save from a good one.
                new Handler(Looper.getMainLooper()).post(done);
            }
        }).start();
    }
}
