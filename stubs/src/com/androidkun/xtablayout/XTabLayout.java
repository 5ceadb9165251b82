/*
 * Stand-in for XTabLayout (com.androidkun.xtablayout), written for this project from its callers;
 * not the library's own code.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of tabs with an indicator under the selected one. Tabs are added by hand or taken from
 * a ViewPager's page titles; selecting a tab tells the listeners (and the pager), and paging the
 * pager selects its tab. In scrollable mode the tabs keep their width and the strip scrolls; in
 * fixed mode they share the width.
 */
public class XTabLayout extends HorizontalScrollView {
    public static final int MODE_FIXED = 1;

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final SlidingStrip strip;

    private Tab selectedTab;
    private OnTabSelectedListener setListener;
    private int mode = MODE_FIXED;
    private int displayNum = 0;
    private int normalTextColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private TabLayoutOnPageChangeListener pageChangeListener;
    private ViewPagerOnTabSelectedListener pagerTabListener;
    private DataSetObserver adapterObserver;

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Reads none of the xTab attributes from attrs (mode, colours, indicator height, text size,
     * display count), unlike XTabLayout, which applies them from the layout; in this stub they
     * take effect only through the setters.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new SlidingStrip(context);
        addView(strip, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyMode();
    }

    /**
     * @param mode {@link #MODE_FIXED} (1) or scrollable (0)
     */
    public void setTabMode(int mode) {
        this.mode = mode;
        applyMode();
    }

    public int getTabMode() {
        return mode;
    }

    /**
     * In fixed mode, shows this many tabs across the width.
     */
    public void setxTabDisplayNum(int num) {
        this.displayNum = num;
        requestLayout();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        this.normalTextColor = normalColor;
        this.selectedTextColor = selectedColor;
        for (Tab tab : tabs) tab.view.updateSelected();
    }

    public void setSelectedTabIndicatorColor(int color) {
        strip.indicatorPaint.setColor(color);
        strip.invalidate();
    }

    public Tab newTab() {
        Tab tab = new Tab(this);
        tab.view = new TabView(getContext(), tab);
        return tab;
    }

