/*
 * Single home tag row stored by LitePal next to its category and passed straight to both tag view
 * holders. Each setToViewHolder overload gives the holder this instance, and getHomeTagTypesEntity
 * returns itself.
 */
package com.ralrarix.motorfans.dbcache.entity;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.vh.feedflow.tag.HomeTagItemVO;
import com.ralrarix.motorfans.modules.index.vh.category.item.CategoryItemVO2;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class HomeTagTypesEntity extends LitePalSupport implements HomeTagItemVO, CategoryItemVO2,Serializable {
    public String categoryName;
    public String image;
    public String name;
    public int sort;
    public int type;

    public static final int SORT_NEW = 1;

    /**
     * CacheManager selects a category's tags by comparing this column with the category's
     * relatedid.
     */
    public int typeValue;

    public int eventId;

    public int contentEventId;


    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The view interface expects text, so the int is converted. For example, 3 gives "3".
     */
    @Override
    public String getSort() {
        return String.valueOf(sort);
    }

    @Override
    public void setToViewHolder(AbsViewHolder<HomeTagItemVO> holder) {
        holder.setData(this);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public HomeTagTypesEntity getHomeTagTypesEntity() {
        return this;
    }
}
