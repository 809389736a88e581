package com.dallavan.keypadlockscreenseries;

import android.view.ViewGroup;

/**
 * Taps digits on a keypad that KeypadBuilder laid out: rows 1-3, 4-6, 7-9, then key 0.
 */
final class Keypad {

    static void tap(ViewGroup keypad, String digits) {
        for (char c : digits.toCharArray()) {
            // Only digit characters are expected. For example, 8 gives row (8-1)/3 = 2 and column
            // (8-1)%3 = 1: the middle key of the third row.
            int digit = c - '0';
            if (digit == 0) {
                // Child 3 of the keypad is the 0 key, after the three rows.
                keypad.getChildAt(3).performClick();
            } else {
                ((ViewGroup) keypad.getChildAt((digit - 1) / 3)).getChildAt((digit - 1) % 3).performClick();
            }
        }
    }
}
