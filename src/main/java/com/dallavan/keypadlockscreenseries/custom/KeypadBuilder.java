/*
 * Builds a numeric keypad inside a LinearLayout supplied by the caller. It adds three horizontal
 * rows of three KeypadView keys for digits 1–9, then a single 0 key added straight to the
 * container. All of the work happens in the constructor, so the container is filled as soon as the
 * builder exists. Each key reports its clicks to this builder, which logs the digit and forwards
 * it to the listener given at construction, if there is one.
 */
package com.dallavan.keypadlockscreenseries.custom;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.dallavan.keypadlockscreenseries.util.AppUtils;

public class KeypadBuilder implements KeypadView.OnKeypadClickListener{
    private static final String TAG = KeypadBuilder.class.getSimpleName();
    public static final int KEY_COUNT = 9;
    public static final int KEY_MARGIN = 20;
    public static final int MAX_KEY_SIZE_DP = 128;

    private Context context = null;
    private LinearLayout container = null;
    private KeypadView.OnKeypadClickListener listener = null;

    public KeypadBuilder(Context context, LinearLayout container, KeypadView.OnKeypadClickListener listener){
        this.context = context;
        this.container = container;
        this.listener = listener;

        buildKeypad();
    }

    private void buildKeypad(){
        Point screenSize = AppUtils.getScreenSize(context);
        // Key side is 19% of the shorter screen side, truncated to whole pixels; on a 1080x1920
        // screen that is 1080 * 0.19 = 205.2, so 205 px.
        int minPx = (int)(Math.min(screenSize.x, screenSize.y) * 0.19f);
        int maxPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                MAX_KEY_SIZE_DP, context.getResources().getDisplayMetrics());

        // When that size is larger than 128dp, the key becomes 80% of the cap rather than the cap
        // itself. At density 1.5 the cap is 192 px, so 205 > 192 gives 192 * 0.8 = 153 px. At
        // density 3 the cap is 384 px, so 205 stays.
        if(minPx > maxPx){
            minPx = (int)(maxPx * 0.8f);
        }

        Log.d(TAG, "keypadWidth: " + minPx);
        Log.d(TAG, "keypadWidth maxPx: " + maxPx);

        // lp1 is shared by every key that has no margin, and lp2 by every row that has no margin.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(minPx, minPx);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //build row
        for(int i = 0; i < 3; i++){
            LinearLayout row = new LinearLayout(context);
            row.setLayoutParams(lp2);
            row.setOrientation(LinearLayout.HORIZONTAL);

            // Only the middle row gets top and bottom margins, which puts a gap between rows. It
            // copies lp2 so the shared params stay unchanged.
            if(i == 1){
                LinearLayout.LayoutParams rLp = new LinearLayout.LayoutParams(lp2);
                rLp.setMargins(0, KEY_MARGIN, 0, KEY_MARGIN);
                row.setLayoutParams(rLp);
            }

            //build key
            for(int k = 0; k < 3; k++){
                // (k + 1) + i * 3 numbers the rows 1–3, 4–6 and 7–9; for example, row i = 2 and
                // key k = 0 gives 7.
                KeypadView keyView = new KeypadView(context, (k + 1) + (i * 3),
                        this);
                keyView.setLayoutParams(lp1);

                // Only the middle key of each row gets left and right margins, on a copy of lp1,
                // so the gaps fall between columns.
                if(k == 1){
                    LinearLayout.LayoutParams kLp = new LinearLayout.LayoutParams(lp1);
                    kLp.setMargins(KEY_MARGIN, 0, KEY_MARGIN, 0);
                    keyView.setLayoutParams(kLp);
                }

                row.addView(keyView);
            }

            container.addView(row);
        }

        //add key 0
        KeypadView keyView = new KeypadView(context, 0, this);
        // The 0 key is a direct child of the container after the three rows, with no row of its
        // own and no margins.
        keyView.setLayoutParams(lp1);
        container.addView(keyView);
    }

    /**
     * Called by every key. When no listener was given, the click is only logged.
     */
    @Override
    public void onKeypadClick(View v, int digit) {
        Log.d(TAG, "onKeypadViewClickListener: " + digit);
        if(listener != null){
            listener.onKeypadClick(v, digit);
        }
    }
}
