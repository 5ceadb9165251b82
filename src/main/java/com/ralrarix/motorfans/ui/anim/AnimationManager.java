/*
 * Static helper that builds, configures and starts an ObjectAnimator for an int property in one
 * call; the private constructor keeps it from being instantiated.
 */
package com.ralrarix.motorfans.ui.anim;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.support.annotation.Nullable;

/**
 * 属性动画的简便入口
 */
public class AnimationManager {

    private AnimationManager() {
    }

    /**
     * 让 target 的 int 属性(如 "backgroundColor")按 values 依次变化
     *
     * @param startDelay 延迟开始，毫秒
     * @param duration   时长，毫秒
     * @param evaluator  插值方式，颜色用 ArgbEvaluator；null 为按整数插值
     */
    public static void animate(Object target, String propertyName, long startDelay, long duration,
                               @Nullable TypeEvaluator evaluator, @Nullable AnimatorListenerAdapter listener,
                               int... values) {
        // ofInt interpolates plain integers unless an evaluator replaces it, so a packed colour
        // needs ArgbEvaluator to blend channel by channel.
        ObjectAnimator animator = ObjectAnimator.ofInt(target, propertyName, values);
        if (evaluator != null) {
            animator.setEvaluator(evaluator);
        }
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        // Every setting above is applied before start, so the delay, duration and listener all
        // take effect for this run.
        animator.start();
    }
}
