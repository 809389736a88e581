/*
 * Robolectric tests of the two-step PIN entry in SetPasswordActivity. Digits are tapped on its
 * keypad, and the confirm button changes from "Next" to "Confirm". Only a matching repeat stores
 * KEY_LS_PASSWORD and finishes with RESULT_OK, while a mismatch returns to the first step.
 * EXTRA_NEED_START_SERVICE also turns the lock on and starts LockScreenService. The delete key and
 * the toolbar's home item are covered too, and keypad clicks take effect at once, without idling
 * the looper.
 */
package com.dallavan.keypadlockscreenseries;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dallavan.keypadlockscreenseries.activity.SetPasswordActivity;
import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.dallavan.keypadlockscreenseries.receiver.LockScreenService;
import com.rl.lockscreen.passcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest {

    private static SetPasswordActivity start(Intent intent) {
        return Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
    }

    private static void enter(SetPasswordActivity activity, String digits) {
        Keypad.tap((ViewGroup) activity.findViewById(R.id.keypad_layout), digits);
    }

    private static Button confirm(SetPasswordActivity activity) {
        return (Button) activity.findViewById(R.id.confirm_btn);
    }

    @Test
    public void enteringTheSamePinTwiceSavesIt() {
        SetPasswordActivity activity = start(new Intent());
        enter(activity, "1234");
        confirm(activity).performClick();
        // After the first four digits, the same button asks for the repeat.
        assertEquals("Confirm", confirm(activity).getText().toString());
        enter(activity, "1234");
        confirm(activity).performClick();

        assertEquals("1234", PreferencesHelper.getInstance().getString("KEY_LS_PASSWORD", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Without EXTRA_NEED_START_SERVICE, saving starts no service.
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void aDifferentRepeatSavesNothingAndStartsOver() {
        SetPasswordActivity activity = start(new Intent());
        enter(activity, "1234");
        confirm(activity).performClick();
        enter(activity, "4321");
        confirm(activity).performClick();

        // getString returns its null default here, so no password was written.
        assertNull(PreferencesHelper.getInstance().getString("KEY_LS_PASSWORD", null));
        assertFalse(activity.isFinishing());
        // Back at step one: the first hint, the "Next" label, and the button disabled until digits
        // are entered again.
        assertEquals(activity.getString(R.string.enter_new_unlock_pass),
                ((TextView) activity.findViewById(R.id.hint_textview)).getText().toString());
        assertEquals("Next", confirm(activity).getText().toString());
        assertFalse(confirm(activity).isEnabled());
    }

    @Test
    public void fromTheLockSwitchTheLockIsTurnedOn() {
        SetPasswordActivity activity = start(new Intent()
                .putExtra(SetPasswordActivity.EXTRA_NEED_START_SERVICE, true));
        // The same PIN entered twice, this time with the extra set.
        enter(activity, "2580");
        confirm(activity).performClick();
        enter(activity, "2580");
        confirm(activity).performClick();

        assertEquals("2580", PreferencesHelper.getInstance().getString("KEY_LS_PASSWORD", null));
        assertTrue(PreferencesHelper.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
        assertEquals(LockScreenService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesTheLastDigitAndDisablesNext() {
        SetPasswordActivity activity = start(new Intent());
        enter(activity, "1234");
        // Four digits enable the button, the delete key leaves three and disables it, and the 9
        // entered next makes 1239.
        assertTrue(confirm(activity).isEnabled());
        activity.findViewById(R.id.del_btn).performClick();
        assertFalse(confirm(activity).isEnabled());
        enter(activity, "9");
        confirm(activity).performClick();
        enter(activity, "1239");
        // The repeat must be 1239, which matches only if delete removed just the last digit.
        confirm(activity).performClick();

        assertEquals("1239", PreferencesHelper.getInstance().getString("KEY_LS_PASSWORD", null));
    }

    @Test
    public void theBackArrowReturnsToTheMainScreen() {
        SetPasswordActivity activity = start(new Intent());
        // android.R.id.home is the toolbar's back arrow; it finishes the screen and stores
        // nothing.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
        assertNull(PreferencesHelper.getInstance().getString("KEY_LS_PASSWORD", null));
    }
}
