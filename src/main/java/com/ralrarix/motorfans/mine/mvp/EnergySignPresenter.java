/*
 * Loads and drives the energy sign-in screen. prepare fetches the energy task list first, and only
 * while isFirstLoad is still true does that success start the other loads: three sign-month pages,
 * supply info, the game list, the activity banner and the energy count. The loading view stays up
 * until all three sign-month pages have arrived, which is also the only place isFirstLoad is
 * cleared. Supply info and the sign check result are cached in fields so later taps and queries
 * can use them without a new request.
 */
package com.ralrarix.motorfans.mine.mvp;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenderen.android.constant.C;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.burylog.mine.BP_EnergySign;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.energy.EnergyCountEntity;
import com.ralrarix.motorfans.entity.energy.EnergyEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.home.jsi.NavigateByEnergyDelegate;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.mine.api.EnergySignApiManager;
import com.ralrarix.motorfans.mine.dialog.SupplyInfoDialog;
import com.ralrarix.motorfans.mine.vovh.SignMonthData;
import com.ralrarix.motorfans.mine.vovh.SignSupplyInfo;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.index.MineIndexApi;
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@BP_EnergySign
public class EnergySignPresenter extends BasePresenter<EnergySignContract.View> implements EnergySignContract.Presenter {

    /**
     * Null until loadSupplyInfo succeeds; onSuppleClick checks it before opening the dialog.
     */
    @Nullable private SignSupplyInfo supplyInfo;

    /**
     * Null until getSignDays succeeds; exposed through getCheckSignResBean.
     */
    @Nullable private CheckSignResBean signCheckResult;

    private NavigateByEnergyDelegate navigateDelegate;

    /**
     * Decides between the full error view and a toast, and whether a task load chains into
     * loadExtraData. It is set to false only after all three sign months are shown.
     */
    private boolean isFirstLoad = true;

    public EnergySignPresenter(EnergySignContract.View view) {
        super(view);
        // Built from the view's context at construction, so the view must already be able to
        // answer getAttachedContext.
        navigateDelegate = new NavigateByEnergyDelegate(viewInterface().getAttachedContext());
    }

    /**
     * Entry point and retry target. On later calls, when isFirstLoad is false, only the energy
     * task list is refreshed.
     */
    public void prepare() {
        loadEnergyTask();
    }

    /**
     * Called only from a successful first energy-task load. The five loads run independently with
     * no ordering between them.
     */
    private void loadExtraData() {
        loadSignMonth();
        loadSupplyInfo();
        loadGameList();
        loadActivityBanner();
        getEnergyCount();
    }

    @Override
    public void onSuppleClick() {
        MotorLogManager.track("A_501270584");
        // With no cached supply info the tap shows a toast and re-requests it, so a later tap can
        // open the dialog once the request succeeds.
        if (supplyInfo == null) {
            OrangeToast.showToast("无法获取补签数据！");
            loadSupplyInfo();
        } else {
            // The dialog gets the rule text from the cached info and the count the view currently
            // shows; confirming dismisses it and starts sign-in if a view is still attached.
            new SupplyInfoDialog(view.getAttachedContext(), supplyInfo.getSupRule(), view.getSupplyCount(), new SupplyInfoDialog.onConfirmClickListener() {
                @Override
                public void onClick(SupplyInfoDialog dialog) {
                    MotorLogManager.track("A_501270586");
                    dialog.dismiss();
                    if (null!=view){
                        view.enterSign();
                    }
                }
            }).showDialog();
        }
    }

