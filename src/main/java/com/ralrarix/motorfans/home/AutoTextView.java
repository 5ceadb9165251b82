/*
 * Vertical ticker that cycles through a list of topics in a TextSwitcher. setResources copies the
 * topics in; startLoop starts an RxJava timer whose ticks call showNextView, which wraps the
 * index, binds the topic into the hidden child and flips it in with a 3D FlipAnimation. stopLoop
 * disposes the timer, and the looping flag keeps a second startLoop from stacking timers. Taps on
 * either child report the topic at currentIndex to the custom OnClickListener; previous and next
 * only swap which animation pair the switcher uses.
 */
package com.ralrarix.motorfans.home;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context context;

    /**
     * Index into topics of the entry last bound; it is also read on tap to pick the topic handed
     * to the listener.
     */
    private int currentIndex = 0;

    /**
     * Seconds between ticks; it is read only inside startLoop, so a new value takes effect on the
     * next start.
     */
    private long intervalSeconds = 5;

    private List<TopicEntity> topics = new ArrayList<>();

    private OnClickListener clickListener;

    /**
     * Live timer subscription while looping; stopLoop disposes it and sets it to null.
     */
    Disposable loopDisposable;

    /**
     * 标示循环是否开启
     */
    private boolean looping;

    private Animation nextInAnimation;

    private Animation nextOutAnimation;

    private Animation prevInAnimation;

    private Animation prevOutAnimation;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAnimations();
    }

    /**
     * setFactory makes the switcher call makeView for its two children, so context must already be
     * assigned, which the constructor does first.
     */
    private void initAnimations() {
        setFactory(this);
        // The next pair uses 0 to 0 degrees, so it only slides; the previous pair also rotates 90
        // to 0 on entry and 0 to -90 on exit, moving the other way.
        nextInAnimation = createAnimation(0, 0, true, true);
        nextOutAnimation = createAnimation(0, 0, false, true);
        prevInAnimation = createAnimation(90, 0, true, false);
        prevOutAnimation = createAnimation(0, -90, false, false);
        setInAnimation(nextInAnimation);
        setOutAnimation(nextOutAnimation);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextSize(13);
        t.setTextColor(ContextCompat.getColor(getContext(), R.color.colorToolbarTitle));
        t.setLines(2);
        t.setLineSpacing(5, 1);
        // Each child gets the same handler, so whichever child is showing reports the topic at
        // currentIndex.
        t.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, topics.get(currentIndex));
                }
            }
        });
        return t;
    }

    /**
     * 动画执行时间间隔 取值 必须大于0 默认值为5
     *
     * @param intervalSeconds
     */
    public void setInterval(long intervalSeconds) {
        if (intervalSeconds <= 0) {
            this.intervalSeconds = 5;
        } else {
            this.intervalSeconds = intervalSeconds;
        }
    }

    private void bindItem(View view, int index) {
        // Does nothing with no topics or no view, so binding before setResources is harmless.
        if (Check.isListNullOrEmpty(topics) || view == null) {
            return;
        }
        TextView t = (TextView) view;
        t.setText(topics.get(index).topicName);
        // The view id becomes the topic id and the tag the topic type, so other code can read them
        // from the clicked view.
        t.setId(topics.get(index).topicId);
        t.setTag(topics.get(index).type);
    }

    public void showNextView() {
        // With fewer than two topics there is nothing to rotate, so the index stays put and no
        // flip happens.
        if (topics == null || topics.size() < 2) return;
        // Wraps to the start: with 3 topics the index goes 0, 1, 2, then back to 0.
        currentIndex = (currentIndex == (topics.size() - 1)) ? 0 : (currentIndex + 1);
        // Binds into the hidden child before showNext so the view that flips in already shows the
        // new topic.
        bindItem(getNextView(), currentIndex);
        showNext();
    }

    /**
     * Every flip lasts 1000 ms and speeds up toward its end; fillAfter is off, so no transform
     * remains once a flip completes.
     */
    private Animation createAnimation(float start, float end, boolean turnIn, boolean turnUp) {
        Animation animation = new FlipAnimation(start, end, turnIn, turnUp);
        animation.setDuration(1000);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * Only switches the animation pair; the index and the shown view stay unchanged until the next
     * showNextView.
     */
    public void previous() {
        if (getInAnimation() != prevInAnimation) {
            setInAnimation(prevInAnimation);
        }
        if (getOutAnimation() != prevOutAnimation) {
            setOutAnimation(prevOutAnimation);
        }
    }

    public void next() {
        if (getOutAnimation() != nextOutAnimation) {
            setOutAnimation(nextOutAnimation);
        }
        if (getInAnimation() != nextInAnimation) {
            setInAnimation(nextInAnimation);
        }
    }

    /**
     * Wraps one step forward: with 3 topics and currentIndex 2, temp is 3 and becomes 0.
     */
    private int nextIndex() {
        int temp = currentIndex + 1;
        if (temp > topics.size() - 1) {
            temp = temp - topics.size();
        }
        return temp;
    }

    /**
     * Copies into the view's own list, so later changes to topicResList do not show up here. An
     * index past the new end resets to 0, for example index 4 with 3 new topics; visible views are
     * not rebound here.
     */
    public void setResources(List<TopicEntity> topicResList) {
        topics.clear();
        topics.addAll(topicResList);
        if (currentIndex >= topics.size()) {
            currentIndex = 0;
        }
    }

    public void startLoop() {
        // Returns early when a loop is already running or there is nothing to show, so repeated
        // calls never stack timers.
        if (looping || topics == null || topics.isEmpty()) return;
        if (getChildAt(currentIndex) != null) {
            bindItem(getChildAt(currentIndex), currentIndex);
        }
        // The first tick has zero delay, so showNextView runs right away and then every
        // intervalSeconds; ticks are moved to the main thread because they change views.
        loopDisposable = Observable.interval(0,intervalSeconds,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object value) {
                        onTick((Long) value);
                    }

                    public void onTick(Long randTime) {
                        showNextView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Set after subscribing; stopLoop is the only place that clears it again.
        looping = true;
    }

    public void stopLoop() {
        // Acts only on a live subscription, so calling it twice, or before startLoop, does
        // nothing.
        if (null != loopDisposable && !loopDisposable.isDisposed()) {
            L.d("stopLoop----");
            looping = false;
            loopDisposable.dispose();
            loopDisposable = null;
        }
    }

    public void setOnClickListener(final OnClickListener mOnClickListener) {
        this.clickListener = mOnClickListener;
    }

    public interface OnClickListener {
        void onClick(View v, TopicEntity topicId);
    }

    /**
     * Rotates the view around the X axis while sliding it vertically by one view height, so the
     * text seems to roll in or out of the switcher.
     */
    class FlipAnimation extends Animation {

        private final float fromDegrees;
        private final float toDegrees;
        private final boolean inward;
        private final boolean downward;
        private Camera camera;
        private float centerX;
        private float centerY;
        public FlipAnimation(float fromDegrees, float toDegrees,
                             boolean inward, boolean downward) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.inward = inward;
            this.downward = downward;
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // Non-static inner class: getHeight and getWidth here are the enclosing switcher's, so
            // the pivot is the switcher's bottom center, not the size passed to initialize.
            centerY = getHeight();
            centerX = getWidth() / 2;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = this.fromDegrees;
            // Linear blend from start to end angle; for example the previous-in flip from 90 to 0
            // sits at 45 degrees when interpolatedTime is 0.5.
            float degrees = fromDegrees
                    + ((toDegrees - fromDegrees) * interpolatedTime);

            final float centerX = this.centerX;
            final float centerY = this.centerY;
            final Camera camera = this.camera;
            // 1 for the next flips and -1 for the previous ones, which flips the direction of the
            // slide.
            final int derection = downward ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            camera.save();
            // Incoming views start a full height away and end at 0, outgoing ones start at 0 and
            // end a full height away on the same side. With height 40, direction 1 and time 0.25,
            // incoming is at -30 and outgoing at 10.
            if (inward) {
                camera.translate(0, derection * centerY
                        * (interpolatedTime - 1.f), 0);
            } else {
                camera.translate(0, derection * centerY * (interpolatedTime),
                        0);
            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            // save and restore keep each frame's translate and rotate from building up on the
            // reused Camera.
            camera.restore();

            // Moves the pivot to (centerX, centerY) before the camera matrix applies and moves it
            // back after, so rotation turns around the switcher's bottom center.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

    }
}
