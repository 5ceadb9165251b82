package com.ralrarix.motorfans.modules.global.vh.record;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Description: 发布记录-视频卡片
 */
public interface VideoCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    int getId();

    String getType();

    CharSequence getTitle();

    /**
     * "浏览 · 赞 · 回复" line.
     */
    CharSequence getInfo();

    String getVideoCover();

    /**
     * Display length, e.g. "03:20".
     */
    String getDuration();

    /**
     * 记录类型，见 PostRecordItemBean.RecordType
     */
    String getVoType();

    /**
     * Whether the title starts with the record type's icon.
     */
    boolean isShowSpanImg();

    String getUniqueId();
}
