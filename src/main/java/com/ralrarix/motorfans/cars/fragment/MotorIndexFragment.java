/*
 * Shows a vehicle's index list in one RecyclerView fed by a Pandora data set: a model-style
 * collection, a MoYouShuo section, a paged list of moment items and a recommended-cars block.
 * newInstance stores the model id and car list as arguments, and getIntentInfo reads them back.
 * initView creates the presenter, maps each VO class to its view holder and wraps the adapter for
 * load-more. initData seeds the two fixed sections, fills the car list, marks comparison state and
 * asks the presenter for the moment list and the recommendations. The presenter answers through
 * showMoyoushuoList, showMoyoushuoListFailed and showRecommendCarList. Paging lives in
 * presenter.mPage, which this fragment advances only when a full page of 20 arrives.
 */
package com.ralrarix.motorfans.cars.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.util.RxDisposableHelper;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.cars.mvp.MotorIndexContract;
import com.ralrarix.motorfans.cars.mvp.MotorIndexPresenter;
import com.ralrarix.motorfans.cars.price.MotorAskPriceActivity;
import com.ralrarix.motorfans.cars.vo.MoYouShuoVoImpl;
import com.ralrarix.motorfans.cars.vo.MotorDetailRecommendCar;
import com.ralrarix.motorfans.cars.vo.MotorRecommendVoImpl;
import com.ralrarix.motorfans.cars.vovh.CarModelPagerVH2;
import com.ralrarix.motorfans.cars.vovh.CarRecommendListVH2;
import com.ralrarix.motorfans.cars.vovh.MoYouShuoVH2;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.entity.car.CarModelInfoEntity;
import com.ralrarix.motorfans.entity.car.CarModelListCollectionEntity;
import com.ralrarix.motorfans.entity.car.CarModelListEntity;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleCompareHistory;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDaoImpl;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.moment.vh.MomentItemVH2;
import com.ralrarix.motorfans.modules.moment.voImpl.MomentWholeVo;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.SoftKeyboardManager;

import java.io.Serializable;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * 车型页-列表 首页
 */
public class MotorIndexFragment extends CommonFragment implements MotorIndexContract.View {
    /**
     * Created lazily in initPresenter. Its mPage counter is read and advanced by
     * showMoyoushuoList.
     */
    MotorIndexPresenter presenter;
    /**
     * Holds the list sections in display order. The collection starts at index 0 and the MoYouShuo
     * item at 1; the recommendation block is inserted later, and moment pages are appended at the
     * end.
     */
    PandoraRealRvDataSet<DataSet.Data> dataSet;
    RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    LoadMoreSupport loadMoreSupport;
    CarModelListCollectionEntity carModelListCollection;
    /**
     * Filled in by the MomentItemVH2 callbacks; this class only stores it.
     */
    RxDisposableHelper rxDisposableHelper;
    SoftKeyboardManager softKeyboardManager;

    MotorRecommendVoImpl recommendVo;
    String goodId;
    List<CarModelListEntity> carList;

    public static final String  INTENT_GOODID = "intent_goodid";
    public static final String INTENT_CARLIST = "intent_carlist";

    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList, otherwise the cast throws ClassCastException.
     */
    public static MotorIndexFragment newInstance(String goodId,List<CarModelListEntity> list){
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_GOODID,goodId);
        bundle.putSerializable(INTENT_CARLIST, (Serializable) list);
        MotorIndexFragment fragment = new MotorIndexFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentInfo() {
        // getArguments() is non-null only when the fragment was built through newInstance, so
        // other construction paths fail here.
        goodId = getArguments().getString(INTENT_GOODID);
        carList = (List<CarModelListEntity>) getArguments().getSerializable(INTENT_CARLIST);
    }

    @Override
    protected void initView() {
        // The presenter must exist before any view holder or load-more callback can reach it, and
        // it receives goodId, so getIntentInfo has to have run first.
        initPresenter();

        // 列表数据源
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());

