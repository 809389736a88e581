/*
 * Edits the lock-screen message text and its color. A one-tab ViewPager wired to MaterialTabs
 * hosts a ColorPickerFragment. Each picked color arrives through onItemClick, which recolors the
 * preview EditText and stores the color at once. The save button stores the text and finishes with
 * RESULT_OK. An interstitial ad loads in onCreate and is shown when the user presses back.
 */
package com.dallavan.keypadlockscreenseries.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorrono.aesadsnetwork.InterstitialAdManager;
import com.dallavan.keypadlockscreenseries.adapter.CircleAdapter;
import com.dallavan.keypadlockscreenseries.fragment.ColorPickerFragment;
import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.rl.lockscreen.passcode.R;

import io.karim.MaterialTabs;

public class StyleActivity extends BaseActivity implements View.OnClickListener, CircleAdapter.OnCircleClickListener {

    /**
     * Its length sets the pager's page count, currently one. tabIconIds is indexed by the same
     * position, so both arrays must have the same length.
     */
    private final int[] tabTitleIds = {R.string.tab_colors};
    private final int[] tabIconIds =
            {
                    R.drawable.ic_color_picker_white_24px
            };
    Toolbar toolbar;
    EditText lockscreenText;
    AppCompatButton saveButton;
    private ViewPager viewPager = null;
    private MaterialTabs materialTabs = null;
    InterstitialAdManager adManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.style_activity);
        // create ad
        adManager = new InterstitialAdManager(this, false);
        adManager.loadAd();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.menu_style));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        materialTabs = (MaterialTabs) findViewById(R.id.material_tabs);
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        materialTabs.setViewPager(viewPager);
        lockscreenText = (EditText) findViewById(R.id.lockscreen_txt);
        saveButton = (AppCompatButton) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);
        lockscreenText.setTextColor(PreferencesHelper.getTextColor());
        // Shows the stored message, or the slide_to_unlock_txt string when nothing has been saved
        // yet.
        String sLockscreenText = PreferencesHelper.getInstance().getString("KEY_LOCKSCREEN_TEXT", getResources().getString(R.string.slide_to_unlock_txt));
        lockscreenText.setText(sLockscreenText);
    }

    @Override
    public void onBackPressed() {
        // Shows the ad before the normal back handling finishes the activity. A color already
        // picked stays stored because onItemClick saved it.
        adManager.show2();
        super.onBackPressed();
    }

    @Override
    public void onItemClick(int color) {
        lockscreenText.setTextColor(color);
        PreferencesHelper.getInstance().putInt("KEY_TEXT_COLOR", color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                String text = lockscreenText.getText().toString();
                // An empty field leaves the previously stored text unchanged, yet the activity
                // still returns RESULT_OK.
                if (text != null && text.length() > 0) {
                    PreferencesHelper.getInstance().putString("KEY_LOCKSCREEN_TEXT", text);
                }
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds each tab from an icon instead of a title. Every page is a fresh ColorPickerFragment.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter implements MaterialTabs.CustomTabProvider {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new ColorPickerFragment();
        }

        @Override
        public int getCount() {
            return tabTitleIds.length;
        }

        @Override
        public View getCustomTabView(ViewGroup container, int position) {
            // The image_tab layout's root view must be an ImageView for this cast to work.
            ImageView img = (ImageView) View.inflate(container.getContext(), R.layout.image_tab, null);
            img.setImageResource(tabIconIds[position]);
            return img;
        }

    }
}
