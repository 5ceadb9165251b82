/*
 * Drives the motor configuration screen. It fetches the config list from the carport API on an IO
 * scheduler, hands the first entry to the view, and tracks in-progress edits in a map keyed by
 * config name. Rows report edits through maybeChange, and cancel and submit both scan the map for
 * items whose temporary value differs from the stored one. Cancelling asks for confirmation only
 * when such a difference exists. Submitting sends just the differing items with the user's uid and
 * token, and clears the map on success, as does each successful reload.
 */
package com.ralrarix.motorfans.modules.carbarn.config;

import android.view.View;

import com.zenderen.android.http.ApiParam;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorConfigEntity;
import com.ralrarix.motorfans.modules.carbarn.config.vh.MotorConfigItemVO2;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.util.Check;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MotorConfigPresenter extends BasePresenter<Contract.View> implements Contract.Presenter {

    // 待提交的修改项，以配置名为键
    private final Map<String, MotorConfigItemVO2> pendingChanges = new HashMap<>();

    public MotorConfigPresenter(Contract.View view) {
        super(view);
    }


    @Override
    public void try2CancelModify() {
        // Returns early when no view is attached, since every branch ends in a view call.
        if (null == this.view) return;

        if (pendingChanges.isEmpty()) {
            cancelModify();
            this.view.asNormalMode();
            return;
        }

        // An entry counts as an edit only when its temporary value differs from the stored one; a
        // row opened and left at "5" against a stored "5" does not bring up the dialog.
        boolean hasModify = false;
        Set<String> changeSet = pendingChanges.keySet();
        for (String name : changeSet) {
            MotorConfigItemVO2 one = pendingChanges.get(name);
            if (null != one) {
                if (!CommonUtil.equals(one.getConfigValue(), one.getModifiedTmpValue())) {
                    hasModify = true;
                    break;
                }
            }
        }

        if (!hasModify) {
            cancelModify();
            this.view.asNormalMode();
            return;
        }

        // The negative choice only closes the dialog and keeps edit mode; the positive choice
        // discards the map and returns the view to normal mode.
        CommonDialog dialog = new CommonDialog(view.getAttachedContext(), "已有编辑内容，是否取消？", "否", "是",
            new CommonDialog.OnNegativeClickedListener() {
                @Override
                public void onNegativeClicked(CommonDialog dialog, View v) {
                    dialog.dismiss();
                }
            },
            new CommonDialog.OnPositiveClickedListener() {
                @Override
                public void onPositiveClicked(CommonDialog dialog, View v) {
                    // Re-checked because the view may have been detached while the dialog was
                    // showing.
                    if (null == view) return;
                    cancelModify();
                    view.asNormalMode();
                }
            });

        this.view.showDialog(dialog);
    }

    @Override
    public void fetchMotorConfig(String motorId, OnRetryClickListener listener) {
        addDisposable(CarportApiManager
            .getApi()
            .getMotorConfigs(motorId)
            .compose(RxSchedulers.<List<MotorConfigEntity>>applyFlowableIo())
            .subscribeWith(new MotorConfigListSubscriber(listener))

        );
    }

    @Override
    public void maybeChange(MotorConfigItemVO2 VO2) {
        // Null is ignored. A later report for the same config name replaces the earlier one, so
        // the map holds one entry per name and the latest object wins.
        if (null == VO2) return;
        final String key = VO2.getConfigName();
        pendingChanges.put(key, VO2);
    }

    @Override
    public void cancelModify() {
        pendingChanges.clear();
    }

    @Override
    public void trySubmitModify(int motorId) {
        // An empty map means nothing was touched, so the user gets a toast and no request is sent.
        if (pendingChanges.isEmpty()) {
            OrangeToast.showToast("请纠错后提交");
            return;
        }

        Set<String> changeSet = pendingChanges.keySet();
        // Collects one "name:value" string per differing entry; a row "Seat height" changed from
        // "780" to "790" adds "Seat height:790".
        ApiParam.MultiValue values = new ApiParam.MultiValue("#");

        for (String name : changeSet) {
            MotorConfigItemVO2 one = pendingChanges.get(name);
            if (null != one) {
                if (!CommonUtil.equals(one.getConfigValue(), one.getModifiedTmpValue())) {
                    values.addValue(one.getConfigName() + ":" + one.getModifiedTmpValue());
                }
            }
        }

        // Reads the uid and token from the static user info at call time.
        addDisposable(CarportApiManager
            .getApi()
            .modifyMotorConfig(IUserInfoHolder.userInfo.getUid(),
                IUserInfoHolder.userInfo.getToken(),
                values.toString(), motorId)
            .compose(RxSchedulers.applyFlowableIo())
            .subscribeWith(new CommonRetrofitSubscriber() {
                @Override
                public void onSuccess(Object strings) {
                    handleSubmitSuccess((String) strings);
                }

                public void handleSubmitSuccess(String s) {
                    super.onSuccess(s);
                    // Clearing after success keeps a later cancel from offering to discard edits
                    // that are already saved.
                    pendingChanges.clear();
                    OrangeToast.showToast("提交成功");
                    if (null != view) {
                        view.dismissLoadingDialog();
                        view.asNormalMode();
                    }
                }

                @Override
                protected void onFailureCode(int code, Result result) {
                    super.onFailureCode(code, result);
                    // On failure the map is kept, so submit can be retried without re-entering the
                    // edits.
                    if (null != view) view.dismissLoadingDialog();
                }
            }));
    }


    /**
     * Subscriber for the config fetch. It switches the view to loading on start and routes empty
     * results and errors to the empty and error views, hiding navigation in each case.
     */
    class MotorConfigListSubscriber extends PaginationRetrofitSubscriber3 {

        @Override
        public void onSuccess(Object motorConfigEntities) {
            handleConfigs((List<MotorConfigEntity>) motorConfigEntities);
        }

        MotorConfigListSubscriber(OnRetryClickListener listener) {
            super(1, listener);
        }

        @Override
        protected void onStart() {
            super.onStart();
            if (null != view) {
                view.hideNavigation();
                view.showLoadingView();
            }
        }

        public void handleConfigs(List<MotorConfigEntity> entities) {
            if (null == view) return;
            // Only the first entity is displayed. A null first element is handled like an empty
            // result and returns before the map is cleared.
            if(!Check.isListNullOrEmpty(entities)){
                MotorConfigEntity first = entities.get(0);
                if(null==first){
                    onAlwaysEmpty();
                    return;
                }
                view.dismissStateView();
                view.displayConfig(first);
            }

            // Pending edits are dropped on every load that reaches this point, including an empty
            // list, before the base class handles the result.
            pendingChanges.clear();
            super.onSuccess(entities);
        }

        @Override
        protected void onAlwaysEmpty() {
            if (null == view) return;
            view.hideNavigation();
            view.showEmptyView();
        }

        @Override
        protected void dispatchRetryListener(OnRetryClickListener listener) {
            if (null == view) return;
            view.hideNavigation();
            view.showErrorView(listener);
        }
    }
}
