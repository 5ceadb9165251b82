/*
 * Avatar item that fades in, then slides right, then snaps back and tells a listener that the run
 * ended, so a caller can chain several items. Construction inflates the layout, binds the gender
 * avatar and the icon, and builds one animation set that is reused for every run. setData fills
 * the views and startAnimation plays the set. The set's end listener calls resetAnimation, which
 * notifies the reset listener and plays a very short reverse. removeAnimation cancels the set and
 * detaches that listener.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;

public class UserAnimItemView extends FrameLayout {
    @BindView(R.id.iv_left)
    MotorGenderView vIV;

    @BindView(R.id.iv_icon)
    ImageView mImageIcon;

    AnimatorSet animatorSet;
    AnimatorListenerAdapter animatorListener;
    OnAnimationResetEndListener resetEndListener;

    public UserAnimItemView(@NonNull Context context) {
        this(context, null);
    }

    public UserAnimItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAnimItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAnimators();
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.app_widget_user_item, this);
        ButterKnife.bind(this);
    }

    private void initAnimators() {
        ObjectAnimator avtarObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        avtarObjectAnimator.setDuration(1500);

        // resetAnimation moves the view back by the same Utility.dip2px(27) offset.
        ObjectAnimator subTitleFadeOutAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, Utility.dip2px(27));
        subTitleFadeOutAnimator.setDuration(500);

        if (animatorSet == null)
            animatorSet = new AnimatorSet();

        // The fade (1500 ms) plays first and the slide (500 ms) starts only after it ends, so one
        // run lasts about 2000 ms.
        animatorSet.play(subTitleFadeOutAnimator).after(avtarObjectAnimator);

        animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each finished run returns the view to alpha 0 and offset 0, which lets
                // startAnimation replay the same set.
                resetAnimation();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The view is made visible only when a run starts, so a caller may keep it hidden
                // until then.
                setVisibility(VISIBLE);
            }
        };

        animatorSet.addListener(animatorListener);
    }

    public void setData(RindingUserEntity item) {
        this.vIV.setData(item.gender, item.avatar);

        this.mImageIcon.setVisibility(item.isRegionalKnight()
                ? View.VISIBLE
                : View.GONE);
    }

    public void startAnimation() {
        animatorSet.start();
    }

    public void resetAnimation(){
        ObjectAnimator avtarObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);

        ObjectAnimator subTitleFadeOutAnimator = ObjectAnimator.ofFloat(this, "translationX", Utility.dip2px(27), 0f);

        // The listener is told before the reverse animation starts, not after it finishes.
        if (resetEndListener != null) {
            resetEndListener.onSingleAnimationEnd();
        }

        AnimatorSet resetAnimatorSet=new AnimatorSet();

        resetAnimatorSet.play(subTitleFadeOutAnimator).after(avtarObjectAnimator);
        // A duration set on the AnimatorSet overrides each child's, so both reverse steps take 10
        // ms, about 20 ms in all.
        resetAnimatorSet.setDuration(10);
        resetAnimatorSet.start();

    }

    /**
     * Cancelling while the listener is still attached lets a running set finish through
     * onAnimationEnd once more. After that, starting the set no longer shows the view or resets
     * it.
     */
    public void removeAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.removeListener(animatorListener);
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void addOnAnimationResetEndListener(OnAnimationResetEndListener onAnimationResetEndListener) {
        this.resetEndListener = onAnimationResetEndListener;
    }

    public interface OnAnimationResetEndListener {
        void onSingleAnimationEnd();
    }
}
