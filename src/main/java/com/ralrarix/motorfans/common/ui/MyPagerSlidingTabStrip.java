/*
 * When titles change, this tab strip shortens each tab's title to the part before a slash. It
 * builds text tabs from its own layout, at a fixed width if forceTabWidth was called before the
 * tabs are added.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ralrarix.motorfans.R;

/**
 * PagerSlidingTabStrip，标题按 "/" 拆分时只显示第一段，可强制指定 tab 宽度
 */
public class MyPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public MyPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyTabTextChanged() {
        // Adapters that supply icons are left alone.
        if ((pager.getAdapter() instanceof PagerSlidingTabStrip.IconTabProvider)) return;

        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View tab = tabsContainer.getChildAt(i);


            TextView tabTextView = tab.findViewById(R.id.id_title);

            String title = pager.getAdapter().getPageTitle(i).toString();
            // Only exactly two parts give the short text: "News/Hot" shows "News", "A/B/C" keeps
            // the full title, and "A/" splits into one part because split drops trailing empty
            // strings, so it also stays in full.
            String[] str = title.split("/");
            if (str != null && str.length == 2) {
                tabTextView.setText(str[0]);
            } else {
                tabTextView.setText(title);
            }
        }
    }


    /**
     * A negative value means no forced width; only tabs created after forceTabWidth use the new
     * value.
     */
    private int forcedTabWidth=-1;

    public void forceTabWidth(@IntRange(from=0) int width){
       this.forcedTabWidth=width;
    }


    @Override
    public void addTextTab(final int position, String title) {
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_category_view2, null);
        // The layout root must be a TextView, or this cast throws.
        TextView tab = (TextView) tabView;
        tab.setText(title);

        if(forcedTabWidth>=0){
            tab.setMinWidth(forcedTabWidth);
            tab.setWidth(forcedTabWidth);
        }

        getResources().getDisplayMetrics();
        addTab(position, tabView);
    }

}
