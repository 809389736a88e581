/*
 * Builds the settings menu as a RecyclerView backed by MenuAdapter, then acts on the extras of the
 * intent that opened it: a reset flag starts SetPasswordActivity for request 399, and an ads flag
 * starts the interstitial loader. The menu is redrawn when TimeFormatDialog reports a new format
 * or when request 299, 399 or 599 returns, so its rows show the current stored settings. showAd
 * runs the base ad unless the launching intent turned it off.
 */
package com.dallavan.keypadlockscreenseries;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.dallavan.keypadlockscreenseries.activity.BaseActivity2;
import com.dallavan.keypadlockscreenseries.activity.PasswordLockActivity;
import com.dallavan.keypadlockscreenseries.activity.SetPasswordActivity;
import com.dallavan.keypadlockscreenseries.adapter.MenuAdapter;
import com.dallavan.keypadlockscreenseries.dialog.TimeFormatDialog;
import com.lorrono.aesadsnetwork.InterstitialConfigLoader;
import com.rl.lockscreen.passcode.R;

/**
 * The main screen: the settings menu. The lock screen opens it with EXTRA_RESET_PASS after a
 * recovery code, and the widget with SHOW_ADS_ON_BACK and SHOW_MY_ADS_NOW.
 */
public class ScrollingActivity extends BaseActivity2 implements TimeFormatDialog.OnTimeFormatChangedListener {
    /**
     * Created in onCreate and used by both refresh callbacks, so it must exist before any callback
     * arrives.
     */
    private MenuAdapter menuAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new MenuAdapter(this);
        recyclerView.setAdapter(menuAdapter);

        Intent intent = getIntent();
        // Request 399 is among the codes that onActivityResult treats as a changed password, so
        // the menu is redrawn when the reset screen returns.
        if (intent.getBooleanExtra(PasswordLockActivity.EXTRA_RESET_PASS, false)) {
            startActivityForResult(new Intent(this, SetPasswordActivity.class), 399);
        }
        // Defaults to false, so only a launch that sets this extra starts the loader.
        if (intent.getBooleanExtra("SHOW_MY_ADS_NOW", false)) {
            InterstitialConfigLoader.start(this);
        }
    }

    @Override
    protected void showAd() {
        // The default is true, so every launch shows the ad unless its intent sets the extra to
        // false, as the widget's intent does.
        if (getIntent().getBooleanExtra("SHOW_ADS_ON_BACK", true)) {
            super.showAd();
        }
    }

    @Override
    public void onTimeFormatChanged() {
        // Redraws the whole list so the time format row is bound again and shows the new choice.
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 299: password set from the lock switch, 399: password changed, 599: style changed.
        if (requestCode == 299 || requestCode == 399 || requestCode == 599) {
            // The result code is not checked, so the menu is redrawn even when the started screen
            // was cancelled.
            menuAdapter.notifyDataSetChanged();
        }
    }
}