    /**
     * Appends the tab; the first tab added to an empty strip gets selected.
     */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, tabParams());
        tab.view.update();
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /**
     * Replaces the listener set by an earlier call (those added with addOnTabSelectedListener stay).
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (setListener != null) listeners.remove(setListener);
        setListener = listener;
        if (listener != null) addOnTabSelectedListener(listener);
    }

    /**
     * Moves the indicator to position + positionOffset and scrolls it into view.
     */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        if (position < 0 || position >= tabs.size()) return;
        strip.setIndicatorPosition(position, positionOffset);
        scrollToTab(position, positionOffset);
        if (updateSelectedText) {
            for (Tab tab : tabs) tab.view.setSelected(tab.position == position);
        }
    }

    /**
     * Takes the tabs from the pager's page titles and keeps the pager and the tabs in step.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            if (pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
            if (pagerAdapter != null && adapterObserver != null) {
                pagerAdapter.unregisterDataSetObserver(adapterObserver);
            }
        }
        if (pagerTabListener != null) {
            listeners.remove(pagerTabListener);
            pagerTabListener = null;
        }
        viewPager = pager;
        pagerAdapter = null;
        if (pager == null) return;

        pageChangeListener = new TabLayoutOnPageChangeListener(this);
        pager.addOnPageChangeListener(pageChangeListener);
        pagerTabListener = new ViewPagerOnTabSelectedListener(pager);
        addOnTabSelectedListener(pagerTabListener);

        pagerAdapter = pager.getAdapter();
        if (pagerAdapter != null) {
            adapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromPager();
                }
            };
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        populateFromPager();
    }

    private void populateFromPager() {
        removeAllTabs();
        if (pagerAdapter == null) return;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Tab tab = newTab();
            tab.setText(pagerAdapter.getPageTitle(i));
            tab.position = tabs.size();
            tabs.add(tab);
            strip.addView(tab.view, tabParams());
            tab.view.update();
        }
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null) selectTab(current);
    }

    private void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        selectedTab = null;
    }

    void selectTab(Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            if (tab != null) {
                for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabReselected(tab);
                setScrollPosition(tab.position, 0f, true);
            }
            return;
        }
        selectedTab = tab;
        // Jumps the indicator and the scroll position straight to the new tab, unlike XTabLayout,
        // which animates both when a tab is selected after the first one.
        if (tab != null) setScrollPosition(tab.position, 0f, true);
        if (previous != null) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabUnselected(previous);
        }
        if (tab != null) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabSelected(tab);
        }
    }

    private void applyMode() {
        setFillViewport(mode == MODE_FIXED);
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        if (mode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == MODE_FIXED && displayNum > 0) {
            int tabWidth = MeasureSpec.getSize(widthMeasureSpec) / displayNum;
            for (int i = 0; i < strip.getChildCount(); i++) {
                ViewGroup.LayoutParams lp = strip.getChildAt(i).getLayoutParams();
                if (lp.width != tabWidth) {
                    LinearLayout.LayoutParams fixed = new LinearLayout.LayoutParams(tabWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    strip.getChildAt(i).setLayoutParams(fixed);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void scrollToTab(int position, float offset) {
        View tabView = strip.getChildAt(position);
        if (tabView == null) return;
        View next = strip.getChildAt(position + 1);
        int nextWidth = next == null ? 0 : next.getWidth();
        int x = (int) (tabView.getLeft() + (tabView.getWidth() + nextWidth) * offset * 0.5f
                + tabView.getWidth() / 2f - getWidth() / 2f);
        scrollTo(Math.max(0, x), 0);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One tab: a text (and icon) or a custom view.
     */
    public static class Tab {
        private final XTabLayout parent;
        private TabView view;
        private int position = -1;
        private CharSequence text;
        private Drawable icon;
        private View customView;

        Tab(XTabLayout parent) {
            this.parent = parent;
        }

        public int getPosition() {
            return position;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            view.update();
            return this;
        }

        public Tab setIcon(int resId) {
            this.icon = ContextCompat.getDrawable(parent.getContext(), resId);
            view.update();
            return this;
        }

        public Tab setCustomView(int layoutResId) {
            this.customView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, view, false);
            view.update();
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Selects the tab of the page the pager shows and moves the indicator while paging.
     */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final XTabLayout tabLayout;

        public TabLayoutOnPageChangeListener(XTabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabLayout.setScrollPosition(position, positionOffset, false);
        }

        @Override
        public void onPageSelected(int position) {
            Tab tab = tabLayout.getTabAt(position);
            if (tab != null && tabLayout.getSelectedTabPosition() != position) {
                tab.select();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Shows the page of the selected tab.
     */
    public static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {
        private final ViewPager viewPager;

        public ViewPagerOnTabSelectedListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            if (viewPager.getCurrentItem() != tab.getPosition()) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }

    private final class TabView extends FrameLayout {
        private final Tab tab;
        private final TextView textView;
        private View shownCustom;

        TabView(Context context, final Tab tab) {
            super(context);
            this.tab = tab;
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            // Text size is fixed at 14sp in this stub, whereas XTabLayout takes it from
            // xTabTextSize.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setCompoundDrawablePadding(dp(4));
            addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setPadding(dp(12), 0, dp(12), 0);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab.select();
                }
            });
        }

        void update() {
            if (tab.customView != null) {
                if (shownCustom != tab.customView) {
                    if (shownCustom != null) removeView(shownCustom);
                    if (tab.customView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) tab.customView.getParent()).removeView(tab.customView);
                    }
                    addView(tab.customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    shownCustom = tab.customView;
                }
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
                textView.setText(tab.text);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, tab.icon, null, null);
            }
            updateSelected();
        }

        void updateSelected() {
            textView.setTextColor(isSelected() ? selectedTextColor : normalTextColor);
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            updateSelected();
        }
    }

    private final class SlidingStrip extends LinearLayout {
        final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int position = -1;
        private float offset;

        SlidingStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            indicatorPaint.setColor(Color.BLACK);
        }

        void setIndicatorPosition(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View tabView = getChildAt(position);
            if (tabView == null) return;
            float left = tabView.getLeft();
            float right = tabView.getRight();
            View next = getChildAt(position + 1);
            if (next != null && offset > 0) {
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            // The indicator here is always 2dp high and spans the whole tab, whereas XTabLayout
            // takes its height and width from xTabIndicatorHeight and xTabIndicatorWidth.
            int height = dp(2);
            canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
        }
    }
}
