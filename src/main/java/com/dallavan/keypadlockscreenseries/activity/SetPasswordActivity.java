/*
 * Lets the user choose a four-digit unlock password by typing it twice, moving through
 * STATE_ENTER, STATE_CONFIRM and STATE_CONFIRMED. Keypad presses fill passBuffer and the four
 * symbol views, and the confirm button moves between steps. When both entries match, the password
 * is stored under KEY_LS_PASSWORD, where the lock screen reads it. RESULT_OK is set and the
 * activity finishes, first enabling the lock screen and starting LockScreenService when the intent
 * asked for it. An interstitial is shown on success and on every back or up navigation.
 */
package com.dallavan.keypadlockscreenseries.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrono.aesadsnetwork.InterstitialAdManager;
import com.lorrono.aesadsnetwork.utils.AdsUtils;
import com.dallavan.keypadlockscreenseries.custom.KeypadBuilder;
import com.dallavan.keypadlockscreenseries.custom.KeypadView;
import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.dallavan.keypadlockscreenseries.receiver.LockScreenService;
import com.dallavan.keypadlockscreenseries.util.AppUtils;
import com.rl.lockscreen.passcode.R;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener,
        KeypadView.OnKeypadClickListener {

    public static final String EXTRA_NEED_START_SERVICE = "KEY_NEED_START_SERVICE";

    private static final String TAG = SetPasswordActivity.class.getSimpleName();
    /**
     * The steps of the set-password flow: first entry, confirmation, and saved.
     */
    public static final int STATE_ENTER = 0;
    public static final int STATE_CONFIRM = 1;
    public static final int STATE_CONFIRMED = 2;
    ImageView passSymbolView1;
    ImageView passSymbolView2;
    ImageView passSymbolView3;
    ImageView passSymbolView4;
    private AppCompatButton confirmButton;
    private LinearLayout keypadLayout = null;
    private KeypadBuilder keypadController = null;
    TextView hintTextView = null;
    ImageView deleteButton = null;
    private int passLength = 0;
    private StringBuffer passBuffer = new StringBuffer();
    /**
     * Holds the first entry while the user retypes it during STATE_CONFIRM.
     */
    private String currentPass = "";
    private int step = STATE_ENTER;
    InterstitialAdManager adHelper = null;
    /**
     * Comes from EXTRA_NEED_START_SERVICE; when true, a successful save also enables the lock
     * screen and starts the service.
     */
    private boolean needStartService = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passLength = 0;
        step = STATE_ENTER;
        passBuffer = new StringBuffer();
        setContentView(R.layout.set_password_activity);
        // Loads the ad at creation; show2 is called on a successful save and in onBackPressed.
        adHelper = new InterstitialAdManager(this, false);
        adHelper.loadAd();
        needStartService = getIntent().getBooleanExtra(EXTRA_NEED_START_SERVICE, false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.set_password));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        keypadLayout = (LinearLayout) findViewById(R.id.keypad_layout);
        // prepare for the keypad
        keypadController = new KeypadBuilder(this, keypadLayout, this);

        hintTextView = (TextView) findViewById(R.id.hint_textview);

        deleteButton = (ImageView) findViewById(R.id.del_btn);
        deleteButton.setOnClickListener(this);

        bindViews();
    }

    private void bindViews() {
        passSymbolView1 = (ImageView) findViewById(R.id.pass_symbol1);
        passSymbolView2 = (ImageView) findViewById(R.id.pass_symbol2);
        passSymbolView3 = (ImageView) findViewById(R.id.pass_symbol3);
        passSymbolView4 = (ImageView) findViewById(R.id.pass_symbol4);
        confirmButton = (AppCompatButton) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onKeypadClick(View view, int i) {
        passLength++;
        // Same rollback as the lock screen: passLength never passes 4, so a fifth press is
        // ignored.
        if (passLength >= 5) {
            passLength--;
        } else {
            passBuffer.append(i);

            Log.d(TAG, "passBuff length: " + passBuffer.length());
            if (passLength == 1) {
                passSymbolView1.setImageResource(R.drawable.locked_symbol);
                AdsUtils.animate(passSymbolView1);
            } else if (passLength == 2) {
                passSymbolView2.setImageResource(R.drawable.locked_symbol);
                AdsUtils.animate(passSymbolView2);
            } else if (passLength == 3) {
                passSymbolView3.setImageResource(R.drawable.locked_symbol);
                AdsUtils.animate(passSymbolView3);
            } else if (passLength == 4) {
                // The prompt at the fourth digit depends on the step; in STATE_CONFIRMED no prompt
                // is shown.
                if (step == STATE_ENTER) {
                    AppUtils.showShortToast(this, getResources().getString(R.string.press_next));
                } else if (step == STATE_CONFIRM) {
                    AppUtils.showShortToast(this, getResources().getString(R.string.press_confirm));
                }
                // The button is enabled only when the fourth digit goes in, and deleteDigit
                // disables it again, so after any deletion a full four digits are needed before it
                // works again.
                confirmButton.setEnabled(true);
                passSymbolView4.setImageResource(R.drawable.locked_symbol);
                AdsUtils.animate(passSymbolView4);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_btn:
                deleteDigit();
                break;
            case R.id.confirm_btn:
                // After a successful save, repeated presses do nothing while finish is pending.
                if (step == STATE_CONFIRMED) {
                    Log.d(TAG, "PASS_STATE_CONFIRMED");
                    break;
                } else {
                    if (step == STATE_ENTER) {
                        // Keeps the first entry and clears the buffer and symbols for the retype.
                        currentPass = passBuffer.toString();
                        passBuffer = new StringBuffer();
                        passLength = 0;
                        clearPassSymbols();
                        // change label to Confirm Password
                        hintTextView.setText(getResources().getString(R.string.retype_pass_confirm));
                        // change button name
                        confirmButton.setText(getResources().getString(R.string.confirm));
                        confirmButton.setEnabled(false);
                        step = STATE_CONFIRM;
                    } else if (step == STATE_CONFIRM){
                        // A mismatch resets to STATE_ENTER and clears currentPass, so both entries
                        // have to be typed again.
                        if (currentPass.equals(passBuffer.toString())){
                            // save to prefs
                            PreferencesHelper.getInstance().putString("KEY_LS_PASSWORD", currentPass);
                            step = STATE_CONFIRMED;
                            // Set before finish so the caller gets RESULT_OK.
                            setResult(RESULT_OK);
                            adHelper.show2();
                            if (needStartService) {
                                // start lock screen service after setting pass
                                PreferencesHelper.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", true);
                                Intent service = new Intent(this, LockScreenService.class);
                                startService(service);
                            }
                            finish();
                        } else {
                            step = STATE_ENTER;
                            hintTextView.setText(getResources().getString(R.string.enter_new_unlock_pass));
                            // change button name
                            confirmButton.setText(getResources().getString(R.string.next));
                            confirmButton.setEnabled(false);
                            currentPass = "";
                            passBuffer = new StringBuffer();
                            passLength = 0;
                            clearPassSymbols();
                            AppUtils.showShortToast(this, getResources().getString(R.string.wrong_password));
                            AppUtils.vibrateFor(this, 200);
                        }
                    }
                }
                Log.d(TAG, "currentPass length: " + currentPass.length());
                break;
            default:
                break;
        }
    }

    private void deleteDigit() {
        if (passLength > 0) {
            passBuffer.deleteCharAt(passLength - 1);
            Log.d(TAG, "passBuff length: " + passBuffer.length());
            if (passLength == 1) {
                passSymbolView1.setImageResource(R.drawable.empty_lock);
            } else if (passLength == 2) {
                passSymbolView2.setImageResource(R.drawable.empty_lock);
            } else if (passLength == 3) {
                passSymbolView3.setImageResource(R.drawable.empty_lock);
            } else if (passLength == 4) {
                passSymbolView4.setImageResource(R.drawable.empty_lock);
            }
            passLength--;
            // Any deletion drops below four digits, so confirming stays blocked until the entry is
            // full again.
            confirmButton.setEnabled(false);
        }
    }

    private void clearPassSymbols() {
        passSymbolView1.setImageResource(R.drawable.empty_lock);
        passSymbolView2.setImageResource(R.drawable.empty_lock);
        passSymbolView3.setImageResource(R.drawable.empty_lock);
        passSymbolView4.setImageResource(R.drawable.empty_lock);
    }

    @Override
    public void onBackPressed() {
        // Toolbar up also comes here through BaseActivity.onSupportNavigateUp, so both ways of
        // leaving show the ad first.
        adHelper.show2();
        super.onBackPressed();
    }

}
