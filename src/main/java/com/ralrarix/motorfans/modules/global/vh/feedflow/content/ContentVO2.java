package com.ralrarix.motorfans.modules.global.vh.feedflow.content;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 适配V2版本API
 */
public interface ContentVO2 extends ContentVO, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    /**
     * e.g. "12浏览 · 3评论"
     */
    CharSequence getViewAndReplyCountHint();

    /**
     * 原创
     */
    boolean isOriginal();
}