        // VO ——> VH 注册对应关系
        // 车友是这么说辑
        dataSet.registerDVRelation(MomentWholeVo.class, new MomentItemVH2.Creator(new MomentItemVH2.ItemInteract() {
            // Logs the tap with both the moment id and the current model id, then opens the target
            // through IntentUtil.
            @Override
            public void navigate2Detail(String targetId, String factor) {
                MotorLogManager.track("A_400720148",
                        Pair.create("id",targetId),
                        Pair.create("carid",goodId));
                IntentUtil.toIntent(getContext(), targetId, factor);
            }

            @Override
            public void delegateDisposable(RxDisposableHelper finder) {
                rxDisposableHelper = finder;

            }

            @Override
            public void delegateSoftKeyboardManager(SoftKeyboardManager manager) {
                softKeyboardManager = manager;
            }
        }, 0));
        // The interaction passed here overrides nothing, so it relies only on the interface's own
        // defaults.
        dataSet.registerDVRelation(MoYouShuoVoImpl.class, new MoYouShuoVH2.Creator(new MoYouShuoVH2.ItemInteract() {
        }));
        dataSet.registerDVRelation(MotorRecommendVoImpl.class, new CarRecommendListVH2.Creator());
        dataSet.registerDVRelation(CarModelListCollectionEntity.class, new CarModelPagerVH2.Creator(new CarModelPagerVH2.ItemInteract() {
            @Override
            public void onItemAddCompare(TextView view, MotorStyleModelEntity motorStyleModelEntity) {
                MotorLogManager.track("A_40072001154",
                        Pair.create("id",String.valueOf(motorStyleModelEntity.carId)));
                // Adds the model to the shared comparison pool; updateCompareState later reads
                // isInCompareList from the same DAO singleton to set the per-model flags.
                CarCompareCandidatesDaoImpl.getInstance().saveOrUpdate(new MotorStyleCompareHistory(motorStyleModelEntity));
            }

            @Override
            public void onItemClick(MotorStyleModelEntity motorStyleModelEntity) {
                // Only logs the event; no navigation happens here.
                MotorLogManager.track("A_40072001153",
                        Pair.create("id",String.valueOf(motorStyleModelEntity.carId)));

            }

            @Override
            public void onItemAskClick(CarModelInfoEntity carModelInfoEntity) {
                // Logs first, then opens the price-inquiry screen only after the login check
                // passes. It also needs the host to be MotorDetailActivity2 with loaded base info
                // that includes brandInfo; otherwise the tap does nothing more.
                MotorLogManager.track("A_40072001155",
                        Pair.create("id",String.valueOf(carModelInfoEntity.carId)));
                /*- 需登录 */
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(context, true))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                if(getActivity() != null && getActivity() instanceof MotorDetailActivity2){
                                    CarDetailEntity carDetailEntity= ((MotorDetailActivity2)getActivity()).getBaseInfo();
                                    if(carDetailEntity != null && carDetailEntity.brandInfo != null){
                                        MotorAskPriceActivity.actionStart(getContext(),
                                                carModelInfoEntity.paras2ContentBean(),
                                                carDetailEntity.brandInfo.paras2CarBrand());
                                    }
                                }
                            }
                        }).start();
            }
        }));
        // 打包 adapter
        adapter = new RvAdapter2<>(dataSet);
        // Ties the backing data set to the adapter so that changes made through dataSet reach the
        // RecyclerView.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        // 加载更多支持
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));

        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a 1-pixel divider between items, except after MoYouShuo and collection items and
        // at the position equal to the item count. For example, with 5 data items, elderPos 5 is
        // ignored.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(), 1, R.drawable.listview_divider_w, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int elderPos) {
                if(elderPos==dataSet.getCount()){
                    return true;
                }
                return dataSet.getDataByIndex(elderPos) != null
                        && (dataSet.getDataByIndex(elderPos) instanceof MoYouShuoVoImpl
                        || dataSet.getDataByIndex(elderPos) instanceof CarModelListCollectionEntity);

            }
        }));
        // Disables item animations, so the whole-list notifyChanged refreshes redraw without
        // animating.
        vRecyclerView.setItemAnimator(null);
        // The RecyclerView gets the adapter built by LoadMoreSupport around HeaderFooterAdapter,
        // not the raw RvAdapter2.
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData() {
        // The loading view stays until the first moment-list callback, success or failure,
        // dismisses it.
        showLoadingView();
        carModelListCollection = new CarModelListCollectionEntity();
        // The transaction batches both inserts into a single change, fixing the collection at
        // index 0 and MoYouShuo at index 1.
        dataSet.startTransaction();
        /*- 1- 车型风格 */
        dataSet.add(carModelListCollection);
        /*- 2- 有驾说 */
        dataSet.add(new MoYouShuoVoImpl());
        dataSet.endTransaction();

        // The collection is already in the data set, so the notifyChanged issued by
        // updateCompareState also redraws it with this list.
        carModelListCollection.setList(carList);
        updateCompareState(carModelListCollection.getCarInfoList());
        // Both requests are issued back to back, and their answers may arrive in either order.
        // showRecommendCarList computes its insertion index independently of the moment list.
        presenter.fetchMoyouShuoList();
        presenter.fetchRecommendList();
    }

    /**
     * Sets each model's compare flag from the comparison pool, model by model within each group,
     * then refreshes the list. A null list returns without notifying.
     */
    private void updateCompareState(List<CarModelListEntity> carModelListEntities) {
        if(carModelListEntities == null){
            return;
        }
        for (CarModelListEntity listEntity : carModelListEntities) {
            for (CarModelInfoEntity carModelInfo : listEntity.getCarInfoList()) {
                carModelInfo.setAddIntoCompare(CarCompareCandidatesDaoImpl.getInstance().isInCompareList(carModelInfo.carId));
            }
        }
        dataSet.notifyChanged();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_recycleview;
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page number currently held in presenter.mPage, which
                // showMoyoushuoList advanced after the previous full page.
                presenter.fetchMoyouShuoList();
            }
        });
    }

    /**
     * 有驾说列表成功
     */
    @Override
    public void showMoyoushuoList(List<DataSet.Data> data) {
        dismissStateView();
        dataSet.addAll(data);
        // Example: a first page of 20 items calls endLoadMore and makes mPage 2, while a page of 7
        // calls setNoMore and leaves mPage unchanged. Only the first-page branch also treats a
        // null list as the last page.
        if (presenter.mPage == 1) {
            if (Check.isListNullOrEmpty(data) || data.size() < 20) {
                loadMoreSupport.setNoMore();
            } else {
                loadMoreSupport.endLoadMore();
                presenter.mPage += 1;
            }
        } else {
            if (data.size() < 20) {
                loadMoreSupport.setNoMore();
            } else {
                loadMoreSupport.endLoadMore();
                presenter.mPage += 1;
            }
        }
    }

    /**
     * 有驾失败
     */
    @Override
    public void showMoyoushuoListFailed() {
        dismissStateView();
        // Without a presenter there is nothing to retry with, so no error footer is shown.
        if (presenter == null) {
            return;
        }
        // mPage was not advanced on failure, so a retry requests the same page again.
        loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.fetchMoyouShuoList();
            }
        });
    }

    @Override
    public void showRecommendCarList(List<MotorDetailRecommendCar> data) {
        if (Check.isListNullOrEmpty(data)) {
            return;
        }
        if (recommendVo == null) {
            recommendVo = new MotorRecommendVoImpl();
        }
        recommendVo.setCarList(data);
        // The block goes at index 1, right after the model-style collection, when carList has
        // entries, and at index 0 otherwise. For example, a non-empty carList gives collection,
        // recommendations, MoYouShuo, and then the moments.
        dataSet.add(Check.isListNullOrEmpty(carList)?0:1, recommendVo);
        dataSet.notifyChanged();
    }

    @Override
    public void initPresenter() {
        // The presenter is created only once, but goodId is passed to it on every call.
        if (presenter == null) {
            presenter = new MotorIndexPresenter(this);
        }
        presenter.setGoodsId(goodId);
    }

    /**
     * Lets the host re-read comparison flags after the pool changes elsewhere. It needs initData
     * to have run, since carModelListCollection is only created there.
     */
    public void notifyCompareStatue(){
        updateCompareState(carModelListCollection.getCarInfoList());
    }

}
