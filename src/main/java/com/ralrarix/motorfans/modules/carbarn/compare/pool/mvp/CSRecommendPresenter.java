/*
 * Fetches a recommended model list from the compare API for a comma-joined id string and shows it
 * as a single page. resetData starts fetchRecommendList. A success clears and refills
 * recommendList, then replaces the view's data. A failure shows the error state. Both outcomes
 * close the load-more footer, so no paging follows.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorModelEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.api.MotorCompareApiManager;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.RecommendMotorInfoVoImpl;
import com.ralrarix.motorfans.modules.carbarn.vh.MotorInfoBarVH;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class CSRecommendPresenter extends BaseCompareSelectSubPresenter{
    private String[] selectedIds =null;
    private boolean firstLoad=true;
    /**
     * Holds the rows of the latest response. It is cleared before each refill, so responses never
     * pile up.
     */
    private List<RecommendMotorInfoVoImpl> recommendList=new ArrayList<>();

    public CSRecommendPresenter(CompareSelectSubContract.View view) {
        super(view);
    }

    @Override
    public String getTabName() {
        return "推荐";
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void resetData() {
        fetchRecommendList();
    }


    @Override
    public void registerDataSet() {
        view.getDataSet().registerDVRelation(RecommendMotorInfoVoImpl.class, new MotorInfoBarVH.Creator(new MotorInfoBarVH.ItemInteract() {
            @Override
            public void navigate2Detail(MotorInfoVo motorInfo) {
                onItemClick(motorInfo);
            }
        }));
    }


    private void appendRecommendList(List<MotorModelEntity> models){
        // A null or empty response leaves recommendList empty after the clear, so the view
        // receives an empty list.
        if(Check.isListNullOrEmpty(models)){
            return;
        }
        for (int i = 0; i < models.size(); i++) {
            MotorModelEntity model=models.get(i);
            recommendList.add(new RecommendMotorInfoVoImpl(model));
        }

    }

    private String joinSelectedIds(){
        // Joins the ids with commas. For example, {"12","34","56"} gives "12,34,56" and a single
        // id gives just that id. A null or empty array gives the empty string.
        if(selectedIds!=null&&selectedIds.length>=1){
            StringBuilder builder=new StringBuilder();
            builder.append(selectedIds[0]);
            if(selectedIds.length>1){
                for (int i = 1; i < selectedIds.length; i++) {
                    builder.append(",").append(selectedIds[i]);

                }
            }

            return builder.toString();
        }

        return "";
    }

    private void fetchRecommendList(){
        Disposable disposable=MotorCompareApiManager.getApi().getCompareRecommendList(joinSelectedIds())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        handleRecommendLoaded((List<MotorModelEntity>) data);
                    }

                    void handleRecommendLoaded(List<MotorModelEntity> entities){

                        // recommendList is replaced with the entities, and the full list is
                        // shown.
                        recommendList.clear();
                        appendRecommendList(entities);
                        // A copy is passed, so the next clear of recommendList does not empty the
                        // list the view was given.
                        view.onDataChanged(new ArrayList<DataSet.Data>(recommendList));
                        view.getLoadMore().setNoMore();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // Shows the error state and closes the footer, so this tab offers no retry
                        // path.
                        view.onDataError();
                        view.getLoadMore().setNoMore();
                    }
                });

        disposableHelper.addDisposable(disposable);
    }

}
