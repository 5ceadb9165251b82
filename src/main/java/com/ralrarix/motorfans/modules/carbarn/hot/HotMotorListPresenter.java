/*
 * Loads the hot-motor list page by page for one fragment and hands each page back through
 * Contract.View. getNewMotorList requests the current page through RxSchedulers.applyFlowableIo.
 * On success, the motor items are mixed with injected items and appended, and page advances only
 * while full pages keep arriving. The first page drives the full-screen loading, empty and error
 * states, while later pages use only the list footer. page is the only state shared across calls
 * and nothing here resets it, so one presenter serves one list from its start.
 */
package com.ralrarix.motorfans.modules.carbarn.hot;

import android.app.Activity;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class HotMotorListPresenter extends BasePresenter<Contract.View> implements Contract.Presenter {
    /**
     * Sent to the API as the page size and also passed to both injectors.
     */
    private final int pageSize = 11;
    /**
     * The 1-based page to request next. Only page 1 shows the full-screen state views.
     */
    private int page = 1;

    public HotMotorListPresenter(Contract.View view) {
        super(view);
        // Runs once per presenter, and each fragment creates one presenter.
        MotorLogManager.getInstance().updateLog("P_40154");
    }

    @Override
    public void getNewMotorList(String type) {
        // Only the first request covers the screen with a loading view. Later pages rely on the
        // load-more footer.
        if(page==1){
            viewInterface().showLoadingView();
        }
        addDisposable(CarportApiManager.getApi().getHotMotorList(page, pageSize, type)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MotorInfoVoImpl>>() {
                    @Override
                    public void onSuccess(List<MotorInfoVoImpl> o) {
                        handleList(o);
                    }

                    @Override
                    public void onFailure(RetrofitException retrofitException) {
                        super.onFailure(retrofitException);
                        // A first-page failure shows a full-screen error whose retry calls this
                        // method again with the same type. Later failures go to the fragment's
                        // list footer. page is unchanged in both cases, so a retry requests the
                        // same page.
                        if(page==1){
                            if(viewInterface()!=null){
                                viewInterface().showErrorView(retrofitException.msg, new StateView.OnRetryClickListener() {
                                    @Override
                                    public void onRetryClick() {
                                        getNewMotorList(type);
                                    }
                                });
                            }
                        }else{
                            if(viewInterface()!=null&&retrofitException!=null){
                                viewInterface().showListError(retrofitException.msg);
                            }
                        }
                    }

                    public void handleList(List<MotorInfoVoImpl> list){
                        // If the view reference is null, the response is dropped.
                        if(view==null){
                            return;
                        }
                        // A null or empty response ends paging, and on the first page it also
                        // shows the empty state.
                        if(Check.isListNullOrEmpty(list)){
                            if(page==1){
                                viewInterface().showEmptyView();
                            }
                            view.setNoMore();
                        }else {
                            if(page==1){
                                viewInterface().dismissStateView();
                            }
                            List<DataSet.Data> data=new ArrayList<>();
                            if(list!=null){
                                data.addAll(list);
                            }
                            // Both injectors receive the slot "14", the page and pageSize, and may
                            // return a new list, so data is reassigned. The second injector needs
                            // an Activity resolved from the view's context and is skipped with a
                            // log when there is none.
                            data = MtgAdInjector.injectV2("14", page, pageSize, data);
                            Activity ctx = ApplicationContext.getActivityContext(view.getAttachedContext());
                            if (ctx != null) {
                                data = MobAdInjector.injectV2(ctx, "14", page, pageSize, data);
                            }else{
                                L.e("lmsg","mobad activity null");
                            }
                            viewInterface().appendData(data);

                            // Paging continues only after a full page and while page is 8 or less.
                            // For example, a full page 8 moves page to 9, and a full page 9 fails
                            // the check and calls setNoMore. So at most 9 pages of 11 motors are
                            // requested, and a short page such as 7 items stops paging earlier.
                            if(list.size()>=pageSize&&page<=8){
                                page++;
                                viewInterface().endLoadMore();
                            }else{
                                viewInterface().setNoMore();
                            }
                        }

                    }
                }));
    }
}
