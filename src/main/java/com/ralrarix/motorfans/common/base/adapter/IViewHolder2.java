/*
 * Extends pandora's IViewHolder with window attach and detach hooks, which AbsViewHolder2
 * implements as no-ops.
 */
package com.ralrarix.motorfans.common.base.adapter;

import osp.leobert.android.pandora.rv.IViewHolder;

/**
 * RvAdapter2 列表的 ViewHolder：除显示数据外，还收到进出窗口的通知(如视频的播放与暂停)
 */
public interface IViewHolder2<T> extends IViewHolder<T> {

    void onViewAttachedToWindow();

    void onViewDetachedFromWindow();
}
