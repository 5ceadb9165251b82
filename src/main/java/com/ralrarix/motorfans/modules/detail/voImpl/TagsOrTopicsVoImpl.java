/*
 * Wraps the given label and circle list as a single list item that binds itself to an
 * AbsViewHolder2. getData returns the same list instance, so changes the caller makes to it show
 * on the next bind.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.RecyclerViewVO2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The tags (first) and circles of an article, shown as one row of chips.
 */
public class TagsOrTopicsVoImpl implements RecyclerViewVO2<LabelOrCircleEntity> {

    private final List<LabelOrCircleEntity> data;

    public TagsOrTopicsVoImpl(List<LabelOrCircleEntity> data) {
        this.data = data;
    }

    @Override
    public List<LabelOrCircleEntity> getData() {
        return data;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
