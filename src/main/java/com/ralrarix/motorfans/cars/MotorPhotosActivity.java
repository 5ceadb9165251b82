/*
 * Shows a tabbed photo browser for either a vehicle model or a dealer, chosen by a type byte in
 * the launch intent. The type picks one of two presenters that share the BasePhotosPresenter base.
 * initData asks the presenter for photo categories, and a non-empty result builds the pager from
 * the presenter's data list, one page and tab per category, optionally opening on the tab whose
 * title matches a tag. A colour choice routed through the presenter ends in onColorChanged, which
 * resets the pager data and pushes each category's images into its child page. Tab selection, back
 * presses and activity results are passed to the presenter.
 */
package com.ralrarix.motorfans.cars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.ScrollableViewPager;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.adapter.MotorPhotoPagerAdapter;
import com.ralrarix.motorfans.cars.mvp.AgencyPhotoPresenter;
import com.ralrarix.motorfans.cars.mvp.BasePhotosPresenter;
import com.ralrarix.motorfans.cars.mvp.MotorPhotoPresenter;
import com.ralrarix.motorfans.cars.mvp.MotorPhotosContract;
import com.ralrarix.motorfans.cars.vo.ImageList;
import com.ralrarix.motorfans.cars.vovh.BigImageVO2Impl;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

/**
 * 车型图片相关
 */
@KeepSuperState
public class MotorPhotosActivity extends CommonActivity
        implements MotorPhotoFragment.IContainer, MotorPhotosContract.View {

    /**
     * 机车
     */
    private static final byte TYPE_MOTOR = 1;
    /**
     * 经销商
     */
    private static final byte TYPE_AGENCY = 2;

    /**
     * Intent extra keys. POSITION_KEY carries the target id: roadId for a vehicle, position for a
     * dealer; getIntentInfo reads it into targetId.
     */
    private static final String POSITION_KEY = "i";
    private static final String TITLE_KEY = "t";
    private static final String TYPE_KEY = "y";

    BasePhotosPresenter presenter;
    private byte type;

    int targetId;
    String title;

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ScrollableViewPager viewPager;
    @BindView(R.id.tv_title)
    CheckedTextView mTextTitle;
    @BindView(R.id.tv_color)
    TextView mTextColor;

    MotorPhotoPagerAdapter pagerAdapter;

    private static final String TAG_KEY = "k_tag";
    String tag;


    /**
     * The optional tag chooses which tab opens first, by matching a page title exactly.
     */
    public static void newInstanceForMotor(Context context, int roadId, String title, String tag){
        Intent intent = new Intent(context, MotorPhotosActivity.class);
        intent.putExtra(POSITION_KEY, roadId);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(TYPE_KEY, TYPE_MOTOR);
        intent.putExtra(TAG_KEY, tag);

        // Starts the screen only when some activity can handle the intent; otherwise the call does
        // nothing.
        if(intent.resolveActivity(context.getPackageManager()) != null){
            context.startActivity(intent);
        }
    }
    public static void newInstanceForAgency(Context context, int position, String title){
        Intent intent = new Intent(context, MotorPhotosActivity.class);
        intent.putExtra(POSITION_KEY, position);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(TYPE_KEY, TYPE_AGENCY);
        if(intent.resolveActivity(context.getPackageManager()) != null){
            context.startActivity(intent);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_motor_photos;
    }

    @Override
    protected View decorRootView(View rootView) {
        stateView = StateView.bind(rootView);
        // Moves the state view down by 74dp, converted to pixels.
        stateView.setTopMargin(Utility.dip2px(74.0F));
        return rootView;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        if(getIntent() != null){
            // A missing type falls back to TYPE_MOTOR, and a missing id becomes -1.
            type = getIntent().getByteExtra(TYPE_KEY, TYPE_MOTOR);
            targetId = getIntent().getIntExtra(POSITION_KEY, -1);
            title = getIntent().getStringExtra(TITLE_KEY);
            tag = getIntent().getStringExtra(TAG_KEY);
        }
    }

    @Override
    protected void initView() {
        // The presenter has to exist before initTitleView is called on it.
        initPresenter();
        mTextTitle.setText(title);
        presenter.initTitleView(mTextTitle);
    }

    private void setupViewPager() {
        viewPager.setAllowUserScrollable(true);
        // Pages come from the presenter's data list. The offscreen limit keeps up to two pages on
        // each side of the current one attached.
        pagerAdapter = new MotorPhotoPagerAdapter(getSupportFragmentManager(), presenter.getDataList());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                presenter.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // Looks for the first page title equal to the tag. For example, with titles A, B, C and
        // tag B the pager opens at index 1; with no match it opens at 0. This branch only moves
        // the pager, while the else branch also selects and scrolls the tab.
        if(!TextUtils.isEmpty(tag)){
            int selectIndex = 0;
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                CharSequence charSequence = pagerAdapter.getPageTitle(i);

                if(charSequence.toString().equals(tag)){
                    selectIndex = i;
                    break;
                }
            }
            viewPager.setCurrentItem(selectIndex);
        }else{
            selectTab(0);
        }

    }

    /**
     * position must be a valid tab index for getTabAt.
     */
    void selectTab(int position) {
        tabLayout.getTabAt(position).select();
        tabLayout.setScrollPosition(position, 0, true);
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the category load; the result comes back through onGetImageSuccess.
        if (presenter != null) presenter.getPhotoCategory();
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            // Any other type leaves presenter null; initData checks for that before loading.
            switch (type) {
                case TYPE_MOTOR:
                    presenter = new MotorPhotoPresenter(this, targetId);
                    break;
                case TYPE_AGENCY:
                    presenter = new AgencyPhotoPresenter(this, targetId);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGetImageSuccess(List<ImageList> list) {
        // A null or empty list leaves the pager unset. Exceptions from pager setup are printed and
        // not rethrown.
        if (!Check.isListNullOrEmpty(list)) {
            try {
                setupViewPager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(BigImageVO2Impl data) {
        presenter.onItemClick(data);
    }

    @Override
    public void showColorEntry() {
        mTextColor.setVisibility(View.VISIBLE);
        // The colour entry stays hidden until this view method is called; its click uses a
        // single-click listener before reaching the presenter.
        mTextColor.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {
                presenter.onColorClick();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets first chance at the result; the default handling runs only when it
        // returns false.
        if (!presenter.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onColorChanged(ArrayList<ImageList> imgList) {
        // Entry i of imgList belongs to page i. Pages whose fragment is not an IPhotoChild are
        // skipped.
        pagerAdapter.resetDataList(imgList);
        for (int i = 0; i < imgList.size(); i++) {
            Fragment f;
            if ((f = pagerAdapter.getFragmentByPosition(i)) instanceof IPhotoChild) {
                ((IPhotoChild) f).onColorChanged(imgList.get(i).getImgList());
            }
        }
    }

    @OnClick(R.id.iv_back)
    void onBackImageClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The presenter is told before the activity finishes its own back handling.
        presenter.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void setTitleText(String title) {
        mTextTitle.setText(title);
    }

    @Override
    public Activity getActivityContainer() {
        return this;
    }
}
