/*
 * Groups topic items under a type tag, one of the TopicType constants, and serves as row data for
 * both follow and recommend topic view holders. It also carries an isChange flag. Equality and
 * hashing cover the type, the list and that flag.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.entity;

import android.support.annotation.Keep;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.FollowTopicVO2;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.RecommendTopicVO2;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class TopicGroupEntity implements FollowTopicVO2,RecommendTopicVO2  {

    String type;

    List<TopicItemEntity> list;

    /**
     * Set through setChange; it is part of equals and hashCode, so flipping it makes the group
     * unequal to a copy holding the old value.
     */
    boolean isChange;

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
    public TopicGroupEntity(String type, List<TopicItemEntity> list) {
        this.type = type;
        this.list = list;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    @Override
    public List<TopicItemEntity> getList() {
        // A null list yields a new empty list on each call, so items added to the result are not
        // kept in the entity.
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean isChange() {
        return isChange;
    }

    @Override
    public void setChange(boolean change) {
        isChange = change;
    }

    public void setList(List<TopicItemEntity> list) {
        this.list = list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TopicGroupEntity that = (TopicGroupEntity) o;
        // Comparison goes through the getters, so a null type or list is compared as "" or an
        // empty list; hashCode uses the same getters, keeping both methods consistent.
        return isChange() == that.isChange() &&
                CommonUtil.equals(getType(), that.getType()) &&
                CommonUtil.equals(getList(), that.getList());
    }

    @Override
    public int hashCode() {
        return CommonUtil.hash(getType(), getList(), isChange());
    }

    /**
     * Holds the string values expected in type.
     */
    public @interface TopicType {
        String TYPE_FOLLOW = "type_follow";
        String TYPE_RECOMMEND = "type_recommend";
    }
}
