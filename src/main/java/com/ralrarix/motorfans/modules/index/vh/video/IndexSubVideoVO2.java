/*
 * Read-only view of a feed video item that IndexSubVideoVH2 renders. It extends the base index
 * item and the adapter's Data type so it can sit in a DataSet. Its getters cover post text,
 * images, praise and reply counts and video metadata.
 */
package com.ralrarix.motorfans.modules.index.vh.video;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.index.vh.BaseIndexVO2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface IndexSubVideoVO2 extends BaseIndexVO2, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    public String getRelatedid();

    public CharSequence getContent();

    public List<ImageEntity> getImg();

    public int getPraisecnt();

    public int getPraise();

    public int getReplycnt();

    public String getVodType();

    public int getVideoDuration();

    public int getVideoCategory();

    public String getVideoUrl();

    public String getVideoCover();

    /**
     * Returns the text set directly on the duration label, while getVideoDuration gives an int.
     */
    public String getDuration();
}
