/*
 * Groups a list of search result items under a type string for one block of the combined search
 * results, with both values set by callers through setters.
 */
package com.ralrarix.motorfans.search.entity;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ItemEntity2;
import com.ralrarix.motorfans.search.vh.AllSearchItemVO2;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class SearchEntityDTO implements AllSearchItemVO2 {

    String type;

    @Override
    public String getType() {
        return null == type ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    List<ItemEntity2> list;

    /**
     * A null list yields a new empty list on each call, so items added to that result are not kept
     * in the object.
     */
    @Override
    public List<ItemEntity2> getList() {
        return null == list ? new ArrayList<>() : list;
    }

    public void setList(List<ItemEntity2> list) {
        this.list = list;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
