/*
 * LitePal row for one search-history entry that is also its own list item. setToViewHolder hands
 * the entity itself to the holder, and flag keeps the histories of different search types apart.
 */
package com.ralrarix.motorfans.dbcache.entity;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.search.main.vh.SearchHistoryItemVO2;

import org.litepal.crud.LitePalSupport;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 一条搜索历史：name 为搜索词，flag 为搜索类型(各搜索页各自的历史)
 */
@Keep
public class SearchEntity extends LitePalSupport implements SearchHistoryItemVO2 {

    private String name;
    private int flag;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        // Passes this entity as the holder's data, so the holder reads the name from it directly.
        holder.setData(this);
    }
}
