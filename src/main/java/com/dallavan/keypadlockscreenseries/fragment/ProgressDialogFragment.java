/*
 * A full-screen, non-cancelable progress dialog built on the framework DialogFragment, not the
 * support one. When its view is created, it keeps the screen on, gives the window a transparent
 * background, dims what lies behind by dimAmount and shows the "processing" string. Each time it
 * resumes, the window is stretched to fill the screen.
 */
package com.dallavan.keypadlockscreenseries.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rl.lockscreen.passcode.R;

public class ProgressDialogFragment extends DialogFragment {
    private static final String TAG = ProgressDialogFragment.class.getSimpleName();
    
    protected ProgressBar progressBar;
    protected TextView percentText;
    /**
     * The default of 0.9 dims the screen almost to black. The value is read only in onViewCreated.
     */
    private float dimAmount = 0.9f;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.progress_saving_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Holds the screen on for as long as the dialog window is shown.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //set background dim amount
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The dim is applied here, so setDimAmount must be called before the view is created for a
        // new value to take effect.
        windowParams.dimAmount = dimAmount;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // A transparent window background lets only the layout's own content show over the dimmed
        // screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(windowParams);
        
        // Back presses and outside touches no longer dismiss the dialog, so it has to be dismissed
        // from code.
        setCancelable(false);

        // The bar and the text are kept in protected fields that subclasses can reach. The text
        // starts as the "processing" string.
        progressBar = (ProgressBar)getView().findViewById(R.id.progress);
        percentText = (TextView)getView().findViewById(R.id.percent_tv);
        percentText.setText(R.string.processing);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Width and height are set to MATCH_PARENT again on every resume, not only once.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * set dim background(screen dark) when show dialog
     */
    public void setDimAmount(float dimAmount){
        // Takes effect only when called before onViewCreated. WindowManager dim values run from 0,
        // which means no dim, to 1, which means fully dark.
        this.dimAmount = dimAmount;
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
