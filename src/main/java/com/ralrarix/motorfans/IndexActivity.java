/*
 * Shows a swipeable guide of text pages and lets the user leave only from the last page. initView
 * builds the pager and sets the enter button's visibility for the first page. initListener keeps
 * the button in step with page changes and handles its click. Entering saves a flag, opens the
 * main screen and finishes this activity, while the back key does nothing.
 */
package com.ralrarix.motorfans;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.modules.splash.SplashPresenter;

/**
 * Description : 引导页
 *
 * 首次启动时由启动页打开，左右滑动浏览，最后一页点击进入主页；进入后不再展示
 */
public class IndexActivity extends CommonActivity {

    private ViewPager viewPager;
    private TextView tvEnter;

    /**
     * String resources, one per page; both the page count and the last-page check come from this
     * array's length.
     */
    private final int[] pageTexts = {
            R.string.guide_page_1, R.string.guide_page_2, R.string.guide_page_3
    };

    @Override
    protected int setContentViewId() {
        return R.layout.activity_index;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tvEnter = (TextView) findViewById(R.id.tv_enter);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageTexts.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so the key object and the view are
                // the same.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a plain TextView that fills the pager; text size 22 is in sp.
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setText(pageTexts[position]);
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The pager starts at page 0 without sending a selection event, so the button state is set
        // here; with three pages the button starts hidden.
        showEnter(0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        // Uses viewPager and tvEnter set in initView, so initView must run first.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showEnter(position);
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain();
            }
        });
    }

    /**
     * 只在最后一页显示进入按钮
     */
    private void showEnter(int position) {
        tvEnter.setVisibility(position == pageTexts.length - 1 ? View.VISIBLE : View.GONE);
    }

    private void enterMain() {
        // Saved under the key defined by SplashPresenter before the main screen starts.
        SharePrefrenceUtil.getInstance().keep(SplashPresenter.KEY_GUIDE_SHOWN, true);
        MTMainActivity.newInstance(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // 引导页不响应返回键
    }
}
