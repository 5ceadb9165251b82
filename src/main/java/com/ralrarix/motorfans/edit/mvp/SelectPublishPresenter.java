/*
 * Presenter for the riding entry screen. On initData it loads the weekly ranking, and also the
 * user's total distance when logged in. While a ride is active it listens to RidingMemoryCache and
 * shows the distance it reports, using a paused or a live display. It registers on EventBus in the
 * constructor so login changes reload or reset the view, and unregisters in onDestroy.
 * onRidingClick checks login, GPS and permissions, and a one-time notice before opening the live
 * riding screen or the countdown.
 */
package com.ralrarix.motorfans.edit.mvp;

import android.util.Pair;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.RidingActivity;
import com.ralrarix.motorfans.map.RidingMemoryCache;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.center.HomeCenterApi;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.home.center.bean.RidingListEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 逻辑类
 */
public class SelectPublishPresenter extends BasePresenter<SelectPublishContract.View> implements SelectPublishContract.Presenter, RidingMemoryCache.RidingStateListener {

    /**
     * Formats with two decimals, for example 1500 / 1000 gives "1.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public SelectPublishPresenter(SelectPublishContract.View view) {
        super(view);
        // Without this registration onLoginEvent is never delivered; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    /**
     * The ranking loads whether or not the user is logged in; the total distance needs a uid.
     */
    public void initData() {
        if (Utility.checkHasLogin()) {
            httpGetRidingDetail();
        }
        httpGetTraceTopList();
    }

    @Override
    public void httpGetRidingDetail() {
        // Checked again here because onLoginEvent calls this method directly.
        if (!Utility.checkHasLogin())
            return;
        L.d(TAG, "httpGetRidingDetail : 获取骑行汇总数据");
        Disposable disposable = HomeCenterApi.Factory.getInstance()
                .getRidingDetail(
                        IUserInfoHolder.userInfo.getUid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        handleRidingDetail((RidingDetailEntity) o);
                    }

                    @Override
                    public void onFailure(RetrofitException t) {
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        return true;
                    }

                    // The total is written only when no ride is active, so it does not replace the
                    // live distance pushed through onRidingGet.
                    public void handleRidingDetail(RidingDetailEntity ridingDetailEntity) {
                        if (view == null || ridingDetailEntity == null)
                            return;
                        if (!RidingMemoryCache.getInstance().isRiding()) {
                            view.setTotalDistance(ridingDetailEntity.sumDistance);
                        }
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void httpGetTraceTopList() {
        L.d(TAG, "httpGetTraceTopList : 获取骑行排行榜数据");

        Disposable disposable = HomeCenterApi.Factory.getInstance()
                .getTraceTopList()
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        handleRankList((RidingListEntity) o);
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        return true;
                    }

                    public void handleRankList(RidingListEntity rankList) {
                        // Only a non-empty weekList is passed on; otherwise the view keeps what it
                        // shows.
                        if (view == null || rankList == null)
                            return;
                        List<RidingListEntity.RidingEntity> ridingArrayList = rankList.weekList;
                        if (!Check.isListNullOrEmpty(ridingArrayList)) {
                            view.showRidingRank(ridingArrayList);
                        }

                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cache listener is attached only when a ride is active at resume, so live updates
        // arrive only then.
        if (RidingMemoryCache.getInstance().isRiding()) {
            RidingMemoryCache.getInstance().setListener(this);
            RidingMemoryCache.getInstance().isPause();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches from the cache and EventBus before the base teardown, so no callback reaches a
        // destroyed presenter.
        if (RidingMemoryCache.getInstance().isRiding())
            RidingMemoryCache.getInstance().removeListener(this);

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Delivered on the main thread. A login reloads the total distance, and a logout resets the
     * riding display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.hasLogin) {
            httpGetRidingDetail();
        } else {
            if (view != null)
                view.setRidingStateNormal();
        }
    }


    /**
     * Of the RidingStateListener callbacks, only onRidingGet updates this screen; the others are
     * left empty.
     */
    @Override
    public void onRidingGo() {

    }

    @Override
    public void onRidingPause() {

    }

    @Override
    public void onRidingStop(long totalTime) {

    }

    @Override
    public void onRidingKill() {

    }

    @Override
    public void setTime(String elapsedTime) {

    }

    @Override
    public void onRidingGet(String speed, String maxSpeed, ArrayList<AMapLocation> points, float distance, String address, int gpsAccuracy) {
        if (view == null)
            return;

        if (RidingMemoryCache.getInstance().isPause()) {
            view.setStateRidingPause(df.format((double) distance / 1000));
        } else {
            view.setRidingDistance(df.format((double) distance / 1000));
        }
    }

    /**
     * StartActivity
     */
    private void startRidingActivity() {
        // Opens the live riding screen and closes this one.
        if (view != null) {
            RidingActivity.startSelf(view.getAttachedContext());
            view.finishActivity();
        }
    }

    /**
     * go to count down Activity
     */
    private void navigateToCountActivity() {
        // The countdown is only started when no ride is in progress.
        if (!RidingMemoryCache.getInstance().isRiding()) {
            if (view != null) {
                view.goToCountActivity();
            }
        }
    }

    /**
     * 骑行按钮点击
     */
    public void onRidingClick() {
        // A logged-out user is sent to login. Otherwise GPS and permissions are checked first, and
        // a failed check does nothing. After a successful check, an active ride reopens the riding
        // screen. Without an active ride the countdown starts directly when the notice flag is
        // "1", or else a notice dialog is shown. Either dialog button stores "1", so the dialog
        // appears only until one of its buttons is tapped; only the ignore button then starts the
        // countdown, while the other opens the help page.
        if (view == null)
            return;
        if (Utility.checkHasLogin()) {
            Check.checkGpsAndPermissionOpen(view.getAttachedContext(), "为了更好的记录你的轨迹，请打开GPS权限，并设置最高GPS精确度", new Check.IGpsLocationCheckResult() {
                @Override
                public void onSuccess() {
                    if (RidingMemoryCache.getInstance().isRiding()) {
                        MotorLogManager.track("A_300840197", Pair.create("tag", "骑行中"));
                        startRidingActivity();
                    } else {
                        // The value read is "0" when nothing is stored yet, which leads to the
                        // notice dialog.
                        String flag = SharePrefrenceUtil.getInstance().read("riding_notice", "0");
                        if ("1".equals(flag)) {  //无需再弹框提示
                            MotorLogManager.track("A_300840197", Pair.create("tag", "开始骑行"));
                            navigateToCountActivity();
                        } else {   //是否查看教程
                            new ShowDialog(view.getAttachedContext(), null, "为了更好记录你的骑行轨迹，建议开启APP自启动权限。", "忽略", "查看教程", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharePrefrenceUtil.getInstance().keep("riding_notice", "1");
                                    MotorLogManager.track("A_300840197", Pair.create("tag", "开始骑行"));

                                    navigateToCountActivity();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharePrefrenceUtil.getInstance().keep("riding_notice", "1");

                                    WebActivityStarter.startHelp(view.getAttachedContext());
                                }
                            }).showDialog();
                        }
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            Utility.startLogin(view.getAttachedContext());
        }
    }
}
