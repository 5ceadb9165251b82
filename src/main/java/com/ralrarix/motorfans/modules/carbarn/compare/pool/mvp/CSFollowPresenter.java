/*
 * Pages through the user's collected models from the collections web API and feeds them to the
 * shared tab view. resetData sets pageIndex to 1 and calls loadMore. Each successful response
 * either replaces the list (page 1) or appends to it, and then advances pageIndex, so the field
 * always names the next page to ask for. From page 2 onward the request also carries the last
 * shown row's goodId. A failure shows the full error state on page 1 and a retry footer on later
 * pages.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp;

import android.support.annotation.NonNull;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.base.LoadMoreLayout;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorModelEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.RecommendMotorInfoVoImpl;
import com.ralrarix.motorfans.modules.carbarn.vh.MotorInfoBarVH;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.modules.mine.collect.CollectionsWebApi;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class CSFollowPresenter extends BaseCompareSelectSubPresenter {
    /**
     * Next page to request. It is 1 after resetData and starts at 0 before it.
     */
    private int pageIndex;
    /**
     * Page size. A response with fewer models than this marks the end of the list.
     */
    private final int pageSize=20;

    public CSFollowPresenter(CompareSelectSubContract.View view) {
        super(view);
    }

    @NonNull
    public List<DataSet.Data> convertTo(@NonNull List<MotorModelEntity> models) {

        List<DataSet.Data> targetList = new ArrayList<>();

        for (MotorModelEntity entity : models) {
            targetList.add(new RecommendMotorInfoVoImpl(entity));
        }

        return targetList;
    }

    private String getLastItemGoodId(){
        String lastItemGoodId="";
        // The last row's goodId is sent only from page 2 onward and only when the data set has
        // rows. On page 1, with no rows, or when the last row is some other type, the empty string
        // is sent.
        if(pageIndex>=2&&view.getDataSet().getCount()>=1){
            DataSet.Data data=view.getDataSet().getDataByIndex(view.getDataSet().getCount()-1);
            if(data instanceof RecommendMotorInfoVoImpl){
                lastItemGoodId=String.valueOf(((RecommendMotorInfoVoImpl)data).getGoodId());
            }
        }

        return lastItemGoodId;
    }

    @Override
    public void loadMore() {
        addDisposable(CollectionsWebApi.Factory.getInstance()
                .fetchCollectedCars(IUserInfoHolder.userInfo.getUid(),pageIndex, pageSize,getLastItemGoodId())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        handleLoadedList((List<MotorModelEntity>) data);
                    }

                    // With pageSize 20: page 1 returning 20 models replaces the list and ends the
                    // loading state so more can load. Page 2 returning 7 models appends them and
                    // marks no more. An empty page 1 marks no more and shows the empty state.
                    void handleLoadedList(List<MotorModelEntity> models) {
                        super.onSuccess(models);

                        if (view != null) {
                            if (Check.isListNullOrEmpty(models)) {
                                view.getLoadMore().setNoMore();
                                if (pageIndex == 1) {
                                    view.onDataEmpty();
                                }
                            } else {
                                List<DataSet.Data> vos=convertTo(models);
                                if (pageIndex == 1) {
                                    view.onDataChanged(vos);
                                } else {
                                    view.onDataAppend(vos);
                                }

                                if(models.size()<pageSize){
                                    view.getLoadMore().setNoMore();
                                }else {
                                    view.getLoadMore().endLoadMore();
                                }
                            }

                        }

                        // This advances even when the view is gone or the page was empty, so the
                        // next loadMore asks for the following page.
                        pageIndex++;
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        // pageIndex is not advanced on failure, so the retry below requests the
                        // same page with a freshly read last goodId.
                        if (pageIndex == 1) {
                            view.onDataError();
                        } else {
                            view.getLoadMore().showError(new LoadMoreLayout.OnRetryClickListener() {
                                @Override
                                public void onRetryClick() {
                                    loadMore();
                                }
                            });
                        }
                    }
                }));
    }

    @Override
    public String getTabName() {
        return "我的关注";
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void resetData() {
        pageIndex=1;
        loadMore();
    }

    @Override
    public void registerDataSet() {
        // Binds RecommendMotorInfoVoImpl rows to the bar view holder, and taps go through the base
        // onItemClick.
        view.getDataSet().registerDVRelation(RecommendMotorInfoVoImpl.class, new MotorInfoBarVH.Creator(new MotorInfoBarVH.ItemInteract() {
            @Override
            public void navigate2Detail(MotorInfoVo motorInfo) {
                onItemClick(motorInfo);
            }
        }));
    }
}
