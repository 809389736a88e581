/*
 * Supplies one WallpaperTabFragment per wallpaper tab and passes the tab's position to it as the
 * TAB_TYPE argument. Fragments are cached by position, so asking again for a position returns the
 * same instance. The tab count and titles both come from TAB_TITLES.
 */
package com.dallavan.keypadlockscreenseries.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dallavan.keypadlockscreenseries.fragment.WallpaperTabFragment;
import com.rl.lockscreen.passcode.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Pager adapter for items tabs.
 *
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private static final int MAX_TABS = 6;
    private static final int[] TAB_TITLES = new int[]{
            R.string.tab_featured,
            R.string.tab_love,
            R.string.tab_animal,
            R.string.tab_flower,
            R.string.tab_other
    };

    private WallpaperTabFragment currentFragment=null;
    private Context context=null;
    FragmentManager fragmentManager=null;
    /**
     * Keys are the position written as a string, e.g. "2" for the third tab.
     */
    private Map<String, WallpaperTabFragment> fragments=new HashMap<>();

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fragmentManager = fm;
        this.context=context;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // pos must be below TAB_TITLES.length, which getCount keeps true for the pager.
        return context.getString(TAB_TITLES[pos]);
    }

    @Override
    public Fragment getItem(int pos) {
        // currentFragment is overwritten on every call, so it holds the fragment for the last
        // position passed to getItem.
        currentFragment= fragments.get(""+pos);
        if(currentFragment==null) {
            currentFragment = new WallpaperTabFragment();
            Bundle data = new Bundle();
            // The fragment reads its tab type from this argument; the value matches the TAB_TITLES
            // index.
            data.putInt("TAB_TYPE", pos);
            currentFragment.setArguments(data);
            fragments.put("" + pos, currentFragment);
        }
        return currentFragment;
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    /**
     * Returns the fragment from the most recent getItem call, or null if none has happened yet.
     */
    public WallpaperTabFragment getCurrentFragment(){
        return currentFragment;
    }
}
