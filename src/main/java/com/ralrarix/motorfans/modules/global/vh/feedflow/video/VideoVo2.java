/*
 * Extends VideoVo with a search key, a combined view and reply hint and an original flag, and
 * retypes it for the AbsViewHolder2 data set.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.video;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 适配V2版本API
 */
public interface VideoVo2 extends VideoVo, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getSearchKey();

    /**
     * e.g. "12浏览 · 3评论"
     */
    CharSequence getViewAndReplyCountHint();

    /**
     * 原创
     */
    boolean isOriginal();
}
