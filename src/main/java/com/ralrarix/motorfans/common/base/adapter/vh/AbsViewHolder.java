/*
 * Base holder for the older list. The constructor binds ButterKnife fields against the item view
 * before any subclass constructor body runs, so the views are ready there.
 */
package com.ralrarix.motorfans.common.base.adapter.vh;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 旧版列表（common.base.adapter.data.DataSet）的 ViewHolder 基类：构造时绑定 ButterKnife 的视图，
 * 子类在 setData 里把数据显示到视图上。
 */
public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder {

    public AbsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void setData(T data);

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(@IdRes int id) {
        return (V) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Empty hooks that RvAdapter calls on attach and detach; override them to start or stop work
     * with the row's visibility.
     */
    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }
}
