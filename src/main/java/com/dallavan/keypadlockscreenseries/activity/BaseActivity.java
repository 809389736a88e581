package com.dallavan.keypadlockscreenseries.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The toolbar's back arrow goes back to the main screen, as the back key does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true marks the up event as handled, so the system does no navigation of its
        // own on top of onBackPressed.
        return true;
    }
}
