/*
 * A recommended search word read by Gson. It also binds itself as a list item through the
 * adapter's DataSet.
 */
package com.ralrarix.motorfans.entity.home;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * 推荐（热搜）词；也是首页推荐词横条里的一项
 */
public class RecommendEntity implements DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    @SerializedName("id")
    public int id;
    /**
     * 显示的词
     */
    @SerializedName("subject")
    public String subject;
    /**
     * 点击的跳转类型与目标
     */
    @SerializedName("type")
    public String type;
    @SerializedName("relatedId")
    public String relatedId;

    /**
     * Binding is done by the view holder; the entity only passes itself to it through setData.
     */
    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> vh) {
        vh.setData(this);
    }
}
