/*
 * Shows a third-party splash ad and then opens the main page. A 2500 ms timer leads to the main
 * page if no ad arrives; a received ad cancels that timer, and a failed ad goes on at once. When
 * the ad is closed or clicked, adFinished is set, but navigation waits until the activity is also
 * resumed, so a click that leaves the app returns to the main page only once the user comes back.
 * navigateToMain clears the resumed flag and stops the timer, so later callbacks cannot open the
 * main page again.
 */
package com.ralrarix.motorfans.modules.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ThirdPartyAdActivity extends CommonActivity {


    public static void newInstance(Context context){
        // Starts the screen with a plain intent and no extras.
        context.startActivity(new Intent(context, ThirdPartyAdActivity.class));
    }

    @BindView(R.id.view_root)FrameLayout mViewRoot;
    @BindView(R.id.image_icon)ImageView mImageIcon;

    private ADMobGenSplashView splashView;
    private Disposable delayDisposable;
    /**
     * True only between onResume and onPause, and cleared when the screen navigates away.
     */
    private boolean resumed = false;
    /**
     * Set by a click or close of the ad; with resumed it decides whether navigateIfReady proceeds.
     */
    private boolean adFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // splashView must already be set by initView at this point, or this call fails with a null
        // reference.
        splashView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Covers the return after an ad click: adFinished is already true, so the main page opens
        // as soon as the screen is visible again.
        navigateIfReady();
    }

    @Override
    protected void onPause() {
        // Cleared before the superclass call, so an ad close that arrives while the screen is
        // hidden waits for the next resume.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both may still be null if the screen closes before they were created, hence the checks.
        if(splashView!=null){splashView.destroy();}
        if(delayDisposable!=null){delayDisposable.dispose();}
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Empty
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_third_party_ad;
    }

    /**
     * 仅在页面可见且广告已结束时跳转到首页
     */
    private void navigateIfReady(){
        if(resumed && adFinished){
            navigateToMain();
        }
    }

    private void navigateToMain(){
        resumed = false;
        // The fallback timer is cancelled too, so it can't start the main page again.
        if(delayDisposable!=null){delayDisposable.dispose();}
        MTMainActivity.newInstance(this);
        finish();
    }

    @Override
    protected void initView() {
        splashView = new ADMobGenSplashView(this,0.75);
        splashView.setListener(new ADMobGenSplashAdListener() {
            @Override
            public void onADExposure() {
                L.d(TAG,"广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onADFailed(String error) {
                L.d(TAG,"广告获取失败了 ::::: "+error);
                // Goes to the main page at once, even while the screen is not resumed.
                navigateToMain();
            }

            @Override
            public void onADReceiv() {
                mImageIcon.setVisibility(View.VISIBLE);
                // Stops the fallback timer so a shown ad is not cut short after 2500 ms.
                if(delayDisposable!=null && !delayDisposable.isDisposed()){delayDisposable.dispose();}
                L.d(TAG,"广告获取成功了 ::::: ");
            }

            @Override
            public void onADClick() {
                L.d(TAG,"广告被点击了 ::::: ");
                MotorLogManager.track("A_10065000904",Pair.create("tag","启动页"));
                // No navigation here, because the click may have left the app; onResume finishes
                // the step on return.
                adFinished = true;
            }

            @Override
            public void onAdClose() {
                L.d(TAG,"广告被关闭了 ::::: ");
                adFinished = true;
                navigateIfReady();
            }

        });
        mViewRoot.addView(splashView);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fallback timer: if no ad is received within 2500 ms, go to the main page. It is disposed
        // in onADReceiv, on navigating and in onDestroy.
        delayDisposable = Observable.just(0)
                .delay(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>(){
                    @Override
                    public void accept(Integer integer) throws Exception {
                        onDelayFinished(integer);
                    }

                    public void onDelayFinished(Integer integer){
                        navigateToMain();
                    }
                });
    }

    @Override
    public void initPresenter() {
    }
}
