/*
 * A title-less dialog for choosing a 12-hour or 24-hour clock. It stores the choice as the boolean
 * "KEY_TIME_FORMAT_24H" through PreferencesHelper. After each change it calls
 * onTimeFormatChanged() on the host activity, if the activity implements
 * OnTimeFormatChangedListener. When started, it sizes its window from the display size.
 */
package com.dallavan.keypadlockscreenseries.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.rl.lockscreen.passcode.R;

public class TimeFormatDialog extends AppCompatDialogFragment {
    private RadioGroup radioGroup = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();

        if(getDialog() != null){
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // The window is three quarters of the display width and a third of its height; on
            // 1080x1920 that is 810x640.
            int myWidth = (width*3)/4;
            int myHeight = (height)/3;
            getDialog().getWindow().setLayout(myWidth, myHeight);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.time_format_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_time_format);
        // The listener is attached before the initial check() at the end of this method. That
        // check can fire it too, which re-saves the stored value and notifies the activity.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.radio_24h){
                    PreferencesHelper.getInstance().putBoolean("KEY_TIME_FORMAT_24H", true);
                }else{
                    PreferencesHelper.getInstance().putBoolean("KEY_TIME_FORMAT_24H", false);
                }

                if(getActivity() instanceof OnTimeFormatChangedListener){
                    ((OnTimeFormatChangedListener)getActivity()).onTimeFormatChanged();
                }
            }
        });

        // A missing preference reads as true, so 24-hour is the default.
        if(PreferencesHelper.getInstance().getBoolean("KEY_TIME_FORMAT_24H", true)){
            radioGroup.check(R.id.radio_24h);
        }else{
            radioGroup.check(R.id.radio_12h);
        }
    }

    /**
     * Optional callback on the host activity. The dialog tests for it with instanceof and skips it
     * when the activity doesn't implement it.
     */
    public interface OnTimeFormatChangedListener{
        void onTimeFormatChanged();
    }
}
