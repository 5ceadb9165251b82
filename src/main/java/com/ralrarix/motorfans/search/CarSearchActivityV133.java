/*
 * Runs the car barn's search page, with a word box over two fragment tabs. A word read from the
 * intent seeds the box and both fragments. The editor listener sends a new word to every fragment
 * in `fragments` and saves it to history under `FROM_CAR`. `setSearchKey` lets a result list write
 * a word back into the box. `initListener` reads `vSearchET` and `fragments`, so it relies on
 * `initView` having run first.
 */
package com.ralrarix.motorfans.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.adapter.GeneralFragmentPagerAdapter;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.car.SearchCarFragment;
import com.ralrarix.motorfans.search.car.brand.SearchBrandFragment;
import com.ralrarix.motorfans.search.main.ISearchFrom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The car barn's search: a word box over two result tabs, motors (车辆) and brands (品牌). A word
 * is searched in the tab shown and remembered in the car barn's search history.
 */
public class CarSearchActivityV133 extends CommonActivity {

    /**
     * Read in `getIntentInfo`. `newInstance` puts no extras, so starting through it leaves
     * `searchKey` null and the box empty.
     */
    private static final String EXTRA_KEY = "search_key";

    /**
     * The current word. It is replaced by the keyboard search action and by `setSearchKey`.
     */
    private String searchKey;

    private EditText vSearchET;
    private TabLayout vTabLayout;
    private ViewPager vViewPager;

    /**
     * The order must match the titles `车辆`, `品牌`: index 0 holds motors and index 1 holds brands.
     * The editor listener casts each entry to `BaseSearchFragment`, so every fragment added here
     * must be one.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, CarSearchActivityV133.class));
    }

    @Override
    protected void getIntentInfo() {
        searchKey = getIntent().getStringExtra(EXTRA_KEY);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_car_search;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        vSearchET = findViewById(R.id.id_et_search);
        vTabLayout = findViewById(R.id.tab_layout);
        vViewPager = findViewById(R.id.view_pager);
        vSearchET.setHint("搜索车型、品牌");
        // A null or empty key leaves the hint showing. Otherwise the cursor goes to the end; for
        // `ninja` the selection is at 5.
        if (!TextUtils.isEmpty(searchKey)) {
            vSearchET.setText(searchKey);
            vSearchET.setSelection(searchKey.length());
        }

        // Both tabs start from the same word, which may be null.
        fragments.add(SearchCarFragment.newInstance(searchKey, SearchCarFragment.INDEX_FROM.FROM_CAR));
        fragments.add(SearchBrandFragment.newInstance(searchKey));
        GeneralFragmentPagerAdapter<Fragment> adapter = new GeneralFragmentPagerAdapter<>(getSupportFragmentManager(),
                fragments, Arrays.asList("车辆", "品牌"));
        vViewPager.setAdapter(adapter);
        // With the limit equal to the tab count, no tab's page is dropped when off-screen, so both
        // can be refreshed together.
        vViewPager.setOffscreenPageLimit(fragments.size());
        vTabLayout.setupWithViewPager(vViewPager);
        MotorLogManager.track("P_40081");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        // The keyboard is hidden before `finish`, so it does not stay open over the page
        // underneath.
        findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_400810179");
                CommonUtil.hideInputMethod(CarSearchActivityV133.this);
                finish();
            }
        });
        vSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed. Other actions return false so default handling
                // goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming turns `" r3 "` into `"r3"`. A box of spaces becomes empty and the
                    // action does nothing while still returning true.
                    String keyword = vSearchET.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        CommonUtil.hideInputMethod(CarSearchActivityV133.this);
                        searchKey = keyword;
                        // The history goes in the car bucket, the same one `HomeSearchActivity`
                        // reads when it is started with `FROM_CAR`.
                        SearchUtil.saveSearchInfo(ISearchFrom.FROM_CAR, keyword);
                        // Both tabs search the new word.
                        for (Fragment fragment : fragments) {
                            ((BaseSearchFragment) fragment).doRefreshSearch(keyword);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A tip's word chosen in a result list becomes the box's word.
     */
    public void setSearchKey(String key) {
        // An empty key is ignored. Only the box and the history change here; the tabs are not
        // asked to search again.
        if (TextUtils.isEmpty(key)) return;
        searchKey = key;
        vSearchET.setText(key);
        vSearchET.setSelection(key.length());
        SearchUtil.saveSearchInfo(ISearchFrom.FROM_CAR, key);
    }
}
