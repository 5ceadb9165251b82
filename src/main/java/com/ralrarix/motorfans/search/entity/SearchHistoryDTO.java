/*
 * Wraps the locally cached search entries as one history row. The list is given at construction,
 * read through getList, and also drives equals and hashCode.
 */
package com.ralrarix.motorfans.search.entity;

import android.support.annotation.Keep;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.dbcache.entity.SearchEntity;
import com.ralrarix.motorfans.search.main.vh.SearchHistoryVO2;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class SearchHistoryDTO implements SearchHistoryVO2 {

    public SearchHistoryDTO(List<SearchEntity> list) {
        this.list = list;
    }

    List<SearchEntity> list;

    @Override
    public List<SearchEntity> getList() {
        // A null list reads as a fresh empty list, and equals and hashCode also go through this
        // getter.
        return null == list ? new ArrayList<>() : list;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchHistoryDTO that = (SearchHistoryDTO) o;
        // Two instances compare by their lists, not by identity, matching hashCode below.
        return CommonUtil.equals(getList(), that.getList());
    }

    @Override
    public int hashCode() {
        return CommonUtil.hash(getList());
    }
}
