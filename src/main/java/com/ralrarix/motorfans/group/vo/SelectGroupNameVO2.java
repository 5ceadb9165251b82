/*
 * A title row in the circle picker. It holds a fixed name and binds itself to a view holder.
 */
package com.ralrarix.motorfans.group.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A section title in the circle picker, e.g. 最近使用 or 热门圈子.
 */
public class SelectGroupNameVO2 implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    /**
     * Final and set once, so a title row shows the same text for its whole life.
     */
    private final String name;

    public SelectGroupNameVO2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Binding is done by the holder; the row only hands itself over.
     */
    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
