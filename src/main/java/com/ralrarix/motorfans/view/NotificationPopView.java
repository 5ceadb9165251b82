/*
 * Shows a push message as a heads-up banner over an activity. setPushData fills the title, text
 * and icon, starts a 5-second timer, and adds the banner to the activity's decor view. The banner
 * leaves through dismiss() in three ways. It times out; it is tapped, which opens
 * MotorPushActivity with the push as JSON and updates the message status; or it is flung left,
 * right or up, which animates it away first. dismiss() notifies the listener, stops the timer and
 * detaches the view. The tap handler reads the pushData stored by setPushData, so setPushData must
 * come first.
 */
package com.ralrarix.motorfans.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.ScreenUtil;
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

public class NotificationPopView extends FrameLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;

    /**
     * Disposed in dismiss, so a tap or swipe dismissal is not followed by a second dismiss from
     * the timer.
     */
    private Disposable timerDisposable;

    /**
     * Set only through the two-argument constructor and may be null.
     */
    private DismissListener dismissListener;

    /**
     * Set once: later setPushData calls return early, so a banner shows one push only.
     */
    private PushResultEntity pushData;

    private final String TAG ="NotificationPopView";

    public NotificationPopView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public NotificationPopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NotificationPopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NotificationPopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public NotificationPopView(@NonNull Context context, @Nullable DismissListener dismissListener) {
        this(context);
        this.dismissListener = dismissListener;
    }

    private void initViews(){
        // The top padding equals the status bar height, so when the banner sits in the decor view
        // its content starts below the status bar.
        setPadding(0, ScreenUtil.getStatusBarHeight(getContext()),0,0);
        LayoutInflater.from(getContext()).inflate(R.layout.app_head_up_push_view,this);
        iconView = findViewById(R.id.img_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);

        setClickable(true);

        setOnTouchListener(new OnTouchListener() {
            // One detector per banner keeps gesture state across events. onTouch returns true for
            // every event, so all touches on the banner are consumed here and taps and flings are
            // recognized only by the detector.
            GestureDetector detector = new GestureDetector(getContext(), gestureListener);

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Order: listener, then timer, then detach. A repeated call notifies the listener again, since
     * only the removal is guarded by the parent check.
     */
    public void dismiss() {
        if (dismissListener != null) dismissListener.onDismiss(this);

            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }

        if (getParent() != null) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(NotificationPopView.this);
        }
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // A fling needs over 120 px of travel and over 200 px/s of speed on the axis checked.
        private static final int SWIPE_DISTANCE = 120;
        private static final int SWIPE_VELOCITY = 200;
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // This fires only once a double tap is ruled out. The current user id is sent as a
            // string with the push's notify id and type.
            MotorPushActivity.newInstance(getContext(),GsonUtil.toJson(pushData));
            UpdateMsgStatusController.getInstance().updateMsgStatus(IUserInfoHolder.userInfo.getUid()+"",pushData.getNotifyId(),pushData.getNotifyType());
            dismiss();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Checked in order: left, right, up. Example: e1.x=300, e2.x=100, vx=-900 gives 200 >
            // 120 and 900 > 200, so the banner slides left. Downward or slow flings fall through
            // to super.
            if (e1.getX()-e2.getX()>SWIPE_DISTANCE && Math.abs(velocityX)>SWIPE_VELOCITY) {
                //right to left
                L.d(TAG,"swipe right to left");
                // A negative width slides the banner off the left edge; a positive one slides it
                // off the right.
                swipeDismissHorizontal(-getWidth());
                return true;
            } else if (e2.getX()-e1.getX()>SWIPE_DISTANCE && Math.abs(velocityX)>SWIPE_VELOCITY) {
                //left to right
                L.d(TAG,"swipe left to right");
                swipeDismissHorizontal(getWidth());
                return true;
            } else if (e1.getY()-e2.getY()>SWIPE_DISTANCE && Math.abs(velocityY)>SWIPE_VELOCITY) {
                //bottom to top
                L.d(TAG,"bottom to top");
                swipeDismissVertical();
                return true;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    /**
     * content fills the title view and contentDesc the text view. In Glide, the placeholder shows
     * while loading, fallback covers a null URL, and error covers a failed load. The image is
     * cropped, then its corners rounded by 16 px.
     */
    public void setPushData(@NonNull PushResultEntity pushData, @NonNull Activity activity) {
        if(this.pushData!=null) return;
        this.pushData = pushData;
        titleView.setText(CommonUtil.isNull(this.pushData.content));
        contentView.setText(CommonUtil.isNull(this.pushData.contentDesc));
        GlideApp.with(iconView)
                .load(this.pushData.getImgUrl())
                .placeholder(R.drawable.ic_notification)
                .fallback(R.drawable.ic_notification)
                .error(R.drawable.ic_notification)
                .transforms(new CenterCrop(),new RoundedCorners(16))
                .into(iconView);

        // Flowable.timer emits a single value after 5 s, off the main thread. observeOn moves it
        // to the main thread because dismiss touches views. The timer starts before the view is
        // attached.
        timerDisposable = Flowable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber() {
                    @Override
                    public void onNext(Object aLong) {
                        dismissOnTimeout((Long) aLong);
                    }

                    private void dismissOnTimeout(Long aLong) {
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        //do nothing
                    }

                    @Override
                    public void onComplete() {
                        //do nothing
                    }
                });

        // The decor view is a FrameLayout, so the banner lands at the top, full width and as tall
        // as its content, above the activity's content.
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, params);
    }


    /**
     * Slides and fades together over 300 ms. dismiss runs only when the animation ends, so the
     * view stays attached while it moves.
     */
    private void swipeDismissHorizontal(int distanceX) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(NotificationPopView.this,
                View.TRANSLATION_X, 0, distanceX);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(NotificationPopView.this,
                View.ALPHA, 1, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setTarget(NotificationPopView.this);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        });
        animatorSet.playTogether(anim1, anim2);
        animatorSet.start();
    }

    /**
     * Same as the horizontal version but slides up by the view's own height, naming the property
     * by string.
     */
    public void swipeDismissVertical() {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(NotificationPopView.this,
                "translationY", 0, -getHeight());
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(NotificationPopView.this,
                View.ALPHA, 1, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setTarget(NotificationPopView.this);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        });
        animatorSet.playTogether(anim1, anim2);
        animatorSet.start();
    }





    public interface DismissListener{
        /**
         * Receives the banner before it is detached.
         */
        void onDismiss(NotificationPopView popView);
    }
}
