/*
 * Shows today's check-in prompt, fetches the server's supplement text for the day as soon as the
 * views are built, and posts the check-in when the confirm area is tapped. While the post is in
 * flight, setLoading locks confirm and cancellation and swaps the label for a spinner. Failure
 * unlocks them for a retry; success unlocks them, dismisses the dialog and hands the day and the
 * server's reward text to IBridge. The lookup subscription is kept so that dismissing stops its
 * result from reaching the views.
 */
package com.ralrarix.motorfans.mine.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.mine.api.EnergySignApiManager;
import com.ralrarix.motorfans.mine.vovh.SignDayVO2Impl;
import com.ralrarix.motorfans.mine.vovh.SignSuccessData;
import com.ralrarix.motorfans.mine.vovh.SignSupplyInfo;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import io.reactivex.disposables.Disposable;

/**
 * 今日签到的弹窗
 */
public class SignTodayDialog extends Dialog {

    private String tip;

    /**
     * Day being checked in; its getToday value is sent as weekDate to both requests, so it must be
     * non-null before onCreate runs.
     */
    private SignDayVO2Impl signDay;

    private IBridge bridge;

    /**
     * Subscription of the supply info lookup, disposed in dismiss.
     */
    private Disposable disposable;

    /**
     * Cancelable with no cancel listener, so the back key closes the dialog unless setLoading has
     * turned cancellation off.
     */
    public SignTodayDialog(@NonNull Context context, SignDayVO2Impl signDay, String tip, IBridge bridge) {
        this(context, true, null);
        this.signDay = signDay;
        this.tip = tip;
        this.bridge = bridge;
    }

    public SignTodayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SignTodayDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_today_sign);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_tip)).setText(tip);

        // Started after tv_tip already holds the caller's tip, so that tip stays on screen if the
        // lookup fails or has not yet returned.
        loadSupplyInfo();

        findViewById(R.id.view_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();
                signToday();
            }
        });
    }


    /**
     * 弹出对话框
     */
    public void showDialog() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.centerDialogWindowAnim);
        //设置窗口位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        //设置窗口透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        show();
    }

    @Override
    public void dismiss() {
        // Stops a still-running supply lookup so its onSuccess does not write into the views of a
        // dismissed dialog.
        if (null != disposable && !disposable.isDisposed()) disposable.dispose();
        super.dismiss();
    }

    private void startLoading() {
        setLoading(true);
    }

    public void cancelLoading() {
        setLoading(false);
    }

    /**
     * Both the request path and cancelLoading go through here. true makes confirm unclickable,
     * blocks back-key cancel, hides tv_know and shows progress_bar; false reverses all four.
     */
    private void setLoading(boolean loading) {
        findViewById(R.id.view_confirm).setClickable(!loading);
        setCancelable(!loading);
        findViewById(R.id.tv_know).setVisibility(loading ? View.GONE : View.VISIBLE);
        findViewById(R.id.progress_bar).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void loadSupplyInfo() {
        disposable = EnergySignApiManager.getApi().getSupplyInfo(
                IUserInfoHolder.userInfo.getUid(), signDay.getToday()
        ).compose(RxSchedulers.<SignSupplyInfo>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<SignSupplyInfo>() {
                    @Override
                    public void onSuccess(SignSupplyInfo data) {
                        showSupplyInfo(data);
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        // Returns true for any failure code; a failed lookup never reaches
                        // onSuccess, so tv_tip keeps the caller's tip.
                        return true;
                    }
                });
    }

    private void showSupplyInfo(SignSupplyInfo data) {
        TextView textView = findViewById(R.id.tv_tip);
        if (textView != null) {
            // Replaces the caller's tip with the server's supplement text.
            textView.setText(data.getSupContent());
        }
    }

    @SuppressLint("CheckResult")
    private void signToday() {
        EnergySignApiManager.getApi().signOneDay(
                IUserInfoHolder.userInfo.getUid(), signDay.getToday()
        ).compose(RxSchedulers.<SignSuccessData>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<SignSuccessData>() {
                    @Override
                    public void onSuccess(SignSuccessData data) {
                        handleSignSuccess(data);
                    }

                    @Override
                    public void onFailure(RetrofitException throwable) {
                        super.onFailure(throwable);
                        // Unlocks the confirm area after the base class has handled the failure,
                        // so the user can tap again.
                        cancelLoading();
                    }
                });
    }

    private void handleSignSuccess(SignSuccessData data) {
        // Loading is cleared before dismiss; then the bridge, which may be null, receives the day
        // and data.getContentDesc() as the reward tip.
        cancelLoading();
        dismiss();
        if (null != bridge) {
            bridge.onSignSuccess(signDay, data.getContentDesc());
        }
    }

    /**
     * Callback for a successful check-in; rewardTip is the server's content description.
     */
    public interface IBridge {
        void onSignSuccess(SignDayVO2Impl signDay, String rewardTip);
    }
}
