/*
 * Home category record stored by LitePal and also used directly as a view object. It implements
 * the two category view interfaces, each setToViewHolder overload hands this same instance to its
 * holder, and getCategoryEntity returns itself. CacheManager saves and reloads its tags in
 * homeTagTypes separately, linking them through relatedid.
 */
package com.ralrarix.motorfans.dbcache.entity;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.vh.feedflow.tag.HomeTagVO;
import com.ralrarix.motorfans.modules.home.tag.IPublish;
import com.ralrarix.motorfans.modules.index.vh.category.IndexCategoryVO2;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class CategoryEntity extends LitePalSupport implements HomeTagVO, IndexCategoryVO2,Serializable {

    public String contentEventId;
    public String eventId;
    public String image;
    public String relatedid;
    public int sort;
    public int tagid;

    public String tagname;
    public String type;

    public String version;
    /**
     * Filled on load by CacheManager.getHomeCategories with tags whose typeValue equals relatedid.
     * It may be null or empty, and the save path allows both.
     */
    public List<HomeTagTypesEntity> homeTagTypes;
    
    public @IPublish.PublishType String publish;

    @Override
    public List<HomeTagTypesEntity> getHomeTagList() {
        return homeTagTypes;
    }

    @Override
    public String getRelatedid() {
        return relatedid;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<HomeTagVO> holder) {
        holder.setData(this);
    }

    @Override
    public String toString() {
        // The output goes into CacheManager's debug log and into the HomeTagException sent to
        // Bugly, so it includes the nested tag list.
        return "CategoryEntity{" +
                "contentEventId='" + contentEventId + '\'' +
                ", eventId=" + eventId +
                ", image='" + image + '\'' +
                ", relatedid='" + relatedid + '\'' +
                ", sort=" + sort +
                ", tagid=" + tagid +
                ", tagname='" + tagname + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                ", homeTagTypes=" + homeTagTypes +
                ", publish='" + publish + '\'' +
                '}';
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public CategoryEntity getCategoryEntity() {
        return this;
    }
}
