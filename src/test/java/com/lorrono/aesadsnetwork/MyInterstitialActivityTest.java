/*
 * Checks MyInterstitialActivity: it is built with an intent naming a promoted package and its
 * image, then its icon is tapped. The test expects a view intent for that package's store page,
 * and the activity to be finishing.
 */
package com.lorrono.aesadsnetwork;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyInterstitialActivityTest {

    @Test
    public void aTapOpensThePromotedAppsStorePage() {
        Intent promo = new Intent()
                .putExtra("APP_PCK", "com.example.promoted")
                .putExtra("APP_URL_IMAGE", "assets://wallpaper/s1.jpg");
        MyInterstitialActivity activity = Robolectric.buildActivity(MyInterstitialActivity.class, promo).setup().get();

        activity.findViewById(R.id.app_icon).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The id in the market URI is the APP_PCK extra as given.
        assertEquals("market://details?id=com.example.promoted", store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
