package com.lorrono.aesadsnetwork;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dallavan.keypadlockscreenseries.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The network's own promo, started by InterstitialConfigLoader: the promoted app's icon
 * (APP_URL_IMAGE); a tap opens its store page (APP_PCK), back closes it.
 */
public class MyInterstitialActivity extends Activity implements View.OnClickListener {
    private String packageName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_interstitial_activity);
        // Null when the extra is missing; the value is passed on unchanged to openMarketPage.
        packageName = getIntent().getStringExtra("APP_PCK");
        ImageView icon = (ImageView) findViewById(R.id.app_icon);
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("APP_URL_IMAGE"), icon);
        icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppUtils.openMarketPage(this, packageName);
        // Finishes after opening the store page, so returning from the store does not show the
        // promo again.
        finish();
    }
}
