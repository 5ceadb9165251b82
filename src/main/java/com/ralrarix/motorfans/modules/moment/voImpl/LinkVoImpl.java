/*
 * Link part of a moment: it holds a list of ContentBean given at construction and returns it
 * unchanged. setToViewHolder hands itself to the holder.
 */
package com.ralrarix.motorfans.modules.moment.voImpl;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.moment.vh.MomentLinkVO2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class LinkVoImpl extends BaseVoImpl implements MomentLinkVO2 {


    /**
     * Public and mutable; getLink returns the current reference.
     */
    public List<ContentBean> link;

    public LinkVoImpl(List<ContentBean> link) {
        this.link = link;
    }

    @Override
    public List<ContentBean> getLink() {
        return link;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
