/*
 * Shows the make-up check-in prompt for a day along with the number of remaining make-up cards,
 * and fetches the server's supplement text for that day. When confirm is tapped and at least one
 * card remains, it posts the make-up check-in through signOneDay with the day's date, the same
 * endpoint today's check-in uses. Loading locks confirm and cancellation until the request fails
 * or succeeds. Success dismisses the dialog and hands the day and the server's reward text to
 * IBridge.onSupplySuccess.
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
import com.zenderen.android.util.CenterToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.mine.api.EnergySignApiManager;
import com.ralrarix.motorfans.mine.vovh.SignDayVO2Impl;
import com.ralrarix.motorfans.mine.vovh.SignSuccessData;
import com.ralrarix.motorfans.mine.vovh.SignSupplyInfo;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import io.reactivex.disposables.Disposable;

/**
 * 补签的弹窗
 */
public class SupplyActionDialog extends Dialog {

    private String tip;

    private SignDayVO2Impl signDay;

    /**
     * Remaining make-up cards as given by the caller; it is only displayed and checked before
     * posting, and is never decremented here.
     */
    private int supplyCount;

    private IBridge bridge;

    private Disposable disposable;

    /**
     * Cancelable with no cancel listener; signDay must be non-null because initViews sends
     * signDay.getToday() as weekDate.
     */
    public SupplyActionDialog(@NonNull Context context, SignDayVO2Impl signDay, String tip, int count, IBridge bridge) {
        this(context, true, null);
        this.signDay = signDay;
        this.tip = tip;
        this.supplyCount = count;
        this.bridge = bridge;
    }

    public SupplyActionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SupplyActionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_supply);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_tip)).setText(tip);
        TextView tvSup = findViewById(R.id.tv_supply);

        // Started after tv_tip holds the caller's tip, so that text remains if the lookup fails.
        loadSupplyInfo();

        // With a count of 2 this reads 剩余2张补签卡; %1$s formats the int through its string form.
        tvSup.setText(String.format("剩余%1$s张补签卡", supplyCount));

        findViewById(R.id.view_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked before the card check, so it is logged even when no card is
                // left.
                MotorLogManager.track("A_501270588");
                // A zero or negative count shows a toast and returns before loading starts, so no
                // request is sent and confirm stays clickable.
                if (supplyCount < 1) {
                    CenterToast.showToast("没有补签次数，无法补签！");
                    return;
                }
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
        // Disposes the supply lookup if it is still running, so its result is not applied after
        // dismissal.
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
     * true makes confirm unclickable, turns off back-key cancel, hides tv_know and shows
     * progress_bar; false restores all four.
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
                        // Returns true for every failure code; on failure onSuccess never runs, so
                        // tv_tip keeps the caller's tip.
                        return true;
                    }
                });
    }

    private void showSupplyInfo(SignSupplyInfo data) {
        TextView textView = findViewById(R.id.tv_tip);
        if (textView != null) {
            textView.setText(data.getSupContent());
        }
    }

    @SuppressLint("CheckResult")
    private void signToday() {
        // Sends signDay.getToday() as weekDate to the same check-in endpoint SignTodayDialog uses;
        // the server response decides success or failure.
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
                        // Unlocks confirm and cancellation after the base handling, so the user
                        // can retry.
                        cancelLoading();
                    }
                });
    }

    private void handleSignSuccess(SignSuccessData data) {
        // Clears loading and dismisses, then notifies the bridge if one was given, passing the
        // server's content description as the reward tip.
        cancelLoading();
        dismiss();
        if (null != bridge) {
            bridge.onSupplySuccess(signDay, data.getContentDesc());
        }
    }

    public interface IBridge {
        void onSupplySuccess(SignDayVO2Impl signDay, String rewardTip);
    }
}
