package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;

/**
 * Placeholder row shown while a detail page has no comments (or answers); desc is the hint text,
 * an empty desc keeps the layout's default text.
 */
public class EmptyCommentVO implements DataSet.Data<EmptyCommentVO, EmptyCommentVH> {

    public String desc;

    public EmptyCommentVO(String desc) {
        this.desc = desc;
    }

    @Override
    public void setToViewHolder(EmptyCommentVH vh) {
        vh.setData(this);
    }
}
