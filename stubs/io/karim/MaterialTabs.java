// Stand-in for io.karim:materialtabs, which no registry here serves (README, "Stand-ins"): a tab
// strip with one tab for each page of a ViewPager; a tap on a tab selects its page.
package io.karim;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MaterialTabs extends LinearLayout {

    /** Implemented by the pager's adapter: makes the view of the tab at a position. */
    public interface CustomTabProvider {
        View getCustomTabView(ViewGroup parent, int position);
    }

    public MaterialTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            final int page = position;
            // This stub casts the adapter, so one that is no CustomTabProvider throws. The library
            // falls back to title tabs instead.
            View tab = ((CustomTabProvider) adapter).getCustomTabView(this, position);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            addView(tab);
        }
    }
}
