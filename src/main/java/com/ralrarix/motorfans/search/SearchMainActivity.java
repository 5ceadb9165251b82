/*
 * Runs a search screen whose pager holds seven result tabs; callers open it through actionStart,
 * passing a keyword, an origin code and, in one overload, a type. initView relies on getIntentInfo
 * having already filled searchKey and searchFrom, since it uses them to pre-fill the box, choose
 * the hint, tracking and tab layout, and pick the opening page. Pressing the keyboard search
 * action trims the box text, stores it as searchKey, queues it into history through
 * SearchUtil.saveSearchInfo, and hands it to the visible page's fragment. getSearchKey and
 * setSearchKey keep searchKey and the box in step, and record each new non-blank key in history.
 */
package com.ralrarix.motorfans.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.search.ISearchMainEvent;
import com.ralrarix.motorfans.common.ui.widget.ClearableEditText;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.car.SearchCarFragment;
import com.ralrarix.motorfans.search.car.brand.SearchBrandFragment;
import com.ralrarix.motorfans.search.main.ISearchFrom;
import com.ralrarix.motorfans.search.tab.CommonSearchFragment;
import com.ralrarix.motorfans.search.tab.all.AllSearchTabFragment;
import com.ralrarix.motorfans.search.tab.car.SearchTabCarFragment;
import com.ralrarix.motorfans.search.tab.type.SearchTabFragment;

import java.util.Arrays;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
public class SearchMainActivity extends CommonActivity implements ISearchMainEvent {

    @BindView(R.id.id_et_search)
    ClearableEditText searchET;

    /**
     * Current keyword. It is null when the screen was opened without the extra. The editor action,
     * getSearchKey and setSearchKey change it, and buildTabItems passes its value at that moment
     * into the tab fragments.
     */
    private String searchKey;

    @BindView(R.id.fg_post_collection_pager_tab_layout)
    XTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Created in initView; the editor action uses it to find the fragment for the visible page.
     */
    SearchPagerAdapter pagerAdapter;

    public static final String SEARCH_KEY = "search_key";
    public static final String SEARCH_FROM = "search_from";
    public static final String SEARCH_TYPE = "search_type";

    /**
     * @param searchKey 搜索的关键字
     * @param from      搜索来自哪里
     */
    public static void actionStart(Context context, String searchKey, @ISearchFrom int from) {
        Intent intent = new Intent(context, SearchMainActivity.class);
        intent.putExtra(SEARCH_KEY, searchKey);
        intent.putExtra(SEARCH_FROM, from);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument form, but it also passes a type string, which getIntentInfo reads
     * into searchType.
     */
    public static void actionStart(Context context, String searchKey, String searchType, @ISearchFrom int from) {
        Intent intent = new Intent(context, SearchMainActivity.class);
        intent.putExtra(SEARCH_KEY, searchKey);
        intent.putExtra(SEARCH_FROM, from);
        intent.putExtra(SEARCH_TYPE, searchType);
        context.startActivity(intent);
    }


    /**
     * Null when the screen was opened through the three-argument actionStart.
     */
    private String searchType;
    /**
     * Origin code; it is FROM_HOME when the extra is missing. It selects the hint, tracking
     * events, starting page and the history flag passed to SearchUtil.
     */
    private int searchFrom;


    @Override
    protected void initView() {
        // A null or empty key leaves the box as the layout defines it; otherwise the cursor is
        // placed after the last character.
        if (!TextUtils.isEmpty(searchKey)) {
            searchET.setText(searchKey);
            searchET.setSelection(searchKey.length());
        }

        // Origins other than home and car keep the layout's own hint and get no page tracking
        // here.
        switch (searchFrom) {
            case ISearchFrom.FROM_HOME:
                searchET.setHint("搜索文章、用户、车辆等");
                MotorLogManager.track("P_100378");
                MotorLogManager.track("A_SS0038000912",new Pair<String, String>("tab","综合"));
                break;
            case ISearchFrom.FROM_CAR:
                searchET.setHint("搜索车型、品牌");
                // The cast requires the tab layout's parent to be a LinearLayout; any other parent
                // would throw ClassCastException here.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTabLayout.getLayoutParams();
                params.gravity = Gravity.CENTER_HORIZONTAL;
                mTabLayout.setLayoutParams(params);
                MotorLogManager.track("P_40081");
                break;
        }

        List<SearchPagerAdapter.SearchPagerItem> pagerItems = buildTabItems();

        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), pagerItems);

        mViewPager.setAdapter(pagerAdapter);
        // With the limit equal to the page count (seven), every tab's fragment stays attached
        // while paging instead of being torn down and rebuilt.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // This selection is replaced by the origin-based selection below, once the tab layout is
        // attached.
        mViewPager.setCurrentItem(1);

