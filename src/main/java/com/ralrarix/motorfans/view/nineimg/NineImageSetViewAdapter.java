/*
 * Holds the grid's data in its own list and leaves image loading to subclasses through
 * onDisplayImage. setDatas replaces the contents and, once a NineImageSetView has attached itself,
 * asks that view to refresh.
 */
package com.ralrarix.motorfans.view.nineimg;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格的数据与图片加载：子类在 onDisplayImage 里把一项数据显示到格子上
 */
public abstract class NineImageSetViewAdapter<T> {
    /**
     * A private copy, so later changes to the caller's list do not reach the grid until setDatas
     * is called.
     */
    private final List<T> datas = new ArrayList<>();
    /**
     * Only the most recently attached view is kept and refreshed.
     */
    private NineImageSetView<T> view;

    public NineImageSetViewAdapter(List<T> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    /**
     * 整体替换数据并刷新九宫格
     */
    public void setDatas(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        if (view != null) {
            view.refresh();
        }
    }

    /**
     * Returns the internal list itself. Editing it directly does not trigger a refresh.
     */
    public List<T> getDatas() {
        return datas;
    }

    protected abstract void onDisplayImage(Context context, ImageView imageView, T model);

    void attach(NineImageSetView<T> view) {
        this.view = view;
    }
}
