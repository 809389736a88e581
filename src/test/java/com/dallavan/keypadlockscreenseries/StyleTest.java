/*
 * Checks that StyleActivity colours the lock screen text, and that it stores the text and colour
 * through PreferencesHelper. Each test reads the stored value back under the key the activity
 * writes, KEY_TEXT_COLOR or KEY_LOCKSCREEN_TEXT. JUnit makes a new instance for each test, so
 * every test starts from a freshly set-up activity.
 */
package com.dallavan.keypadlockscreenseries;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dallavan.keypadlockscreenseries.activity.StyleActivity;
import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.rl.lockscreen.passcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StyleTest {
    private final StyleActivity activity = Robolectric.buildActivity(StyleActivity.class).setup().get();
    /**
     * This field must follow activity, because initializers run in order and this one reads from
     * it.
     */
    private final EditText text = (EditText) activity.findViewById(R.id.lockscreen_txt);

    @Test
    public void tappingAColourCircleColoursTheTextAndSavesIt() {
        // The RecyclerView binds view holders only after a measure and layout pass, so without
        // these steps findViewHolderForAdapterPosition would return null.
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView circles = (RecyclerView) activity.findViewById(R.id.recycle_view);
        circles.measure(0, 0);
        circles.layout(0, 0, 480, 800);
        // The third entry of color_picker is the colour that tapping adapter position 2 must
        // apply.
        int red = activity.getResources().getIntArray(R.array.color_picker)[2];
        // White is the starting colour, so the later check proves that the tap changed it.
        assertEquals(Color.WHITE, text.getCurrentTextColor());

        circles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.circle_view).performClick();

        assertEquals(red, text.getCurrentTextColor());
        // The default of 0 would come back if the tap had stored nothing.
        assertEquals(red, PreferencesHelper.getInstance().getInt("KEY_TEXT_COLOR", 0));
    }

    @Test
    public void saveStoresTheText() {
        // This default shows while nothing is stored.
        assertEquals("Slide to unlock", text.getText().toString());
        text.setText("Hello");
        activity.findViewById(R.id.save_btn).performClick();

        assertEquals("Hello", PreferencesHelper.getInstance().getString("KEY_LOCKSCREEN_TEXT", null));
        // A save ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWithAnEmptyFieldKeepsTheStoredText() {
        // The value is stored before a second activity is built, because the field's activity was
        // set up before it existed.
        PreferencesHelper.getInstance().putString("KEY_LOCKSCREEN_TEXT", "Mine");
        StyleActivity again = Robolectric.buildActivity(StyleActivity.class).setup().get();
        EditText field = (EditText) again.findViewById(R.id.lockscreen_txt);
        assertEquals("Mine", field.getText().toString());
        // An empty field must not overwrite the stored text, yet saving still finishes the screen.
        field.setText("");
        again.findViewById(R.id.save_btn).performClick();

        assertEquals("Mine", PreferencesHelper.getInstance().getString("KEY_LOCKSCREEN_TEXT", null));
        assertTrue(again.isFinishing());
    }
}
