/*
 * Data that a cover-picture feed row needs beyond the shared index fields: the cover image address
 * and a picture count given as text, which the holder parses.
 */
package com.ralrarix.motorfans.modules.index.vh.img;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.index.vh.BaseIndexVO2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 首页副图数据
 */
public interface IndexSubPicVO2 extends
        BaseIndexVO2,
        DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    public String getCoverUrl();

    public String getImageCount();
}
