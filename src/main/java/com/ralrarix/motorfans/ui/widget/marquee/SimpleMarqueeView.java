/*
 * ViewFlipper that shows the views built by a MarqueeFactory one at a time. Each flip slides the
 * current view up and out and the next one in from below. refresh rebuilds the children whenever
 * the factory's data changes and stops flipping, so the caller restarts it. Every child's click
 * goes through performItemClick, which maps the displayed child back to its data item.
 */
package com.ralrarix.motorfans.ui.widget.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖向滚动的跑马灯：每条由 MarqueeFactory 生成，startFlipping 后每隔
 * {@link #FLIP_INTERVAL} 毫秒自下而上换到下一条
 */
public class SimpleMarqueeView<E> extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private static final long ANIM_DURATION = 500;

    private MarqueeFactory<? extends View, E> factory;
    private OnItemClickListener onItemClickListener;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // Enters from one view height below and leaves to one height above, both over 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, E> factory) {
        this.factory = factory;
        // Attaching first lets a later factory.setData rebuild this view.
        factory.attach(this);
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 当作点击了当前显示的这一条
     */
    public void performItemClick() {
        // Child order matches data order, because refresh adds views by index.
        int position = getDisplayedChild();
        // Ignores clicks with no factory or listener, or when the child index is past the data
        // list.
        if (factory == null || onItemClickListener == null || position >= factory.getData().size()) {
            return;
        }
        onItemClickListener.onItemClickListener(getCurrentView(), factory.getData().get(position), position);
    }

    void refresh() {
        // Flipping stops here and is not restarted; the caller has to call startFlipping again
        // after new data.
        stopFlipping();
        removeAllViews();
        if (factory == null) {
            return;
        }
        List<? extends View> views = factory.getMarqueeViews();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // A view can have only one parent, so it is detached from any earlier one before
            // addView.
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            // Each entry forwards to performItemClick, which reports whichever child is displayed.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick();
                }
            });
            addView(view);
        }
    }
}
