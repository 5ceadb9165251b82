/*
 * Rotates hot search keywords for the home screen. fetchHotSearchKeys loads the list from
 * IndexApi, stops any running timer, resets the cursor and starts intervalSearchKeys when the list
 * is non-empty. The timer then shows one keyword every five seconds, starting at once, and wraps
 * to the first after the last. keyIndex, hotSearchKeys and hotKeyTimer are shared between the two
 * steps, so intervalSearchKeys needs a non-empty list in place before it runs.
 */
package com.ralrarix.motorfans.modules.home;

import android.support.annotation.NonNull;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomePresenterV2 extends BasePresenter<HomeContactV2.View>
        implements HomeContactV2.Presenter {
    private int keyIndex = 0;
    private List<RecommendEntity> hotSearchKeys;
    private Disposable hotKeyTimer;

    public HomePresenterV2(@NonNull HomeContactV2.View view) {
        super(view);
    }

    @Override
    public void fetchHotSearchKeys() {
        addDisposable(IndexApi.Factory.getInstance().fetchRecommendList(String.valueOf(2)
                , String.valueOf(1))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleHotSearchKeys((List<RecommendEntity>) obj);
                    }

                    protected void handleHotSearchKeys(List<RecommendEntity> list) {
                        // Stopping the previous timer first keeps two timers from advancing
                        // keyIndex at the same time.
                        if (hotKeyTimer != null) {
                            hotKeyTimer.dispose();
                        }
                        keyIndex = 0;
                        HomePresenterV2.this.hotSearchKeys = list;
                        if (!Check.isListNullOrEmpty(hotSearchKeys)) {
                            intervalSearchKeys();
                        }
                    }
                })
        );
    }

    @Override
    public void intervalSearchKeys() {
        // Stored in hotKeyTimer as well as tracked by the presenter, so the next fetch can dispose
        // this timer alone.
        addDisposable(hotKeyTimer = Observable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        showNextKey((Long) o);
                    }

                    protected void showNextKey(Long aLong) {
                        if (view != null) {
                            view.displayHotSearchKey(hotSearchKeys.get(keyIndex).subject);
                        }
                        // With two keys the cursor goes 0, 1, 0, 1 on successive ticks.
                        if (keyIndex == hotSearchKeys.size() - 1) {
                            keyIndex = 0;
                        } else {
                            keyIndex++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }
}
