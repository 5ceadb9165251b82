/*
 * Gives pandora-list holders the same construction-time ButterKnife binding as AbsViewHolder, but
 * implements IViewHolder2, so the adapter calls setData and the window hooks through that
 * interface.
 */
package com.ralrarix.motorfans.common.base.adapter.vh2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralrarix.motorfans.common.base.adapter.IViewHolder2;

/**
 * 新版列表（pandora DataSet + RvAdapter2）的 ViewHolder 基类：构造时绑定 ButterKnife 的视图，
 * 子类在 setData 里显示数据；RvAdapter2 转发 attach/detach。
 */
public abstract class AbsViewHolder2<T> extends RecyclerView.ViewHolder implements IViewHolder2<T> {

    public AbsViewHolder2(View itemView) {
        super(itemView);
        // Runs before subclass constructor bodies, so the injected views are usable there.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public abstract void setData(T data);

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * No-ops by default; override them to start work on attach and stop it on detach.
     */
    @Override
    public void onViewAttachedToWindow() {
    }

    @Override
    public void onViewDetachedFromWindow() {
    }
}
