/*
 * Heads-up popup for one push message. setData stores the entity, fills the title, description and
 * a rounded icon, starts a five-second auto-dismiss timer, and refreshes the window. Touches go to
 * a gesture detector: a single tap opens the message screen and reports its status, and a fast
 * enough left, right or upward fling slides the content away before closing. Every path ends in
 * dismiss, which disposes the pending timer through disposableHelper.
 */
package com.ralrarix.motorfans.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.framework.BasePopupWindow;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.RxDisposableHelper;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.data.push.entity.PushResultEntity;
import com.ralrarix.motorfans.data.push.helper.UpdateMsgStatusController;
import com.ralrarix.motorfans.message.MotorPushActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

public class NotificationPopWin extends BasePopupWindow {
    private static final String TAG = "NotificationPopWin";

    @BindView(R.id.layout_root) RelativeLayout layoutRoot;
    @BindView(R.id.img_icon) ImageView imgIcon;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_content) TextView tvContent;

    /**
     * The tap handler serializes this and reads its ids, so it must be set before the window can
     * be tapped.
     */
    PushResultEntity pushResult;

    /**
     * Kept so a new setData can dispose the old timer before starting another.
     */
    Disposable timerDisposable;

    public NotificationPopWin(Context context) {
        super(context, null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * pushResult is stored first because initView and initData both read it, and update runs after
     * both.
     */
    public void setData(PushResultEntity pushResultEntity){
        pushResult = pushResultEntity;
        initView();
        initData();
        update();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_head_up_push_view;
    }

    @Override
    public void initView() {
        // Until setData supplies an entity, the views keep whatever they already show.
        if (pushResult == null) {
            return;
        }
        //消息标题
        tvTitle.setText(CommonUtil.isNull(pushResult.content));
        //消息描述
        tvContent.setText(CommonUtil.isNull(pushResult.contentDesc));
        // Placeholder, fallback and error share one icon, so a loading, null or failed URL still
        // shows an image, which is centre-cropped and then rounded with radius 16.
        GlideApp.with(imgIcon)
                .load(pushResult.getImgUrl())
                .placeholder(R.drawable.ic_notification)
                .fallback(R.drawable.ic_notification)
                .error(R.drawable.ic_notification)
                .transforms(new CenterCrop(), new RoundedCorners(16))
                .into(imgIcon);
    }

    /**
     * 手势滑动监听
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        // These are compared against the raw fling distance in pixels and the velocity in pixels
        // per second.
        private static final int SWIPE_DISTANCE_THRESHOLD = 120;//滑动的距离
        private static final int SWIPE_VELOCITY_THRESHOLD = 200;//滑动的速度

        //单击消息进入详情
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The status report sends the user id as a string along with the message's notify id
            // and type, and then the popup closes.
            MotorPushActivity.newInstance(getContext(), GsonUtil.toJson(pushResult));

            UpdateMsgStatusController.getInstance().updateMsgStatus(IUserInfoHolder.userInfo.getUid() + "",
                    pushResult.getNotifyId(), pushResult.getNotifyType());

            dismiss();

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            //从右到左滑动
            if ((e1.getX() - e2.getX() > SWIPE_DISTANCE_THRESHOLD)
                    && (Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)) {
                L.d(TAG,"swipe right to left");
                slideOutHorizontally(-contentView.getWidth());
                return true;
            }
            //从左到右滑动
            if ((e2.getX() - e1.getX() > SWIPE_DISTANCE_THRESHOLD)
                    && (Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)) {
                L.d(TAG,"swipe left to right");
                slideOutHorizontally(contentView.getWidth());
                return true;
            }
            //从下到上滑动
            if ((e1.getY() - e2.getY() > SWIPE_DISTANCE_THRESHOLD)
                    && (Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD)) {
                L.d(TAG,"bottom to top");
                slideOutVertically(-contentView.getHeight());
                return true;
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    /**
     * Created during field initialization, after the superclass constructor, using the listener
     * above.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);

    RxDisposableHelper disposableHelper = new RxDisposableHelper();

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListener() {

        contentView.setOnTouchListener(new View.OnTouchListener() {
            float startX = 0;
            float startY = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event is consumed whatever the detector returns, so the content view keeps
                // getting the full gesture sequence the detector needs.
                if (!gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                return true;
            }
        });


    }

    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        // 父类构造期间字段尚未初始化，此时跳过
        if (disposableHelper == null || pushResult == null) {
            return;
        }

        // Restarts the countdown instead of leaving two timers running when setData is called
        // again.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // Emits once after five seconds, on the main thread, since dismiss touches the window.
        timerDisposable = Flowable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        dismissOnTimer((Long) o);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    public void dismissOnTimer(Long aLong) {
                        dismiss();
                    }
                });

        // Held by the helper so dismiss can cancel it along with anything else the helper holds.
        disposableHelper.addDisposable(timerDisposable);
    }

    @Override
    public void dismiss() {
        // Disposing first keeps the timer from calling dismiss again after the window has closed.
        if (disposableHelper != null) {
            disposableHelper.dispose();
        }
        super.dismiss();

    }

    private void slideOutHorizontally(final int deltaX) {
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, 0, deltaX);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setTarget(contentView);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Subtracting deltaX brings the translation back to 0 and alpha is restored, so
                // the content starts from rest next time; for example, -1080 - (-1080) = 0.
                contentView.setTranslationX(contentView.getTranslationX() - deltaX);
                contentView.setAlpha(1);
                dismiss();
            }
        });
        animatorSet.playTogether(translationXAnimator, alphaAnimator);
        animatorSet.start();
    }

    private void slideOutVertically(final int deltaY) {
        // Same steps as slideOutHorizontally on the vertical axis; only upward flings reach here,
        // with a negative height.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(contentView, "translationY", 0f, deltaY);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setTarget(contentView);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                contentView.setTranslationY(contentView.getTranslationY() - deltaY);
                contentView.setAlpha(1);
                dismiss();
            }
        });
        animatorSet.playTogether(translationYAnimator, alphaAnimator);
        animatorSet.start();
    }

}
