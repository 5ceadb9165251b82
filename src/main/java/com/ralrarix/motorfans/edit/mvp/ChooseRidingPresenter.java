/*
 * Pages through the logged-in user's trace records from PublishApiManager, 20 per request, and
 * appends each page to dataSet. dataSet maps NetTraceRecord rows and ChooseRidingTimeVO rows to
 * their view holders. getSelectedList turns the records whose selected flag is set into LinkVoImpl
 * items. pageIndex starts at 1 and advances only after a full page arrives, so a retry after a
 * failure asks for the same page again. What happens on empty or failed loads depends on whether
 * any page has loaded yet.
 */
package com.ralrarix.motorfans.edit.mvp;

import android.support.annotation.NonNull;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.edit.api.PublishApiManager;
import com.ralrarix.motorfans.edit.po.ChooseRidingDataSet;
import com.ralrarix.motorfans.edit.view.ChooseRidingTimeVH;
import com.ralrarix.motorfans.edit.view.ChooseRidingVH;
import com.ralrarix.motorfans.edit.vo.ChooseRidingTimeVO;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

public class ChooseRidingPresenter extends BasePresenter<ChooseRidingContract.View> implements ChooseRidingContract.Presenter {
    private ChooseRidingDataSet dataSet;
    private int pageIndex;
    /**
     * A response shorter than this is taken as the last page.
     */
    private final int pageSize=20;

    @NonNull
    public ArrayList<LinkVoImpl> getSelectedList() {
        if(!Check.isListNullOrEmpty(dataSet.getRecordList())){
            ArrayList<LinkVoImpl> selectedList=new ArrayList<>();
            for(NetTraceRecord po: dataSet.getRecordList()){
                if(po.isSelected()){
                    selectedList.add(po.convertToLinkVoImpl());
                }
            }
            return selectedList;
        }
        return new ArrayList<>();
    }

    public ChooseRidingPresenter(ChooseRidingContract.View view) {
        super(view);
        setupDataSet();
    }

    /**
     * Both row types must be registered before any records are added, or dataSet has no view
     * holder for them; pageIndex is reset to 1 here.
     */
    private void setupDataSet() {
        pageIndex=1;
        dataSet=new ChooseRidingDataSet();
        dataSet.registerDVRelation(NetTraceRecord.class,new ChooseRidingVH.Creator());
        dataSet.registerDVRelation(ChooseRidingTimeVO.class,new ChooseRidingTimeVH.Creator());
    }


    public ChooseRidingDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Requests page pageIndex for the current uid on the IO scheduler; the disposable is handed to
     * the base presenter so the request is tied to its lifetime.
     */
    public void fetchNetTrace() {
        addDisposable(PublishApiManager.getApi()
                .fetchTraceRecord(IUserInfoHolder.userInfo.getUid(),pageIndex,pageSize)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {

                    @Override
                    public void onSuccess(Object o) {
                        this.onRecordsLoaded((List<NetTraceRecord>) o);
                    }

                    @Override
                    public void onFailure(RetrofitException t) {
                        super.onFailure(t);
                        showLoadError(t.msg);
                    }


                    // Branches on page size. An empty result shows the empty view only on the
                    // first page, and in every case tells the list nothing more will load. A full
                    // page moves pageIndex forward, for example 20 records take it from 1 to 2 and
                    // leave loading open. A short page, for example 13 records, ends the list and
                    // keeps pageIndex unchanged.
                    public void onRecordsLoaded(List<NetTraceRecord> recordList) {
                        super.onSuccess(recordList);
                        if(Check.isListNullOrEmpty(recordList)){
                            if(pageIndex==1){
                                viewInterface().showEmptyView();
                            }
                            viewInterface().onListNoMore();
                        }else {
                            dataSet.addTraces(recordList);
                            L.d("test","data siex = "+recordList.size());
                            if(recordList.size()<pageSize){
                                viewInterface().onListNoMore();
                            }else {
                                pageIndex++;
                                viewInterface().onListEndMore();
                            }
                        }
                    }
                }));
    }

    /**
     * pageIndex still 1 means nothing has loaded yet, so the full error view is shown and its
     * retry calls fetchNetTrace for page 1. Later failures only notify the list and keep the rows
     * already shown.
     */
    private void showLoadError(String msg) {
        if (pageIndex == 1) {
            viewInterface().showErrorView(msg, new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    fetchNetTrace();
                }
            });
        } else {
            viewInterface().onLoadError(msg);
        }
    }
}
