/*
 * Tests the wallpaper picker and its preview. The picker is exercised two ways: a tap on one of
 * the bundled wallpapers in the grid, and a gallery pick through the floating button. In both
 * cases the result is read back through storedUri under key_wallpaper_uri. pick() fakes the
 * gallery's reply, then polls with real sleeps and main-looper idles, so that work finishing off
 * the main thread can post its result. The last test feeds battery broadcasts to
 * SetWallpaperActivity and reads the percentage and icon.
 */
package com.dallavan.keypadlockscreenseries;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallavan.keypadlockscreenseries.activity.SetWallpaperActivity;
import com.dallavan.keypadlockscreenseries.activity.WallpaperActivity;
import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.rl.lockscreen.passcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();

    private String storedUri() {
        // Returns null while nothing is stored, which both pick's loop and the error test rely on.
        return PreferencesHelper.getInstance().getString("key_wallpaper_uri", null);
    }

    @Test
    public void tappingABundledWallpaperStoresItAndShowsThePreview() {
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        grid.measure(0, 0);
        // The 4000 px height gives the grid room to bind the holder for position 2.
        grid.layout(0, 0, 480, 4000);
        assertEquals(12, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Adapter position 2 maps to s3.jpg, so assets are numbered from 1 while positions count
        // from 0.
        assertEquals("assets://wallpaper/s3.jpg", storedUri());
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        assertEquals(SetWallpaperActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks the image from the gallery and waits until the wallpaper is stored or a toast shows. */
    private void pick(InputStream image) throws Exception {
        // The URI is only a key: once registered, the shadow content resolver serves the given
        // stream for it.
        Uri picked = Uri.parse("content://gallery/pictures/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, image);

        activity.findViewById(R.id.fab).performClick();
        // The button starts an activity for a result, and receiveResult answers it as if the
        // gallery had returned the picked URI.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The loop waits at most 200 × 25 ms = 5 s and stops as soon as a URI is stored or any
        // toast appears.
        for (int i = 0; i < 200 && storedUri() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(activity.getMainLooper()).idle();
        }
    }

    @Test
    public void aPickedImageIsSavedAsTheWallpaper() throws Exception {
        pick(activity.getAssets().open("wallpaper/s5.jpg"));

        File saved = new File(activity.getFilesDir(), "wp/bg_lck.jpg");
        assertTrue(saved.length() > 0);
        assertEquals("file://" + saved.getPath(), storedUri());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFileThatIsNoImageClosesTheProgressDialog() throws Exception {
        pick(new ByteArrayInputStream("not an image".getBytes()));

        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // Besides showing the toast, the failure path must dismiss the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(storedUri());
    }

    @Test
    public void thePreviewShowsTheBatteryLevel() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50);
        // The broadcast is sticky, so a receiver registered later by the preview gets it at once:
        // level 37 of scale 50 gives 74%.
        activity.sendStickyBroadcast(battery);
        SetWallpaperActivity preview = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
        shadowOf(preview.getMainLooper()).idle();
        TextView percentage = (TextView) preview.findViewById(R.id.txtPercentage);
        assertEquals("74%", percentage.getText().toString());
        ImageView icon = (ImageView) preview.findViewById(R.id.battery_img);
        assertEquals(R.drawable.ic_battery_80_black_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // This second intent is neither sticky nor carries EXTRA_SCALE, so the 50% checks how the
        // live receiver handles level 20 with no scale.
        preview.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 20));
        shadowOf(preview.getMainLooper()).idle();
        assertEquals("50%", percentage.getText().toString());
    }
}
