/*
 * Shows the paged list of vehicle models for one brand at one store, using the brand id and store
 * id string passed in the arguments. initView builds a list with a load-more footer. The first
 * time the fragment becomes visible, and each time the footer asks for more, the presenter is
 * asked for the page in presenter.pagination.page. onGetMotorListInBrand appends each result and
 * moves that page counter forward. The presenter, data set and load-more support are created once
 * and shared by all these callbacks, so initView has to run before initListener or no load-more
 * listener gets attached.
 */
package com.ralrarix.motorfans.cars;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.mvp.MotorListInBrandContract;
import com.ralrarix.motorfans.cars.mvp.MotorListInBrandPresenter;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.modules.carbarn.vh.MotorInfoBarVH;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class MotorListInBrandFragment extends CommonFragment implements MotorListInBrandContract.View {

    /**
     * Bundle keys that newInstance writes and getIntentInfo reads back; the two must stay in step.
     */
    private static final String ID_KEY= "ARGS_ID";
    private static final String BRAND_ID_KEY= "ARGS_BRAND_ID";

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private PandoraRealRvDataSet<MotorInfoVoImpl> dataSet;
    private RvAdapter2<PandoraRealRvDataSet<MotorInfoVoImpl>> adapter;

    LoadMoreSupport loadMoreSupport;
    int brandId;
    String storeId;

    MotorListInBrandPresenter presenter;

    /**
     * Keeps the first-visible load from running more than once for this fragment instance.
     */
    private boolean hasLoaded;//主要判断第一次可见是否触发

    public static MotorListInBrandFragment newInstance(String id, int brandId){
        Bundle bundle = new Bundle();
        bundle.putInt(BRAND_ID_KEY, brandId);
        bundle.putString(ID_KEY, id);
        MotorListInBrandFragment fragment = new MotorListInBrandFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentInfo() {
        // With no arguments, brandId stays 0 and storeId stays null, and those values are then
        // sent to the presenter.
        if(getArguments() != null){
            brandId = getArguments().getInt(BRAND_ID_KEY);
            storeId = getArguments().getString(ID_KEY);
        }
    }


    @Override
    protected int setContentViewId() {
        return R.layout.app_recycleview;
    }

    @Override
    protected View decorRootView(View rootView) {
        // Binds a new StateView only when there is none yet or the existing one sits under a
        // different root, so that recreating the view does not stack state views.
        if (stateView == null || rootView != stateView.getParent()) {
            stateView = StateView.bind(rootView);
        }
        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initPresenter() {
        // Created lazily and only once, because initView calls this before anything else so a
        // presenter exists before the first load.
        if (this.presenter == null) {
            presenter = new MotorListInBrandPresenter(this);
        }
    }


    @Override
    protected void initView() {
        initPresenter();

        // The data set, adapter, layout manager and divider are set up only on the first call for
        // this fragment instance.
        if(dataSet == null){
            dataSet = new PandoraRealRvDataSet<>(Pandora.real());
            adapter = new RvAdapter2<>(dataSet);
            // Results are added through dataSet.addAll, and the adapter is never notified
            // directly; this binding is what connects the two.
            Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
            // Each MotorInfoVoImpl row gets a MotorInfoBarVH. A tap first logs a tracking event
            // with the model id and the store id, then opens the detail screen for that model.
            dataSet.registerDVRelation(MotorInfoVoImpl.class, new MotorInfoBarVH.Creator(new MotorInfoBarVH.ItemInteract() {
                @Override
                public void navigate2Detail(MotorInfoVo vo) {
                    // 品牌车型点击#车型详情 id:车型ID；storeid:4S店ID
                    MotorLogManager.track("A_400710123",
                            Pair.create("id", String.valueOf(vo.getGoodId())), Pair.create("storeid", storeId)
                    );

                    MotorDetailActivity2.Starter.start(context,null,
                            String.valueOf(vo.getGoodId()), vo.getGoodPic());
                }
            }));

            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setLayoutManager(manager);

            // The adapter is wrapped in a HeaderFooterAdapter to hold the load-more footer, and
            // that wrapper is what the list shows, so adapter positions at or past
            // dataSet.getCount() belong to the footer.
            loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView)
                    .withAdapter(new HeaderFooterAdapter(adapter));

            recyclerView.setAdapter(loadMoreSupport.getAdapter());

            DividerItemDecoration decoration = Divider.generalRvDividerPlus(getContext(), 1, R.drawable.recyclerview_divider,
                    new Divider.IgnoreDelegate() {
                @Override
                public boolean isIgnore(int position) {
                    // Leaves out the divider on footer rows. For example, with 5 models the footer
                    // is at position 5, and 5 >= 5 skips it.
                    return position >= dataSet.getCount();
                }
            });
            recyclerView.addItemDecoration(decoration);
        }
    }

    @Override
    protected void initListener() {
        if(loadMoreSupport != null)
            loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Stops asking the presenter once load-more support reports there is nothing
                    // more to load.
                    if(!loadMoreSupport.isNoMore2Load()){
                        loadMotorList();
                    }
                }
            });
    }

    /**
     * Asks again for the current page; because the page only moves forward on a full result, a
     * retry or a repeat call asks for the same page.
     */
    private void loadMotorList(){
        if(presenter != null)
            presenter.getMotorListByBrandId(storeId, brandId, presenter.pagination.page);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        L.d(TAG, "onFirstUserVisible showLoadingView="+brandId);
        if(!hasLoaded){
            hasLoaded = true;
            loadMotorList();
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();

        // Hides any loading or error state while the page is off screen.
        dismissStateView();
        L.d(TAG, "onUserInvisible dismissStateView="+brandId);
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // Makes the empty view not clickable, so the empty state offers no retry.
        if(stateView != null && stateView.getEmptyView() != null){
            stateView.getEmptyView().setClickable(false);
        }
    }

    /**
     * Appends a non-empty result and moves to the next page only when at least 20 items came back.
     * For example, 20 items on page 1 makes the next request ask for page 2, while 7 items leaves
     * the page at 2. An empty result shows the empty view only on page 1, and keeps the rows
     * already shown on later pages. loadFinish then gets the raw list and the current page.
     */
    @Override
    public void onGetMotorListInBrand(List<MotorInfoVoImpl> list) {
        dismissStateView();
        if(!Check.isListNullOrEmpty(list)){
            dataSet.addAll(list);
            if(list.size() >= 20){
                presenter.pagination.page++;
            }
        }else if(presenter.pagination.page == 1){
            showEmptyView();
        }
        LoadMoreSupport.loadFinish(loadMoreSupport, list, presenter.pagination.page);
    }

    @Override
    public void onGetListFailure() {
        dismissStateView();
        // The retry action reloads the same page that failed.
        showErrorView(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadMotorList();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the framework's own teardown runs.
        if (presenter != null){
            dismissStateView();
            presenter.onDestroy();
        }
        super.onDestroy();
    }

}
