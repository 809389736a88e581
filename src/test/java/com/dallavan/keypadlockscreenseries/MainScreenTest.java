/*
 * Robolectric tests of the settings menu in ScrollingActivity. Each test builds and sets up a
 * fresh activity. Rows are found by adapter position, and the list is measured and laid out by
 * hand before each lookup so that their view holders exist. The tests check that subtitles and the
 * lock switch follow stored preferences, and which activity or service the switch starts or stops.
 */
package com.dallavan.keypadlockscreenseries;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallavan.keypadlockscreenseries.activity.SetPasswordActivity;
import com.dallavan.keypadlockscreenseries.custom.MySwitch;
import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.dallavan.keypadlockscreenseries.receiver.LockScreenService;
import com.rl.lockscreen.passcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * These positions follow the order in which MenuAdapter lists its rows and must change with
     * it.
     */
    private static final int ROW_SWITCH = 0;
    private static final int ROW_TIME_FORMAT = 5;
    private static final int ROW_RECOVERY_CODE = 6;

    /**
     * JUnit makes a new instance for each test method, so these initialisers give every test its
     * own activity.
     */
    private final ActivityController<ScrollingActivity> controller =
            Robolectric.buildActivity(ScrollingActivity.class).setup();
    private final ScrollingActivity activity = controller.get();

    private View row(int position) {
        return row(activity, position);
    }

    private static View row(ScrollingActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // A measure spec of 0 is UNSPECIFIED in both directions; the 2000-pixel-tall layout binds
        // enough rows that position 6 has a holder, since findViewHolderForAdapterPosition returns
        // null for an unbound row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String subtitle(int position) {
        return ((TextView) row(position).findViewById(R.id.menu_subtitle)).getText().toString();
    }

    private MySwitch lockSwitch() {
        return (MySwitch) row(ROW_SWITCH).findViewById(R.id.menu_switch);
    }

    @Test
    public void timeFormatSubtitleFollowsTheDialogsChoice() {
        // With no choice stored, the row shows "24-hour".
        assertEquals("24-hour", subtitle(ROW_TIME_FORMAT));
        row(ROW_TIME_FORMAT).performClick();
        // Idling lets the dialog fragment's pending transaction commit, so findFragmentByTag can
        // find it.
        shadowOf(activity.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("TimeFormat").getView();
        dialog.findViewById(R.id.radio_12h).performClick();

        // The default here is true, so this passes only if false was written.
        assertFalse(PreferencesHelper.getInstance().getBoolean("KEY_TIME_FORMAT_24H", true));
        assertEquals("12-hour", subtitle(ROW_TIME_FORMAT));
    }

    @Test
    public void switchWithoutPasswordStaysOffAndAsksForOne() {
        // With no KEY_LS_PASSWORD stored, the click must not turn the lock on; it asks for a
        // password with request 299 and EXTRA_NEED_START_SERVICE, so that SetPasswordActivity
        // turns the lock on afterwards.
        lockSwitch().performClick();

        assertFalse(lockSwitch().isChecked());
        assertFalse(PreferencesHelper.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(299, started.requestCode);
        assertEquals(SetPasswordActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.intent.getBooleanExtra(SetPasswordActivity.EXTRA_NEED_START_SERVICE, false));
    }

    @Test
    public void switchWithPasswordStartsAndStopsTheLockService() {
        PreferencesHelper.getInstance().putString("KEY_LS_PASSWORD", "1234");

        // The first click stores the flag as true and starts the service; the second stores false
        // and stops it.
        lockSwitch().performClick();
        assertTrue(PreferencesHelper.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());

        lockSwitch().performClick();
        // The default here is true, so only a stored false passes.
        assertFalse(PreferencesHelper.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", true));
        assertEquals(LockScreenService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void recoveryCodeIsKeptAndShownAgain() {
        String code = subtitle(ROW_RECOVERY_CODE);
        // Eight characters, the CODE_LENGTH of AppUtils.generateRandomCode.
        assertEquals(8, code.length());
        assertEquals(code, PreferencesHelper.getInstance().getString("KEY_RECOVERY_CODE", null));

        // The recreated activity must show the same code, read back from preferences rather than
        // generated again.
        controller.recreate();
        View row = row(controller.get(), ROW_RECOVERY_CODE);
        assertEquals(code, ((TextView) row.findViewById(R.id.menu_subtitle)).getText().toString());
    }
}
