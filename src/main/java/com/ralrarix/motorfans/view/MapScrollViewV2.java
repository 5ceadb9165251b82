/*
 * Makes this frame draggable along its own Y axis, with a snap on release. Each gesture is classed
 * from its first move that changes both axes. A vertical gesture cancels the children's touch,
 * moves the view between Y 0 and its own height, and consumes the events. A horizontal gesture
 * passes through to the children untouched. On up or cancel, settleScroll animates Y to a rest
 * position based on MapConst thresholds, and the listener hears onBottom when the view goes to its
 * full height.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.map.MapConst;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapScrollViewV2 extends FrameLayout {

    /**
     * One of the TouchState values, reset to INIT on every down.
     */
    private int touchState;
    /**
     * downX stays at the down point. downY is moved to the latest Y after each vertical step, so
     * it becomes the previous event's Y.
     */
    private float downX;
    private float downY;

    public MapScrollViewV2(@NonNull Context context) {
        super(context);
    }

    public MapScrollViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MapScrollViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MapScrollViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        L.d("MapScrollViewV2",
                "x = " + ev.getRawX() + "y= " + ev.getRawY());

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = TouchState.INIT;

                downX = ev.getRawX();
                downY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                switch (touchState) {
                    case TouchState.INIT:
                        float dx = ev.getRawX() - downX;
                        float dy = ev.getRawY() - downY;

                        // A move that is unchanged on either axis leaves the state at INIT. For
                        // example dx=5, dy=0 waits for a later move.
                        if (dx == 0 || dy == 0) {
                            break;
                        }

                        float deltX = Math.abs(ev.getRawX() - downX);
                        float deltY = Math.abs(ev.getRawY() - downY);

                        // Example: dx=4, dy=-12 gives 4 < 12, so the gesture is vertical. A tie
                        // goes horizontal.
                        if (deltX < deltY) {
                            touchState = TouchState.VERTICAL;

                            // Later events of this gesture return before reaching the children, so
                            // they get a CANCEL copy to end whatever they were tracking. The copy
                            // is recycled because it was obtained.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();

                            translateBy(dy);
                            downY = ev.getRawY();
                            return true;
                        } else {
                            // HORIZONTAL has no case below, so the rest of the gesture falls to
                            // super.dispatchTouchEvent unchanged.
                            touchState = TouchState.HORIZONTAL;
                            break;
                        }
                    case TouchState.VERTICAL:
                        // The delta is from the previous event because downY was updated. A finger
                        // going from Y 500 to 480 moves the view up 20.
                        dy = ev.getRawY() - downY;
                        translateBy(dy);
                        downY = ev.getRawY();
                        return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Y between 0 and height settles. Y at or past height only fires onBottom. Y at 0
                // does neither.
                if (getY() > 0) {
                    if (getY() < getHeight()) {
                        settleScroll();
                    } else {
                        if (null != slideBottomListener) {
                            slideBottomListener.onBottom();
                        }
                    }
                }

                // The vertical gesture's end is consumed as well, since the children already
                // received a cancel.
                if (touchState == TouchState.VERTICAL) {
                    return true;
                }
                break;
        }


        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts any nested scroll that includes the vertical axis.
        if ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
            return true;
        }
        return false;
    }

    private SlideBottomListener slideBottomListener;

    public void setSlideBottomListener(SlideBottomListener slideBottomListener) {
        this.slideBottomListener = slideBottomListener;
    }

	/**
	 * Clamps to [0, height]. Example: height 800, Y 790, by +30 gives 820, clamped to 800. setY is
	 * skipped when nothing changes.
	 */
	private void translateBy(float by) {
		if (0 == by) {
			return;
		}
		float target = getY() + by;
		
		target = target < 0 ? 0 : (target > getHeight() ? getHeight() : target);

		if (target != getY()) {
			setY(target);
		}
	}

	/**
	 * At or above SCROLL_TOP, it snaps to 0. Above height minus SCROLL_BASE, it snaps back to that
	 * rest line. Within SCROLL_CLOSE of the bottom, it drops to full height in 100 ms and fires
	 * onBottom as the animation starts. Exactly on the rest line, nothing animates.
	 */
	private void settleScroll() {
		if (getY() <= MapConst.SCROLL_TOP) {
			animate().y(0).setDuration(250);
		} else if (getY() < (getHeight() - MapConst.SCROLL_BASE)) {
			animate().y(getHeight() - MapConst.SCROLL_BASE).setDuration(250);
		} else if (getY() > (getHeight() - MapConst.SCROLL_BASE)) {
			if (getY() < getHeight() - MapConst.SCROLL_CLOSE
					) {
				animate().y((getHeight() - MapConst.SCROLL_BASE))
						.setDuration(250);
			} else {
				animate().y(getHeight()).setDuration(100);

				if (null != slideBottomListener) {
					slideBottomListener.onBottom();
				}
			}
		}
	}

    public interface SlideBottomListener {
        void onBottom();
    }

    /**
     * Source-only IntDef, so lint checks the ints assigned to touchState.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TouchState.INIT, TouchState.VERTICAL, TouchState.HORIZONTAL})
    public @interface TouchState {
        int INIT = 0;
        int VERTICAL = 1;
        int HORIZONTAL = 2;
    }
}
