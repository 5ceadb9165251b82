/*
 * Turns each data item into a marquee view and keeps both lists at matching indices. When new data
 * arrives it asks the attached SimpleMarqueeView to rebuild.
 */
package com.ralrarix.motorfans.ui.widget.marquee;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 为跑马灯的每条数据生成一条 View；setData 后已绑定的跑马灯随之刷新
 */
public abstract class MarqueeFactory<T extends View, E> {
    protected final Context context;
    private final List<E> data = new ArrayList<>();
    private final List<T> views = new ArrayList<>();
    private SimpleMarqueeView<E> marqueeView;

    public MarqueeFactory(Context context) {
        this.context = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> list) {
        data.clear();
        // All views are rebuilt from scratch; none are reused between data sets.
        views.clear();
        if (list != null) {
            for (E item : list) {
                data.add(item);
                // View i always belongs to data item i, and SimpleMarqueeView relies on this for
                // click positions.
                views.add(generateMarqueeItemView(item));
            }
        }
        // Before attach, only the lists are filled; setMarqueeFactory refreshes later.
        if (marqueeView != null) {
            marqueeView.refresh();
        }
    }

    List<E> getData() {
        // Returns the live list, not a copy.
        return data;
    }

    List<T> getMarqueeViews() {
        return views;
    }

    void attach(SimpleMarqueeView<E> marqueeView) {
        // Only one marquee is tracked; attaching another replaces it.
        this.marqueeView = marqueeView;
    }
}
