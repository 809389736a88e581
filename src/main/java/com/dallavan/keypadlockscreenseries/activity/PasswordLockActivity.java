/*
 * Shows a full-screen lock overlay and unlocks it when a four-digit keypad entry matches the saved
 * password. onCreate inflates the root view, fills a two-page pager, and adds the root to the
 * WindowManager as a system-type window. The pager adapter builds page 0 with setupKeypad and page
 * 1 with setupSlideUnlock, which also starts the clock. A correct entry, a valid recovery code or
 * a local broadcast all end in exitLockScreen. That method removes the overlay windows and
 * finishes the activity, and onDestroy removes anything still attached and unregisters the
 * receivers.
 */
package com.dallavan.keypadlockscreenseries.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrono.aesadsnetwork.recovery.RecoveryCodeFetcher;
import com.lorrono.aesadsnetwork.utils.AdsUtils;
import com.dallavan.keypadlockscreenseries.ScrollingActivity;
import com.dallavan.keypadlockscreenseries.custom.KeypadBuilder;
import com.dallavan.keypadlockscreenseries.custom.KeypadView;
import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.dallavan.keypadlockscreenseries.receiver.LockScreenService;
import com.dallavan.keypadlockscreenseries.adapter.StatusIconUpdater;
import com.dallavan.keypadlockscreenseries.util.AppUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.rl.lockscreen.passcode.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PasswordLockActivity extends AppCompatActivity implements View.OnClickListener,
        KeypadView.OnKeypadClickListener, Runnable {

    public static final int SHIMMER_DURATION_MS = 2500;
    public static final String EXTRA_SHOW_ENTER_PASS = "SHOW_ENTER_PASS";
    public static final String EXTRA_RESET_PASS = "RESET_PASS";

    /**
     * Static, so other components can ask whether a lock screen is showing; it is set in onCreate
     * and cleared in onDestroy.
     */
    public static boolean isLockActive = false;
    /**
     * Exclusive bound: onKeypadClick rolls back any press that would make passLength reach this,
     * so at most four digits are taken.
     */
    private static final int MAX_PASSWORD_LENGTH = 5;
    /**
     * How long the forgot-password holder stays visible after it is revealed.
     */
    private static final long LOCK_TIMEOUT_MS = 15_000;
    private static final long AD_REFRESH_DELAY_MS = 1_500;

    private WindowManager windowManager;
    private ViewGroup lockView;
    private ViewPager viewPager;
    /**
     * Uses the default locale, while timeFormat is rebuilt with a UK locale in setupClock.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");
    private LinearLayout passSymbolContainer;
    private final Random random = new Random(System.currentTimeMillis());
    /**
     * Runs the heart animation loop, the delayed unlock, the shake-and-reset steps and the timer
     * that hides the forgot-password holder; its callbacks to this activity are removed in
     * exitLockScreen and onDestroy.
     */
    Handler handler = new Handler();
    /**
     * Also reused for the recovery dialog window, so the dialog gets the same type and flags as
     * the lock view.
     */
    WindowManager.LayoutParams layoutParams = null;
    Handler unlockHandler = new Handler();
    BroadcastReceiver timeTickReceiver;
    ImageView passSymbolView1;
    ImageView passSymbolView2;
    ImageView passSymbolView3;
    ImageView passSymbolView4;
    ImageView deleteButton = null;
    RelativeLayout forgetPassHolder = null;
    ImageView forgetPassButton = null;
    /**
     * counts completed four-digit entries; after five the
     * forgot-password holder is shown
     */
    int wrongAttempts = 0;
    StatusIconUpdater statusIndicator = null;
    // hides the forgot-password holder
    Runnable hideForgetHolderTask = new Runnable() {
        @Override
        public void run() {
            if (forgetPassHolder != null) {
                forgetPassHolder.setVisibility(View.GONE);
            }
        }
    };
    private TextView timeTextView = null;
    private TextView dateTextView = null;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Mirrors passBuffer.length(); it picks which symbol view to fill or clear, from 1 to 4.
     */
    private int passLength = 0;
    private StringBuffer passBuffer = new StringBuffer();
    private LinearLayout keypadLayout = null;
    private KeypadBuilder keypadController = null;
    private boolean showEnterPass = false;
    private ImageView openAppHeart = null;
    /**
     * Non-null only while the recovery dialog is attached, so exitLockScreen knows to remove it.
     */
    private View recoveryDialogView = null;
    /**
     * Any local broadcast with the action registered in setupClock unlocks the screen through this
     * receiver.
     */
    private BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            exitLockScreen();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLockActive = true;

        // init preferences
        PreferencesHelper.init(this);

        // get intent extras
        showEnterPass = getIntent().getBooleanExtra(EXTRA_SHOW_ENTER_PASS, showEnterPass);

        // get the WindowManager instance
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Inflate the lock screen view
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated without a parent because it becomes the root of its own window in addView
        // below.
        lockView = (ViewGroup) inflater.inflate(R.layout.lockscreen_fragment_activity, null);

        // Initialize ViewPager
        viewPager = (ViewPager) lockView.findViewById(R.id.view_pager);
        PasswordPagerAdapter pagerAdapter = new PasswordPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        // Page 0 is the keypad and page 1 is slide-to-unlock, matching layoutIds in
        // PasswordPagerAdapter.
        if (showEnterPass) {
            // show enter password layout
            viewPager.setCurrentItem(0);
        } else {
            // show slide to unlock layout
            viewPager.setCurrentItem(1);
        }

        setWallpaper(lockView);

        statusIndicator = new StatusIconUpdater(lockView.findViewById(R.id.status_indicator));
        statusIndicator.start();

        // Set the layout parameters for the lock screen view
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT

        );
        // Replaces the activity-context manager with the application-context one, and that
        // instance adds and removes every overlay view afterwards.
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Applies the params to the activity's own window before they are changed below, so the
        // activity window keeps the first type and flags.
        getWindow().setAttributes(layoutParams);

        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.OPAQUE;
        // From Lollipop the overlay uses TYPE_PHONE; older versions use TYPE_SYSTEM_ERROR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        layoutParams.flags = AppUtils.getLockScreenWindowFlags(this);

        // Needs the app to be allowed to draw system windows; if it isn't, this call throws and
        // onCreate fails.
        windowManager.addView(lockView, layoutParams);

    }

    private void setWallpaper(@NonNull ViewGroup parentView) {
        ImageView imageView = (ImageView) parentView.findViewById(R.id.img_wp);
        // With no stored wallpaper URI the null is passed on, and displayImage is given
        // R.drawable.wall2 as the fallback.
        String wpUri = PreferencesHelper.getInstance().getString("key_wallpaper_uri", null);
        AppUtils.displayImage(imageView, wpUri, R.drawable.wall2);
    }

    /**
     * Repeats the heart icon effect every 1.5s while the icon exists
     */
    @Override
    public void run() {
        // The loop keeps going until removeCallbacks(this) is called in exitLockScreen or
        // onDestroy.
        if (openAppHeart != null) {
            AdsUtils.animate(openAppHeart);
            handler.postDelayed(this, AD_REFRESH_DELAY_MS);
        }
    }

    private void setupSlideUnlock(@NonNull ViewGroup parentView) {
        openAppHeart = (ImageView) parentView.findViewById(R.id.open_app_heart);

        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) parentView.findViewById(R.id.shimmer_slide_unlock_container);
        shimmerFrameLayout.setDuration(SHIMMER_DURATION_MS);
        shimmerFrameLayout.startShimmerAnimation();
        // The stored custom text replaces the default slide-to-unlock string when it is present.
        String slideUnlockText = PreferencesHelper.getInstance().getString("KEY_LOCKSCREEN_TEXT", getResources().getString(R.string.slide_to_unlock_txt));
        TextView txtSlideUnlock = (TextView) parentView.findViewById(R.id.txt_slide_unlock);
        txtSlideUnlock.setText(slideUnlockText);
        txtSlideUnlock.setTextColor(PreferencesHelper.getTextColor());
        setupClock(parentView);

        AdsUtils.animate(openAppHeart);
        // repeat the heart icon effect after 1.5 second
        handler.postDelayed(this, AD_REFRESH_DELAY_MS);
        openAppHeart.setOnClickListener(this);

        // Reads a separate shared-preferences file, not PreferencesHelper; when its flag is true
        // the heart stays invisible but keeps its click listener and animation loop.
        SharedPreferences preferences = getSharedPreferences("AdmobAsyncTask", Context.MODE_PRIVATE);
        if (preferences.getBoolean("IS_VN", false)) {
            openAppHeart.setVisibility(View.INVISIBLE);
        }
    }

    private void setupClock(@NonNull ViewGroup parent) {
        boolean use24h = PreferencesHelper.getInstance().getBoolean("KEY_TIME_FORMAT_24H", true);
        // The 24-hour format is the default when the preference is missing; both formats use a UK
        // locale.
        if (use24h) {
            timeFormat = new SimpleDateFormat("HH:mm", Locale.UK); // 24h style
        } else {
            timeFormat = new SimpleDateFormat("hh:mm a", Locale.UK); // 12h style
        }
        dateTextView = (TextView) parent.findViewById(R.id.txt_date);
        timeTextView = (TextView) parent.findViewById(R.id.txt_time);
        dateTextView.setTextColor(PreferencesHelper.getTextColor());
        timeTextView.setTextColor(PreferencesHelper.getTextColor());
        dateTextView.setText(dateFormat.format(new Date()));
        timeTextView.setText(timeFormat.format(new Date()));

        // ACTION_TIME_TICK arrives once a minute and refreshes only the time; the date text is set
        // once here and is not refreshed.
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    try {
                        timeTextView.setText(timeFormat.format(new Date()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Time ticks can only be caught by a receiver registered at runtime, so this is registered
        // here and unregistered in onDestroy.
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        // The unlock receiver is registered only when the slide page is built, because setupClock
        // is called from setupSlideUnlock.
        LocalBroadcastManager.getInstance(this).registerReceiver(unlockReceiver, new IntentFilter("thuckechsu"));
    }

    private void setupKeypad(@NonNull ViewGroup parent) {
        // These are looked up through lockView rather than the page, so lockView must already be
        // assigned before the adapter builds page 0.
        forgetPassButton = (ImageView) lockView.findViewById(R.id.forget_pass);
        forgetPassButton.setOnClickListener(this);
        forgetPassHolder = (RelativeLayout) lockView.findViewById(R.id.forget_pass_holder);

        passSymbolContainer = (LinearLayout) parent.findViewById(R.id.pass_symbol);

        keypadLayout = (LinearLayout) parent.findViewById(R.id.keypad_layout);

        // Create keypad
        keypadController = new KeypadBuilder(this, keypadLayout, this);
        deleteButton = (ImageView) parent.findViewById(R.id.del_btn);
        deleteButton.setOnClickListener(this);
        bindPassSymbols(parent);
    }

    private void bindPassSymbols(@NonNull ViewGroup parentView) {
        passSymbolView1 = (ImageView) parentView.findViewById(R.id.pass_symbol1);
        passSymbolView2 = (ImageView) parentView.findViewById(R.id.pass_symbol2);
        passSymbolView3 = (ImageView) parentView.findViewById(R.id.pass_symbol3);
        passSymbolView4 = (ImageView) parentView.findViewById(R.id.pass_symbol4);
    }


    @Override
    protected void onDestroy() {
        handler.removeCallbacks(this);
        if (lockView != null) {
            ImageView imageView = (ImageView) lockView.findViewById(R.id.img_wp);
            if (imageView != null) {
                // Drops the wallpaper bitmap from the view before the view is discarded.
                imageView.setImageBitmap(null);
            }
            // Still on the window manager when the activity is destroyed without exitLockScreen.
            windowManager.removeView(lockView);
        }
        // Cleared here rather than in exitLockScreen, so it stays true until the activity is
        // really destroyed.
        isLockActive = false;
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
        if (statusIndicator != null) {
            statusIndicator.releaseSignalListener();
        }
        // Calling unregister here is not guarded, unlike the time-tick receiver above.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unlockReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_app_heart:
                AdsUtils.openApp(this, null);
                break;
            case R.id.del_btn:
                deleteDigit();
                break;
            case R.id.forget_pass:
                showRecoveryDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Removes the last digit and blanks its symbol; with an empty buffer it does nothing. For
     * example, passLength 3 deletes the char at index 2, clears the third symbol and leaves
     * passLength at 2.
     */
    private void deleteDigit() {
        if (passLength > 0) {
            passBuffer.deleteCharAt(passLength - 1);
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
        }
    }

    private void clearPassSymbols() {
        passSymbolView1.setImageResource(R.drawable.empty_lock);
        passSymbolView2.setImageResource(R.drawable.empty_lock);
        passSymbolView3.setImageResource(R.drawable.empty_lock);
        passSymbolView4.setImageResource(R.drawable.empty_lock);
    }

    @Override
    public void onKeypadClick(View view, int num) {
        // Increments first and rolls back when the bound is hit. For example, at passLength 4 a
        // press makes it 5 and then 4 again, so the digit is dropped; this also holds while a
        // wrong entry waits for its 300 ms reset.
        passLength++;
        if (passLength >= MAX_PASSWORD_LENGTH) {
            passLength--;
        } else {
            passBuffer.append(num);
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
                // Counts every completed entry, correct ones included; the fifth one resets the
                // count and shows the holder.
                wrongAttempts++;
                passSymbolView4.setImageResource(R.drawable.locked_symbol);
                AdsUtils.animate(passSymbolView4);
                if (wrongAttempts >= 5) {
                    wrongAttempts = 0;
                    forgetPassHolder.setVisibility(View.VISIBLE);
                    // Removing the pending hide first restarts the 15 s timer instead of letting
                    // an earlier timer hide the holder early.
                    handler.removeCallbacks(hideForgetHolderTask);
                    handler.postDelayed(hideForgetHolderTask, LOCK_TIMEOUT_MS);
                }
                String currentPass = passBuffer.toString();
                if (currentPass.equals(PreferencesHelper.getInstance().getString(
                        "KEY_LS_PASSWORD", "")
                )) {
                    // Disabling delete during the 500 ms before unlocking keeps the matched buffer
                    // from being changed.
                    deleteButton.setEnabled(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitLockScreen();
                        }
                    }, 500);
                } else {
                    AppUtils.vibrateFor(this, 200);
                    // run shaking anim
                    if (passSymbolContainer != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Animation shake = AnimationUtils.loadAnimation
                                        (PasswordLockActivity.this, R.anim.shake);
                                passSymbolContainer.startAnimation(shake);
                                // The reset waits 300 ms after the shake starts, so the four
                                // filled symbols stay visible briefly.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        passLength = 0;
                                        passBuffer = new StringBuffer();
                                        clearPassSymbols();
                                    }
                                }, 300);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Removes the recovery dialog before the lock view, then finishes; finishAndRemoveTask also
     * drops the task from recents. Setting lockView to null stops onDestroy from removing it a
     * second time. If any step throws, the rest is skipped and only a stack trace is printed.
     */
    public void exitLockScreen() {
        handler.removeCallbacks(this);
        try {
            if (recoveryDialogView != null) {
                windowManager.removeView(recoveryDialogView);
                recoveryDialogView = null;
            }
            if (lockView != null) {
                if (windowManager != null) {
                    windowManager.removeView(lockView);
                    lockView = null;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                finishAndRemoveTask();
            } else {
                finish();
            }

            wrongAttempts = 0;
            // only on roughly one exit in fifteen
            if (System.currentTimeMillis() % 15 == 0) {
                LockScreenService.initAdNetwork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("tag", "exitActivity done");
    }

    private void showRecoveryDialog() {
        SharedPreferences prefs = getSharedPreferences("AdmobAsyncTask", MODE_PRIVATE);
        final View alertDialogView = getLayoutInflater().inflate(R.layout.enter_recovry_code_layout, null);
        EditText recoveryET = (EditText) alertDialogView.findViewById(R.id.et_recovery);
        TextView wrongPassTV = (TextView) alertDialogView.findViewById(R.id.wrongPassTV);
        String codes = prefs.getString("recovery_codes", null);
        // With no stored codes a built-in fallback string is used, and a fetch of codes is
        // started.
        if (codes == null) {
            codes = "33CF4DRTM-98GH5JK6T";
            RecoveryCodeFetcher.fetch(this);
        }
        codes.split("-");


        AppCompatButton cancelBtn = (AppCompatButton) alertDialogView.findViewById(R.id.cancel_btn);
        AppCompatButton verifyBtn = (AppCompatButton) alertDialogView.findViewById(R.id.verify_btn);

        // Added after the lock view with the same params, so the dialog sits above it.
        windowManager.addView(alertDialogView, layoutParams);
        recoveryDialogView = alertDialogView;

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowManager.removeView(alertDialogView);
                recoveryDialogView = null;
            }
        });

        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String recoveryCode = recoveryET.getText().toString();

                // An empty field does nothing; a code rejected by AppUtils.isRecoveryCode only
                // shows the wrong-code text.
                if (recoveryCode != null && recoveryCode.length() > 0) {
                    if (AppUtils.isRecoveryCode(recoveryCode)) {
                        // The dialog is removed and the field cleared first, so exitLockScreen
                        // does not try to remove it again.
                        windowManager.removeView(alertDialogView);
                        recoveryDialogView = null;
                        // exit screen
                        exitLockScreen();
                        // open settings screen
                        openResetScreen();
                    } else {
                        wrongPassTV.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void openResetScreen() {
        Intent mainActivityIntent = new Intent(this, ScrollingActivity.class);
        mainActivityIntent.putExtra(EXTRA_RESET_PASS, true);
        // CLEAR_TASK only works together with NEW_TASK; the new task holds just the settings
        // screen, with EXTRA_RESET_PASS set to true.
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivityIntent);
    }

    /**
     * Builds each page on request and sets it up through the outer activity's setup methods, so
     * pages share the activity's fields.
     */
    private class PasswordPagerAdapter extends PagerAdapter {
        private Context context;
        private final int[] layoutIds = {R.layout.password_lock, R.layout.slide_to_unlock};

        public PasswordPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewGroup layout = (ViewGroup) inflater.inflate(layoutIds[position], container, false);
            container.addView(layout);
            if (position == 0) {
                setupKeypad(layout);
            } else {
                setupSlideUnlock(layout);
            }
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return layoutIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key and the view are matched by
            // identity.
            return view == object;
        }
    }


}
