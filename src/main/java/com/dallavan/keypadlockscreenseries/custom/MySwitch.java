/*
 * A SwitchCompat that can only be inflated from XML and that, once inflated, replaces its
 * background with the selector_switch drawable.
 */
package com.dallavan.keypadlockscreenseries.custom;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.rl.lockscreen.passcode.R;

public class MySwitch extends SwitchCompat {

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSwitchBackground();
    }

    private void setSwitchBackground(){
        setBackgroundResource(R.drawable.selector_switch);
    }
}
