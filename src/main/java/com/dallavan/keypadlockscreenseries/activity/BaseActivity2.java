/*
 * Base screen that starts loading an interstitial ad when created and shows it after back is
 * pressed. Subclasses can also call showAd themselves.
 */
package com.dallavan.keypadlockscreenseries.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.lorrono.aesadsnetwork.InterstitialAdManager;

public class BaseActivity2 extends AppCompatActivity {

    private InterstitialAdManager adLoader = null;

    private void loadAd() {

        adLoader = new InterstitialAdManager(getApplicationContext(), false);
        adLoader.loadAd();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * super runs first, so the back action, often finishing the screen, happens before the ad is
     * asked to show.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        showAd();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        loadAd();
    }

    protected void showAd(){
        // The guard covers a call made before onCreate has created the loader.
        if (adLoader != null) {
            adLoader.show2();
        }
    }

}
