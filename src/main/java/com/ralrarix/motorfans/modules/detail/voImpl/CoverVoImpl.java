/*
 * Holds one cover image URL and binds itself to either holder family. The old AbsViewHolder list
 * and the pandora AbsViewHolder2 list each call their own setToViewHolder overload. Both overloads
 * pass this object to setData.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CoverVo;

/**
 * The cover picture of an article or a question, for both the old and the V2 list.
 */
public class CoverVoImpl implements CoverVo, osp.leobert.android.pandora.rv.DataSet.Data<osp.leobert.android.pandora.rv.DataSet.Data, AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data>> {

    public String imgUrl;

    /**
     * Leaves imgUrl null until the public field is assigned.
     */
    public CoverVoImpl() {
    }

    public CoverVoImpl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder) {
        holder.setData(this);
    }
}
