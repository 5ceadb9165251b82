/*
 * Shows a list of provinces and lets the user pick one; it can be started for a result from an
 * activity or from a fragment. The presenter builds and loads the list. The activity sets the
 * title, passes the all-city flag from the intent, and gives the presenter the first chance at
 * results from activities it starts. As on the city screen, initView creates the presenter and its
 * list before initData uses them, and onDestroy releases the presenter.
 */
package com.ralrarix.motorfans.modules.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.address.mvp.ChooseProvinceContract;
import com.ralrarix.motorfans.modules.address.mvp.ChooseProvincePresenter;

/**
 * 选择省份
 */
public class ChooseProvinceActivity extends CommonActivity implements ChooseProvinceContract.IView {


    /**
     * Same key string as ChooseCityActivity's flag; both read it with a default of false.
     */
    private static final String EXTRA_SHOW_ALL_CITY ="a";

    /**
     * The overloads without a flag pass false.
     */
    public static void newInstance(@NonNull Activity context, int reqCode){
        newInstance(context,reqCode,false);
    }

    public static void newInstance(@NonNull Activity context, int reqCode, boolean showAllCity){
        Intent intent=new Intent(context,ChooseProvinceActivity.class);
        intent.putExtra(EXTRA_SHOW_ALL_CITY,showAllCity);
        context.startActivityForResult(intent,reqCode);
    }

    public static void newInstance(@NonNull Fragment fragment,int reqCode){
        newInstance(fragment,reqCode,false);
    }

    /**
     * Starts through the fragment, so the result goes to that fragment's onActivityResult instead
     * of only to its host activity.
     */
    public static void newInstance(@NonNull Fragment fragment,int reqCode,boolean showAllCity){
        Intent intent=new Intent(fragment.getContext(),ChooseProvinceActivity.class);
        intent.putExtra(EXTRA_SHOW_ALL_CITY,showAllCity);
        fragment.startActivityForResult(intent,reqCode);
    }

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_title)
    TextView mTextTitle;
    private ChooseProvinceContract.IPresenter presenter;

    @Override
    protected View decorRootView(View rootView) {
        stateView = StateView.bind(rootView);
        stateView.setTopMargin(Utility.dip2px(74f));
        return rootView;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        initPresenter();
        presenter.initRecyclerView(mRecyclerView);
        mTextTitle.setText("选择省份");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.initData(getIntent().getBooleanExtra(EXTRA_SHOW_ALL_CITY,false));
    }

    @Override
    public void initPresenter() {
        presenter=new ChooseProvincePresenter(this);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_address_choose;
    }

    @OnClick(R.id.iv_back)
    void onBackImageClick(){
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter returns true when it has handled the result. Only results it leaves alone
        // fall through to the default handling.
        if(!presenter.onActivityResult(requestCode,resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
