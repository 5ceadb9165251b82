package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 适配V2版本API: placeholder row shown while a detail page has no comments; desc is the hint
 * text, an empty desc keeps the layout's default text.
 */
public class EmptyCommentVO2 implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    public String desc;

    public EmptyCommentVO2(String desc) {
        this.desc = desc;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
