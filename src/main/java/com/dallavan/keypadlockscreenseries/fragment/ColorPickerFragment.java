/*
 * Shows the colours from the color_picker integer array as a five-column grid built by
 * CircleAdapter, with CircleSpacingDecoration adding space between cells. The adapter reports taps
 * to this fragment as positions. The fragment passes them on to the host activity when that
 * activity implements CircleAdapter.OnCircleClickListener, and drops them otherwise.
 */
package com.dallavan.keypadlockscreenseries.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallavan.keypadlockscreenseries.adapter.CircleAdapter;
import com.rl.lockscreen.passcode.R;

public class ColorPickerFragment extends BaseFragment implements CircleAdapter.OnCircleClickListener {
    private static final int COLUMN_COUNT = 5;
    private static final int SPACING = 20;

    RecyclerView recyclerView = null;
    CircleAdapter adapter = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.style_tab_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Resources resources = getActivity().getResources();
        // The colour array is read again each time the view is created and handed straight to the
        // adapter.
        int[] colors = resources.getIntArray(R.array.color_picker);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), COLUMN_COUNT);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CircleAdapter(getActivity(), colors);
        adapter.setListener(this);

        // This runs on a RecyclerView freshly found in the new view, so the decoration is added
        // once per view and does not pile up.
        recyclerView.addItemDecoration(new CircleAdapter.CircleSpacingDecoration(SPACING));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // The host activity is optional as a receiver. If it doesn't implement the listener, the
        // tap is ignored.
        if( getActivity() instanceof CircleAdapter.OnCircleClickListener){
            ((CircleAdapter.OnCircleClickListener) getActivity()).onItemClick(position);
        }
    }
}
