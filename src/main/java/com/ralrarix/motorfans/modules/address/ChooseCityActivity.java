/*
 * Shows the cities under one parent code and lets the user pick one, returning the choice to the
 * caller through the activity result. The activity only hosts the screen. ChooseCityPresenter
 * builds the list, loads the data and finishes the activity with the picked row, which callers
 * read back with ChooseCityPresenter.ResultAnalysis. initView must create the presenter and its
 * list before initData passes in the intent extras, and onDestroy releases the presenter.
 */
package com.ralrarix.motorfans.modules.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.address.mvp.ChooseCityPresenter;

public class ChooseCityActivity extends CommonActivity {
    /**
     * Short extra keys used by newInstance and initData; ChooseProvinceActivity uses the same "a"
     * key for its own flag.
     */
    private static final String EXTRA_CITY_CODE="c";
    private static final String EXTRA_SHOW_ALL_CITY ="a";
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_title)
    TextView mTextTitle;
    private ChooseCityPresenter presenter;

    /**
     * Started for a result, so the picked city arrives in the caller's onActivityResult under
     * reqCode.
     */
    public static void newInstance(Activity context, int reqCode, @NonNull String cityCode,boolean showAllCity){
        Intent intent=new Intent(context,ChooseCityActivity.class);
        intent.putExtra(EXTRA_CITY_CODE,cityCode);
        intent.putExtra(EXTRA_SHOW_ALL_CITY,showAllCity);
        context.startActivityForResult(intent,reqCode);
    }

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
        mTextTitle.setText("选择城市");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing flag reads as false, so no all-city row is added, and a missing code reaches
        // the presenter as null.
        presenter.initData(getIntent().getBooleanExtra(EXTRA_SHOW_ALL_CITY,false),getIntent().getStringExtra(EXTRA_CITY_CODE));
    }

    @Override
    public void initPresenter() {
        presenter=new ChooseCityPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_address_choose;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

}
