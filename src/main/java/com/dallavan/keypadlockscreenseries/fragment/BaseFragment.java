/*
 * Shared parent of ColorPickerFragment and WallpaperTabFragment; adds no behaviour.
 */
package com.dallavan.keypadlockscreenseries.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
