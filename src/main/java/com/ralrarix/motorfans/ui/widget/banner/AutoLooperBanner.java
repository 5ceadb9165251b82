/*
 * ViewPager banner that builds one page per data item through a BannerFactory, keeps a row of dots
 * in step with the selected page, and advances pages on a timer posted to this view. setData
 * resets the pages, dots and timer together. The timer runs only while the view is attached and
 * holds more than one item. It pauses from a touch down until the touch ends.
 */
package com.ralrarix.motorfans.ui.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralrarix.motorfans.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播：每页由 BannerFactory 生成，多于一页时每隔 {@link #LOOP_INTERVAL} 毫秒翻到下一页，
 * 最后一页之后回到第一页；手指按住时暂停。页码圆点显示在离顶部 indicatorMarginTop 处。
 */
public class AutoLooperBanner<V extends View, D> extends FrameLayout {
    private static final long LOOP_INTERVAL = 3000;
    private static final int COLOR_DOT_SELECTED = 0xFFE5332C;
    private static final int COLOR_DOT_NORMAL = 0x66FFFFFF;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<D> data = new ArrayList<>();
    private BannerFactory<V, D> bannerFactory;
    /**
     * Cleared by stopLoop, so a loopTask already running does not post itself again.
     */
    private boolean looping = false;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                // Wraps around: with 3 items on page 2, (2 + 1) % 3 = 0 scrolls back to the first
                // page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size(), true);
            }
            if (looping) {
                postDelayed(this, LOOP_INTERVAL);
            }
        }
    };

    public AutoLooperBanner(@NonNull Context context) {
        this(context, null);
    }

    public AutoLooperBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added before the indicator, so the dots draw on top of the pages.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        addView(indicator, indicatorParams);
        // The adapter reports 0 pages until a factory is set.
        viewPager.setAdapter(new BannerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * @param marginTop 页码圆点离顶部的距离，px
     */
    public void setIndicatorMarginTop(int marginTop) {
        // The cast holds because the indicator was added with FrameLayout params in the
        // constructor.
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.topMargin = marginTop;
        indicator.setLayoutParams(params);
    }

    public void setBannerFactory(BannerFactory<V, D> bannerFactory) {
        this.bannerFactory = bannerFactory;
        // The page count depends on the factory, so the pager has to be told again.
        notifyPages();
    }

    public void setData(List<D> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyPages();
        // Jumps back to the first page without animating, so new data always starts at page 0.
        viewPager.setCurrentItem(0, false);
        // Built after the jump, so selectDot highlights dot 0.
        buildDots();
        // Restarting gives the first page a full interval with the new data.
        restartLoop();
    }

    private void notifyPages() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void buildDots() {
        indicator.removeAllViews();
        // No dots are shown for zero or one item.
        if (data.size() <= 1) {
            return;
        }
        int size = Utility.dip2px(6);
        for (int i = 0; i < data.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot of margin on each side; with a 6 dp dot, neighbouring dots are 6 dp
            // apart.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a fresh oval filled with the selected or normal colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? COLOR_DOT_SELECTED : COLOR_DOT_NORMAL);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private void restartLoop() {
        // Removing first keeps repeated calls from stacking several posted tasks.
        removeCallbacks(loopTask);
        // A null window token means the view is detached; the loop then stays off until
        // onAttachedToWindow calls this again.
        looping = data.size() > 1 && getWindowToken() != null;
        if (looping) {
            postDelayed(loopTask, LOOP_INTERVAL);
        }
    }

    private void stopLoop() {
        looping = false;
        removeCallbacks(loopTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before detaching, so no task stays posted for a view that is gone.
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Pauses while a finger is down, so the page does not move under the user's drag.
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The timer restarts with a full interval when the finger lifts or the gesture is
            // cancelled.
            restartLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    private final class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Zero without a factory, so instantiateItem is never asked to build a page without
            // one.
            return bannerFactory == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The factory is called on every instantiation; pages are not cached here.
            View view = bannerFactory.createBannerView(position, data.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so new data
            // replaces the old views.
            return POSITION_NONE;
        }
    }
}
