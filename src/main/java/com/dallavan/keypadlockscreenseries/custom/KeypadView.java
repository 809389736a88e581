/*
 * Draws one keypad digit as an image whose background is a one-shot, three-frame
 * AnimationDrawable: the digit's normal drawable, the press1 drawable, and the normal drawable
 * again. A click reports the digit to the listener, replays the animation and posts this view's
 * empty run() 50 ms later. Only the constructor that takes a digit and a listener builds the
 * animation and the click handler. Views made by the other constructors have neither.
 */
package com.dallavan.keypadlockscreenseries.custom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.rl.lockscreen.passcode.R;

public class KeypadView extends AppCompatImageView implements Runnable {
    OnKeypadClickListener listener = null;
    AnimationDrawable animation = null;
    int digit = 0;

    public KeypadView(Context context) {
        super(context);
    }

    public KeypadView(Context context, int digit, OnKeypadClickListener listener){
        super(context);

        this.digit = digit;
        this.listener = listener;
        this.animation = new AnimationDrawable();
        // One-shot playback stops on the last frame, which is the normal image again, so the key
        // looks idle after each press.
        this.animation.setOneShot(true);
        // The drawable is looked up by name at runtime; digit 7 gives "pin7_normal_s3". Each digit
        // used therefore needs a drawable with that exact name.
        int resId =  context.getResources()
                .getIdentifier(
                        "pin" + digit + "_normal" + "_" + "s3",
                        "drawable",
                        context.getPackageName());

        // The frames last 20, 100 and 30 ms, so one press plays for 150 ms. From Lollipop on, the
        // theme-aware getDrawable overload is used for the second and third frames.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            animation.addFrame(getContext().getResources().getDrawable(resId), 20);
            animation.addFrame(getContext().getResources().getDrawable(R.drawable.press1, getContext().getTheme()), 100);
            animation.addFrame(getContext().getResources().getDrawable(resId, getContext().getTheme()), 30);
        }else{
            animation.addFrame(getContext().getResources().getDrawable(resId), 20);
            animation.addFrame(getContext().getResources().getDrawable(R.drawable.press1), 100);
            animation.addFrame(getContext().getResources().getDrawable(resId), 30);
        }

        setBackground(animation);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a click does nothing at all, not even the animation.
                if(listener != null){
                    listener.onKeypadClick(v, digit);

                    // AnimationDrawable.start() has no effect while the animation is running, so
                    // it is stopped first to restart from frame one on rapid taps.
                    animation.stop();
                    animation.start();

                    // The pending callback is removed first, so only one delayed run() is ever
                    // queued per key.
                    removeCallbacks(KeypadView.this);
                    postDelayed(KeypadView.this, 50);
                }
            }
        });
    }

    public KeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeypadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void run() {

    }

    /**
     * Implemented by KeypadBuilder, which receives every key's clicks and passes them on.
     */
    public interface OnKeypadClickListener{
        void onKeypadClick(View v, int digit);
    }
}
