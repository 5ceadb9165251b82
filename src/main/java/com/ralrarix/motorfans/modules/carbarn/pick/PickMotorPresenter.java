/*
 * Loads the filtered motorcycle list and its total match count for the pick-motor screen, and
 * shows a one-time guide bubble. fetchMotorList disposes the helper, copies the filter parameters,
 * then subscribes a paged list request and, when needed, a count request on the same parameters.
 * Results reach the view through MotorListSubscriber and an inline count subscriber, and each
 * checks for a null view first. The needCount flag is shared across calls so that a failed count
 * is retried on a later page load. showMoreGuide stores a shared-preference flag so the guide
 * appears at most once.
 */
package com.ralrarix.motorfans.modules.carbarn.pick;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenderen.android.http.ApiParam;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.MotorCandidateVOImpl;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.MotorFilterDto;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.view.GuideView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PickMotorPresenter extends BasePresenter<Contract.View> implements Contract.Presenter {

    /**
     * True until a count request succeeds. It starts true, so the first fetch of any page asks for
     * the count. It stays true after a failure, so the next page load retries the count.
     */
    private boolean needCount = true;
    public PickMotorPresenter(Contract.View view) {
        super(view);
    }

    @Override
    public void fetchMotorList(MotorFilterDto motorFilterDto,OnRetryClickListener onRetryClickListener) {
        // Disposes the helper before the new requests are subscribed through addDisposable, so
        // subscriptions from an earlier filter are cancelled first.
        if(disposableHelper!=null){
            disposableHelper.dispose();
        }

        // Works on a copy of the DTO's parameter map, so the zero-minimum-price adjustment below
        // changes only this request and not the map the DTO keeps.
        HashMap<String, ApiParam.MultiValue> params = new HashMap<>(motorFilterDto.getParams());

        MotorFilterDto.addZeroMinPriceIfOnlyMax(params);
        Disposable disposable = MotorFilterApi.Factory.getInstance()
                .filterMotorByConditions(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new MotorListSubscriber(motorFilterDto.getPage(),onRetryClickListener));
        addDisposable(disposable);
        // The count is fetched for page 1 or while no count has succeeded yet. For example, if the
        // count fails on page 1, needCount stays true and page 2 asks again. After a success on
        // page 2, page 3 skips the count until the next page-1 fetch.
        if (motorFilterDto.getPage()==1 || needCount){
            // Reset even when it was already false on page 1, so a failure of this new count still
            // triggers a retry on the next page.
            needCount = true;
            Disposable single = MotorFilterApi.Factory.getInstance()
                    .countMotorByConditions(params)
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            showCount(s);
                            needCount = false;
                        }

                        @Override
                        public void onFailure(RetrofitException exception) {
                            super.onFailure(exception);
                            showCount(null);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showCount(null);
                        }

                        // Null or empty responses, and both failure paths, display "0" instead of
                        // leaving the previous count on screen.
                        private void showCount(String s) {
                            if (TextUtils.isEmpty(s)) {
                                s = "0";
                            }
                            if(view!=null){
                                view.showCount(s);
                            }
                        }
                    });
            addDisposable(single);
        }
    }

    /**
     * Pushes one page of results to the view. Loading and error UI depend on whether the page is
     * the first one, which isFirstPage reports from the page number passed to the constructor.
     */
    private class MotorListSubscriber extends PaginationRetrofitSubscriber3<List<MotorCandidateVOImpl>>{

        MotorListSubscriber(int page, OnRetryClickListener onRetryClickListener) {
            super(page, onRetryClickListener);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Only the first page replaces the screen with a loading view. Later pages keep the
            // existing list visible while more rows load.
            if(isFirstPage()&&view!=null){
                view.showLoadingView();
            }
        }

        @Override
        public void onSuccess(List<MotorCandidateVOImpl> bodyEntity){
            // The view gets the rows and drops its state view before the base pagination handling
            // in super.onSuccess runs.
            if(view!=null){
                view.displayMotors(page,bodyEntity);
                view.dismissStateView();
            }
            super.onSuccess(bodyEntity);
        }

        @Override
        protected void onAlwaysEmpty(){
            if(view!=null){
                view.showEmptyView();
            }
        }

        @Override
        protected void dispatchRetryListener(OnRetryClickListener onRetryClickListener) {
            // A failure on the first page shows a full error view with the retry listener. A
            // failure on a later page reports a load-more error, so the rows already loaded stay
            // on screen.
            if(isFirstPage()){
                if(view!=null){
                    view.showErrorView(onRetryClickListener);
                }
            }else {
                if(view!=null){
                    view.onLoadMoreError(onRetryClickListener);
                }
            }
        }
    }

    @Override
    public void showMoreGuide(View view) {
        // Returns early once the preference flag is set. Inside this method, view is the View
        // parameter, which shadows the presenter's view field.
        if(SharePrefrenceUtil.getInstance().read("m_f_m_g",false)) {
            return;
        }
        // Waits 500 ms off the main thread, then switches to the main thread, because the guide is
        // built and shown as a UI view.
        Disposable disposable = Observable.just(view)
                .delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        // Reads the flag again after the delay, so two calls made within the delay
                        // still show the guide only once.
                        if(SharePrefrenceUtil.getInstance().read("m_f_m_g",false)) {
                            return;
                        }
                        Activity activity = ApplicationContext.getActivityContext(v);
                        if(activity!=null) {
                            // The flag is stored only after an Activity is found. If the View has
                            // no Activity, the flag stays false and a later call tries again.
                            SharePrefrenceUtil.getInstance().keep("m_f_m_g",true);
                            GuideView guideView = new GuideView(activity, "更细致专业的筛选条件", v, 7, Utility.dip2px(14.0F));
                            guideView.show(activity);
                            addDisposable(guideView.getTimerDisposable());
                        }
                    }
                });
        addDisposable(disposable);
    }
}
