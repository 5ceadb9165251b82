/*
 * Represents a link item whose URL is ContentBean's link. Either holder type can receive it
 * through the two setToViewHolder overloads.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.UrlVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.UrlVO2;

import java.io.Serializable;

public class UrlVoImpl extends ContentBean implements UrlVO, UrlVO2, Serializable {

    private static final long serialVersionUID= -1388871121757606349L;

    /**
     * Unlike the sibling items, it sets no type, so type keeps the value ContentBean gives it
     * until the caller sets one.
     */
    public UrlVoImpl() {
    }

    @Override
    public String getUrl() {
        return this.link;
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