    private void showErrorView(String msg) {
        // Disposing disposableHelper first stops the subscriptions it holds, so a late response
        // from another parallel load cannot draw over the error view. Retry reruns prepare, which
        // still counts as a first load.
        disposableHelper.dispose();
        view.showErrorView(msg, new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                prepare();
            }
        });
    }

    private void showSupplyCount(int count) {

        if (view == null) return;

        String newStr;

        // Counts below one are shown as zero; for example -2 becomes "0" and 4 becomes "4".
        if (count < 1) {
            newStr = "0";
        } else {
            newStr = String.valueOf(count);
        }
        view.setSupplyCount(newStr);
    }

    public void getSignDays() {
        // Runs after the sign calendar is shown and stores the result before handing it to the
        // view.
        addDisposable(MineIndexApi.Factory.getInstance().querySignStatus(IUserInfoHolder.userInfo.getUid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object result) {
                        onCheckSignResult((CheckSignResBean) result);
                    }

                    public void onCheckSignResult(CheckSignResBean result) {
                        signCheckResult = result;
                        if(view!=null){
                            view.checkSignRequestBack(signCheckResult);
                        }
                    }

                    // Returns true for every failure code; on failure signCheckResult keeps its
                    // previous value.
                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        return true;
                    }
                }));
    }

    private void loadSignMonth() {
        // concat subscribes to the three requests one after another, so signMonths fills in the
        // order of the arguments 2, 1, 0 regardless of response timing.
        addDisposable(Flowable
                .concat(
                        EnergySignApiManager.getApi().getSignMonth("" + IUserInfoHolder.userInfo.getUid(), 2),
                        EnergySignApiManager.getApi().getSignMonth("" + IUserInfoHolder.userInfo.getUid(), 1),
                        EnergySignApiManager.getApi().getSignMonth("" + IUserInfoHolder.userInfo.getUid(), 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<Result<SignMonthData>>() {

                    // Collects successful pages and is handed to the view only once it holds all
                    // three.
                    List<SignMonthData> signMonths = new ArrayList<>();
                    // Set by the first error so that later pages and repeated onError calls are
                    // ignored, because calling onError here by hand does not cancel the remaining
                    // requests.
                    boolean finished = false;

                    @Override
                    public void onNext(Result<SignMonthData> result) {
                        handleSignMonth(result);
                    }

                    public void handleSignMonth(Result<SignMonthData> result) {
                        // Drops pages that arrive after an earlier page has already failed.
                        if (finished) return;

                        if (TextUtils.equals(C.http.HTTP_SUCCESS_STR, result.code)) {
                            try {
                                SignMonthData signMonthData = result.value;
                                // A page with no value or an empty day list is treated as a
                                // failure, not skipped, so the list can never reach three without
                                // it.
                                if (signMonthData == null || Check.isListNullOrEmpty(signMonthData.getDayList())) {
                                    onError(new RetrofitException(-1, "数据为空！"));
                                } else {
                                    signMonths.add(signMonthData);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                onError(new RetrofitException(CommonUtil.toInt(result.code), result.msg));
                            }
                        } else {
                            // An invalid-token code also clears the stored user info and posts a
                            // token-error and a logged-out event before the failure is reported.
                            if (CommonUtil.toInt(result.code)==C.http.HTTP_TOKEN_INVALID){
                                try {
                                    UserInfoEntity.clearUserInfo();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                EventBus.getDefault().post(new TokenErrorEntity());
                                EventBus.getDefault().post(new LoginEvent(false));
                            }
                            onError(new RetrofitException(CommonUtil.toInt(result.code),result.msg));
                        }

                        // onError above may have set finished during this same call; without this
                        // check a failed page could still fall through to the display step.
                        if (finished) return;

                        // With pages requested 2, 1, 0, this is true only when the last page is
                        // handled, and only if no page failed.
                        if (signMonths.size()==3 && view!=null){
                            try {
                                view.setSignData(signMonths);
                                // The supply count comes from the first page collected, the one
                                // requested with argument 2.
                                showSupplyCount(CommonUtil.toInt(signMonths.get(0).getSupNum()));
                                getSignDays();

                            } catch (Exception e) {
                                e.printStackTrace();
                                onError(new RetrofitException(-1,"数据解析出错！"));
                                return;
                            }

                            // Only a complete first load removes the loading view shown by
                            // loadEnergyTask and switches later errors to toasts.
                            if (isFirstLoad) {
                                view.dismissStateView();
                                isFirstLoad = false;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Guards against handling an error twice, whether it came from the stream
                        // or from handleSignMonth.
                        if (finished) return;
                        finished = true;

                        if (isFirstLoad) {
                            // RetrofitException messages are shown as given; any other throwable
                            // gets a fixed message instead.
                            showErrorView(e instanceof RetrofitException ? ((RetrofitException) e).msg : "抱歉！无法获取数据，请点击重试");
                        } else {
                            OrangeToast.showToast( e instanceof RetrofitException ? ((RetrofitException) e).msg : "抱歉！无法获取数据!");
                        }

                    }

                    // Nothing to do here, because display happens when the third page arrives and
                    // errors are handled in onError.
                    @Override
                    public void onComplete() {
                        //wait for finished
                    }
                }));
    }

    /**
     * Only caches the result; failures leave supplyInfo null, which onSuppleClick handles by
     * retrying.
     */
    private void loadSupplyInfo() {
        addDisposable(EnergySignApiManager.getApi()
                .getSupplyInfo(IUserInfoHolder.userInfo.getUid(),"")
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object result) {
                        handleSupplyInfo((SignSupplyInfo) result);
                    }

                    public void handleSupplyInfo(SignSupplyInfo result) {
                        supplyInfo = result;
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        return true;
                    }
                }));
    }

    private void loadEnergyTask() {

        addDisposable(EnergySignApiManager.getApi().getMyEnergyTask("" + IUserInfoHolder.userInfo.getUid(), 1)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object result) {
                        handleEnergyTask((EnergyEntity) result);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Only the first load covers the screen with a loading view, so later
                        // refreshes keep the current content visible.
                        if (isFirstLoad) viewInterface().showLoadingView();
                    }

                    @Override
                    public void onFailure(RetrofitException exception) {
                        super.onFailure(exception);
                        // After the first load a failed refresh changes nothing on screen beyond
                        // what the base subscriber does.
                        if (isFirstLoad) showErrorView(exception.msg);
                    }

                    public void handleEnergyTask(EnergyEntity result) {
                        if (result == null) {
                            if (isFirstLoad) showErrorView("data is null");
                        } else {
                            // Each task is normalised with correctData before the view sees the
                            // list; a null or empty list is passed through as is.
                            if (!Check.isListNullOrEmpty(result.tasks)) {
                                for (EnergyEntity.Energy entity : result.tasks) {
                                    entity.correctData();
                                }
                            }

                            viewInterface().setEnergyTask(result);
                            // Later task refreshes do not reload the calendar, banners or energy
                            // count.
                            if (isFirstLoad) {
                                loadExtraData();
                            }
                        }
                    }

                }));
    }

    public void getEnergyCount() {
        addDisposable(EnergySignApiManager.getApi().getEnergyCount(""+ IUserInfoHolder.userInfo.getUid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object result) {
                        handleEnergyCount((EnergyCountEntity) result);
                    }

                    public void handleEnergyCount(EnergyCountEntity result) {

                        if (result != null) {
                            // A null result is ignored; otherwise the available amount is
                            // formatted with Transformation.getPriceStr before display.
                            viewInterface().setEnergyCount(Transformation.getPriceStr(result.available));
                        }

                    }
                }));
    }

    private void loadActivityBanner(){
        addDisposable(EnergySignApiManager.getApi()
                .getEnergyActivity("https://activity.example/activity/action/info/coin/list",""+ IUserInfoHolder.userInfo.getUid(),1)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object result) {
                        handleActivityBanner((List<MotorActEntity>) result);
                    }

                    public void handleActivityBanner(final List<MotorActEntity> result) {

                        // Null or empty lists leave the banner area as it was.
                        if (!Check.isListNullOrEmpty(result)) {
                            viewInterface().setActivityBanner(result);
                        }

                    }
                }));
    }

    private void loadGameList() {
        addDisposable(EnergySignApiManager.getApi().getGameList(8)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object result) {
                        handleGameList((List<BannerEntity>) result);
                    }

                    public void handleGameList(final List<BannerEntity> result) {

                        if (!Check.isListNullOrEmpty(result) && view != null) {
                            // One game is shown as a single banner; two or more go to the game
                            // list; an empty or null list shows nothing.
                            if (result.size() == 1) {
                                view.setSingleBanner(result.get(0));
                            } else {
                                view.setGameList(result);
                            }

                        }

                    }
                }));
    }


    /**
     * 这里处理任务的跳转。
     */
    @Override
    public void doMissionAction(String action) {
        // Null or empty actions are ignored before reaching the navigation delegate.
        if (TextUtils.isEmpty(action)) return;

        if (navigateDelegate!=null) navigateDelegate.navigate(action);
    }


    @Override
    public void addEnergyByMissionGet(int data) {
        if (view!=null){
            view.addEnergy(data);
        }
    }

    @Override
    public void headerAdapterNotifyChanged() {
        if (view!=null){
            view.headerAdapterNotifyChanged();
        }
    }

    /**
     * Returns null until a sign check has succeeded.
     */
    @Nullable
    public CheckSignResBean getCheckSignResBean() {
        return signCheckResult;
    }
}
