/*
 * Lets the user pick items from a paged list and returns the picks to the calling activity as a
 * result. ChooseRidingPresenter owns the data set and the selection. The activity wraps a
 * RvAdapter over that data set in a HeaderFooterAdapter with LoadMoreSupport, and asks the
 * presenter for the next page on create, at the end of the list and on retry. The presenter calls
 * back through onListNoMore, onListEndMore and onLoadError, which drive the load-more footer.
 * Confirming returns the selected LinkVoImpl list under KEY_DATA with RESULT_OK.
 */
package com.ralrarix.motorfans.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.edit.mvp.ChooseRidingContract;
import com.ralrarix.motorfans.edit.mvp.ChooseRidingPresenter;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
public class ChooseRidingActivity extends CommonActivity implements ChooseRidingContract.View {

    /**
     * Extra key for the ArrayList of selected LinkVoImpl items in the result intent.
     */
    public static final String KEY_DATA = "d";

    public static void newInstanceForResult(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, ChooseRidingActivity.class), requestCode);
    }

    @BindView(R.id.tv_toolbar_title)
    TextView mTextToolBarTitle;

    @BindView(R.id.tv_publish)
    TextView mTextPublish;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    private ChooseRidingPresenter presenter;
    private RvAdapter adapter;

    private LoadMoreSupport loadMoreSupport;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is created in initPresenter, which initView calls, and it must already exist
        // when this first fetch runs.
        presenter.fetchNetTrace();
    }

    @Override
    protected View decorRootView(View rawView) {
        View v = super.decorRootView(rawView);
        // The inherited stateView is bound to the R.id.container view inside the decorated root.
        stateView=StateView.bind(v.findViewById(R.id.container));
        return v;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_riding_choose;
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mTextToolBarTitle.setText(R.string.mf_title_relate_riding);
        mTextPublish.setText(R.string.mf_button_finish);
        // initPresenter has to run before the adapter is built. The adapter wraps
        // presenter.getDataSet(), the same list the presenter fills.
        initPresenter();
        adapter = new RvAdapter<>(presenter.getDataSet());
        loadMoreSupport = LoadMoreSupport.attachedTo(mRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView gets LoadMoreSupport's wrapping adapter rather than adapter itself, so
        // the load-more footer is part of the list.
        mRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.fetchNetTrace();
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new ChooseRidingPresenter(this);
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_publish)
    void onConfirmClick() {
        ArrayList<LinkVoImpl> linkList = presenter.getSelectedList();

        // A null or empty selection acts like cancel, so the caller never gets RESULT_OK with no
        // items.
        if (Check.isListNullOrEmpty(linkList)) {
            onCancelClick();
            return;
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(KEY_DATA, linkList);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onListNoMore() {
        loadMoreSupport.setNoMore();
    }

    @Override
    public void onListEndMore() {
        loadMoreSupport.endLoadMore();
    }

    @Override
    public void onLoadError(String msg) {
        // Retry refetches through the same presenter call. msg is not shown.
        loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.fetchNetTrace();
            }
        });
    }
}
