/*
 * Wraps the hot-search entries as one row, with the list passed to the constructor and handed to
 * the holder as part of this object.
 */
package com.ralrarix.motorfans.search.entity;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.search.main.vh.SearchHotVO2;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class SearchHotDTO implements SearchHotVO2 {

    public SearchHotDTO(List<SearchHotItemDTO> list) {
        this.list = list;
    }

    List<SearchHotItemDTO> list;

    @Override
    public List<SearchHotItemDTO> getList() {
        // Returns a fresh empty list when none was given, never null.
        return null == list ? new ArrayList<>() : list;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
