/*
 * Robolectric tests that drive the lock screen through its real entry points: a screen-off
 * broadcast while the service runs, the keypad on the lock's window, the recovery dialog, the boot
 * broadcast and the widget. setUp stores a sticky battery broadcast and the PIN 1234 before each
 * test. The lock's views are read from the shadow window manager rather than from the activity, so
 * helpers measure and lay out the first window by hand and advance the main looper by fixed delays
 * between steps. Results are checked through stored preferences and the shadow application's
 * queues of started activities and services.
 */
package com.dallavan.keypadlockscreenseries;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.dallavan.keypadlockscreenseries.activity.PasswordLockActivity;
import com.dallavan.keypadlockscreenseries.activity.SetPasswordActivity;
import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.dallavan.keypadlockscreenseries.receiver.LockScreenService;
import com.dallavan.keypadlockscreenseries.widget.MyWidgetProvider;
import com.rl.lockscreen.passcode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * PreferencesHelper.getInstance in setUp needs init to have run, which the application's
     * onCreate does before each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A device always has the sticky battery broadcast that the status icons read.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 55).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Every test starts with PIN 1234 stored, which enter("1234") matches and the wrong PINs
        // 9999, 5678 and 1111 do not.
        PreferencesHelper.getInstance().putString("KEY_LS_PASSWORD", "1234");
    }

    private static void idleFor(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every posted or delayed task
        // that falls due in that time; without it, delayed work would never run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The views that the lock screen put on the window manager, its own first. */
    private List<View> lockWindows() {
        // Later windows, such as the recovery dialog, come after the lock's view, which is why the
        // recovery test reads the last entry.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        return windows.getViews();
    }

    private PasswordLockActivity lockOnPinPage() {
        // EXTRA_SHOW_ENTER_PASS opens the lock straight on its PIN page; setup takes the activity
        // through create, start and resume.
        PasswordLockActivity lock = Robolectric.buildActivity(PasswordLockActivity.class,
                new Intent().putExtra(PasswordLockActivity.EXTRA_SHOW_ENTER_PASS, true)).setup().get();
        View lockView = lockWindows().get(0);
        // No real window manager lays this window out, so it is measured at exactly 480 by 800 and
        // laid out by hand before 10 ms of posted work runs.
        lockView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lockView.layout(0, 0, 480, 800);
        idleFor(10);
        return lock;
    }

    private void enter(String pin) {
        Keypad.tap((ViewGroup) lockWindows().get(0).findViewById(R.id.keypad_layout), pin);
        // The 600 ms idle lets any delayed reaction to a complete PIN run before the caller
        // asserts.
        idleFor(600);
    }

    private int symbolResId(int id) {
        // Gives the resource the symbol's drawable was created from, so filled and empty states
        // compare as resource ids.
        return shadowOf(((ImageView) lockWindows().get(0).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void screenOffWithTheServiceRunningShowsTheLock() {
        // Start flags 0 and start id 1; the screen-off broadcast below is only handled while the
        // service runs.
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleFor(10);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordLockActivity.class.getName(), started.getComponent().getClassName());
        // One lock for one screen-off.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theLockShowsStatusIconsAndTheRightPinOpensIt() {
        PasswordLockActivity lock = lockOnPinPage();
        View lockView = lockWindows().get(0);
        ViewGroup status = (ViewGroup) lockView.findViewById(R.id.status_indicator);
        // Child 2 is the battery icon: level 55 of 100 passes the levels 20, 30 and 50 in
        // BatteryIconHelper and stops at 60, index 3, which is the 60 icon.
        assertEquals(R.drawable.ic_battery_60_black_24dp,
                shadowOf(((ImageView) status.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, status.getChildAt(0).getVisibility());

        enter("1234");
        assertTrue(lock.isFinishing());
        // Finishing is not enough: the lock's view must also be gone from the window manager, or
        // it would stay over the screen.
        assertFalse(lockWindows().contains(lockView));
    }

    @Test
    public void aWrongPinLeavesItLockedAndTheFifthShowsForgotPassword() {
        PasswordLockActivity lock = lockOnPinPage();
        View forgetHolder = lockWindows().get(0).findViewById(R.id.forget_pass_holder);
        // After the wrong PIN 9999 the lock stays up and the symbols go back to empty, as the
        // first and fourth show.
        enter("9999");

        assertFalse(lock.isFinishing());
        assertEquals(R.drawable.empty_lock, symbolResId(R.id.pass_symbol1));
        assertEquals(R.drawable.empty_lock, symbolResId(R.id.pass_symbol4));
        // With 9999 these make four wrong PINs and the holder is still hidden; the fifth, 1111,
        // shows it, so the fifth failure is the threshold.
        for (int i = 0; i < 3; i++) {
            enter("5678");
        }
        assertEquals(View.GONE, forgetHolder.getVisibility());
        enter("1111");
        assertEquals(View.VISIBLE, forgetHolder.getVisibility());
    }

    @Test
    public void theRecoveryCodeOpensTheMainScreenToResetThePassword() {
        // Stored before the lock starts; isRecoveryCode compares with equalsIgnoreCase, which is
        // why the lowercase "abcd2345" below is accepted.
        PreferencesHelper.getInstance().putString("KEY_RECOVERY_CODE", "ABCD2345");
        PasswordLockActivity lock = lockOnPinPage();
        lockWindows().get(0).findViewById(R.id.forget_pass).performClick();
        // The dialog is its own window, added after the lock's view, so it is the last entry.
        View dialog = lockWindows().get(lockWindows().size() - 1);
        EditText code = (EditText) dialog.findViewById(R.id.et_recovery);

        code.setText("WRONG123");
        dialog.findViewById(R.id.verify_btn).performClick();
        // A wrong code shows the error text and leaves the lock up.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.wrongPassTV).getVisibility());
        assertFalse(lock.isFinishing());

        code.setText("abcd2345");
        dialog.findViewById(R.id.verify_btn).performClick();
        assertTrue(lock.isFinishing());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(ScrollingActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra(PasswordLockActivity.EXTRA_RESET_PASS, false));

        // Building the main screen from the same intent covers the other half of the hand-off: its
        // onCreate sees EXTRA_RESET_PASS and starts SetPasswordActivity for a result.
        ScrollingActivity scrolling = Robolectric.buildActivity(ScrollingActivity.class, main).setup().get();
        assertEquals(SetPasswordActivity.class.getName(),
                shadowOf(scrolling).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void bootStartsTheServiceOnlyWhenTheLockIsEnabled() {
        // Before the enable flag is stored, a boot broadcast must start no service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idleFor(10);
        assertNull(shadowOf(app).getNextStartedService());

        PreferencesHelper.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idleFor(10);
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theWidgetOpensTheMainScreen() {
        // createWidget runs the provider and turns its RemoteViews into a real view, so the click
        // set on ic_launcher can be performed.
        int widgetId = shadowOf(AppWidgetManager.getInstance(app))
                .createWidget(MyWidgetProvider.class, R.layout.appwidget_provider_layout);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        widget.findViewById(R.id.ic_launcher).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ScrollingActivity.class.getName(), started.getComponent().getClassName());
        // The extra is read with a default of true, so this only passes if the widget sets it to
        // false, which makes ScrollingActivity.showAd skip the ad.
        assertFalse(started.getBooleanExtra("SHOW_ADS_ON_BACK", true));
    }
}
