/*
 * Wraps the hot-car entries as one row; the list comes from the constructor and the holder
 * receives this whole object.
 */
package com.ralrarix.motorfans.search.entity;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.search.main.vh.SearchHotCarVO2;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class SearchHotCarDTO implements SearchHotCarVO2 {

    public SearchHotCarDTO(List<SearchCarItemDTO> list) {
        this.list = list;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    List<SearchCarItemDTO> list;

    @Override
    public List<SearchCarItemDTO> getList() {
        // A null list becomes a new empty list on each call, and changes to it are not kept.
        return null == list ? new ArrayList<>() : list;
    }
}