        mTabLayout.setxTabDisplayNum(pagerItems.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.v172_colorTextHint), ContextCompat.getColor(this, R.color.colorTextFirst));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.c000000));
        mTabLayout.setTabMode(XTabLayout.MODE_FIXED);

        // The home origin opens on page 0 (the combined tab); every other origin opens on page 2,
        // the car tab in buildTabItems order.
        if (searchFrom == ISearchFrom.FROM_HOME) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_main_search;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        searchKey = getIntent().getStringExtra(SEARCH_KEY);
        searchFrom = getIntent().getIntExtra(SEARCH_FROM, ISearchFrom.FROM_HOME);
        searchType = getIntent().getStringExtra(SEARCH_TYPE);
    }

    @Override
    protected void initListener() {
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)
                            searchET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String keyWord = searchET.getText().toString().trim();
                    // Blank input, e.g. "   ", which trims to "", consumes the action without
                    // touching searchKey, history or the fragments.
                    if (keyWord.length() == 0) {
                        return true;
                    }
                    searchKey = searchET.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchKey)) {
                        SearchUtil.saveSearchInfo(searchFrom, searchKey);
                    }

                    // getItem returns the fragment instance stored in the pager item list for this
                    // position. Car and brand fragments refresh with the key, common search
                    // fragments are told the text changed, and any other fragment type gets no
                    // call.
                    Fragment curFragment = pagerAdapter.getItem(mViewPager.getCurrentItem());
                    if (null != curFragment) {
                        if (curFragment instanceof SearchCarFragment) {
                            ((SearchCarFragment) curFragment).doRefreshSearch(searchKey);
                        } else if (curFragment instanceof SearchBrandFragment) {
                            ((SearchBrandFragment) curFragment).doRefreshSearch(searchKey);
                        } else if (curFragment instanceof CommonSearchFragment) {
                            ((CommonSearchFragment) curFragment).notifyEditChanged(searchKey);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        mTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Each selection logs the tab's title; reselecting the current tab logs nothing.
                MotorLogManager.track("A_SS0038000912",new Pair<String, String>("tab",tab.getText().toString()));
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }


    /**
     * The cancel button logs a car-specific event for the car origin and a general one otherwise,
     * then closes the screen.
     */
    @OnClick(R.id.id_cancel)
    public void clickFinish() {
        if (ISearchFrom.FROM_CAR == searchFrom) {
            MotorLogManager.track("A_400810179");
        } else {
            MotorLogManager.track("A_SS00380038");
        }
        finish();
    }

    /**
     * Builds the seven tabs in fixed order: combined, then a car tab at index 2, with article,
     * group, Q&A, user and shop tabs around it. Every tab except the combined one gets a type
     * string and the searchKey value at build time, so later key changes reach those fragments
     * only through other calls. The group tab's title comes from a string resource and is also
     * passed as the fragment argument.
     */
    private List<SearchPagerAdapter.SearchPagerItem> buildTabItems() {
        SearchPagerAdapter.SearchPagerItem articleItem = new SearchPagerAdapter.SearchPagerItem("综合",
                AllSearchTabFragment.newInstance());

        SearchPagerAdapter.SearchPagerItem webArticleItem = new SearchPagerAdapter.SearchPagerItem("文章",
                SearchTabFragment.newInstance("essay_detail", searchKey, "文章")
        );

        SearchPagerAdapter.SearchPagerItem carItem = new SearchPagerAdapter.SearchPagerItem("车辆",
                SearchTabCarFragment.newInstance("essay_detail", searchKey)
        );

        SearchPagerAdapter.SearchPagerItem groupItem = new SearchPagerAdapter.SearchPagerItem(getString(R.string.hm_moment_team),
                SearchTabFragment.newInstance("short_topic", searchKey, getString(R.string.hm_moment_team))
        );

        SearchPagerAdapter.SearchPagerItem issueItem = new SearchPagerAdapter.SearchPagerItem("问答",
                SearchTabFragment.newInstance("topic_detail", searchKey, "问答")
        );

        SearchPagerAdapter.SearchPagerItem userItem = new SearchPagerAdapter.SearchPagerItem("用户",
                SearchTabFragment.newInstance("user_detail", searchKey, "用户")
        );

        SearchPagerAdapter.SearchPagerItem shopItem = new SearchPagerAdapter.SearchPagerItem("商家",
                SearchTabFragment.newInstance("shop_detail", searchKey, "商家")
        );

        return Arrays.asList(articleItem, webArticleItem, carItem, groupItem, issueItem, userItem, shopItem);
    }

    /**
     * Syncs the field with the box. Non-blank text that differs becomes the key and is written to
     * history. searchKey may be null when the screen was opened without a key.
     */
    public String getSearchKey() {
        // Example: field "abc", box " abd " → trimmed "abd" differs, so the field becomes "abd"
        // and is queued for history. A blank box returns the field unchanged, possibly null.
        String curSearchKey = searchET.getText().toString().trim();
        if ((!TextUtils.equals(searchKey, curSearchKey)) && !TextUtils.isEmpty(curSearchKey.trim())) {
            this.searchKey = curSearchKey;
            SearchUtil.saveSearchInfo(this.searchFrom, searchKey);
        }
        return searchKey;
    }

    /**
     * A null or empty key is ignored. A whitespace-only key such as "  " passes that check but
     * fails the trimmed test, so the field is kept and the box is rewritten with it. Unlike
     * getSearchKey, a stored key is not trimmed. In every non-returning case the box is reset to
     * the field and the cursor moved to the end.
     */
    public void setSearchKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if ((!TextUtils.equals(this.searchKey, key)) && !TextUtils.isEmpty(key.trim())) {
            this.searchKey = key;
            SearchUtil.saveSearchInfo(this.searchFrom, searchKey);
        }
        searchET.setText(this.searchKey);
        searchET.setSelection(searchET.getText().length());
    }

    /**
     * Returns the event code for the home or car origin, and an empty string for any other origin.
     */
    public String fetchSearchEvent() {
        String event = "";
        if (searchFrom == ISearchFrom.FROM_HOME) {
            event = "S_00000000000037";
        } else if (ISearchFrom.FROM_CAR == searchFrom) {
            event = "S_00000000000036";
        }
        return event;
    }

    /**
     * Jumps to the page without the scroll animation; any exception is printed and swallowed so
     * the caller carries on.
     */
    public void switchTabByIndex(int currentItem) {
        try {
            mViewPager.setCurrentItem(currentItem, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
