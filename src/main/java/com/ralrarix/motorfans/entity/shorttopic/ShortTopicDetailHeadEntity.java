/*
 * Response for a short topic's header, where data holds a Head with counts, a ContentBean link
 * list and related topics. Each RelatedTopic implements ShortTopicVO2 by returning its own fields,
 * so labelList entries can be bound directly to view holders.
 */
package com.ralrarix.motorfans.entity.shorttopic;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.group.widget.ShortTopicVO2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class ShortTopicDetailHeadEntity extends SimpleResult {
    public Head data;

    @Keep
    public static class Head {
        public int id;
        public String title;
        public String background;
        public String logo;
        public String type;
        public String intro;
        public int view;
        public int fans;
        public int dynamic;
        public String gender;
        public int autherid;
        public int labelCount;
        public int followType;
        /**
         * link reuses ContentBean, the same bean that VodInfoEntity builds from and that
         * CarModelInfoEntity produces.
         */
        public List<ContentBean> link;
        public List<RelatedTopic> labelList;
    }

    @Keep
    public static class RelatedTopic implements ShortTopicVO2 {
        public int id;
        public String name;
        public String type;
        public String shortType;

        /**
         * The string getters return raw fields, so a name, type or shortType missing from the JSON
         * comes back as null, unlike the null-to-empty getters in TopicEntity.
         */
        @Override
        public String getTopicName() {
            return name;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getShortType() {
            return shortType;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            holder.setData(this);
        }
    }

}
