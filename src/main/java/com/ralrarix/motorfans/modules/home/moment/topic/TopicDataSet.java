/*
 * Holds the topic list as a wrapper over two sub-sets. The first holds a single nearby-riders
 * entity created up front. The second holds followed-topic groups and a recommended group created
 * on demand. Changes to existing entities are wrapped in startTransaction/endTransaction, while
 * new groups are added straight to the topic sub-set.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGroupEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

public class TopicDataSet extends PandoraWrapperRvDataSet<DataSet.Data> {

    RealDataSet<DataSet.Data> nearByRealSet;
    RealDataSet<DataSet.Data> topicRealSet;

    NearByRidingEntity nearByEntity;
    TopicGroupEntity recommendGroup;

    public TopicDataSet() {
        super(Pandora.wrapper());

        nearByRealSet = Pandora.real();
        topicRealSet = Pandora.real();

        // The order of addSub puts the nearby header before all topics.
        addSub(nearByRealSet);
        addSub(topicRealSet);

        nearByEntity = new NearByRidingEntity();
        nearByRealSet.add(nearByEntity);


    }

    public void setNearByUserList(NearByRidingEntity data){
        startTransaction();

        // The same entity is updated in place rather than replaced, so the header keeps its
        // position.
        nearByEntity.setList(data.getList());
        nearByEntity.setTotalNums(data.getTotalNums());

        endTransaction();
    }


    /**
     * 追加关注话题
     * @param data
     */
    public void appendTopic(TopicGroupEntity data){

        topicRealSet.add(data);

    }

    /**
     * 清除所有的话题数据,除附近的人数的数据
     */
    public void clearData(){
        topicRealSet.clearAllData();

        // Forgetting the group makes the next setRecommendTopic create and append a fresh one
        // after whatever follow groups exist then.
        recommendGroup = null; //置空
    }

    public void updateRecommendFollowStatue(int follow,int topicId){

        if (recommendGroup == null || Check.isListNullOrEmpty(recommendGroup.getList())) return;

        startTransaction();
        for (TopicItemEntity item: recommendGroup.getList()) {
            // Every item with a matching id is updated, not just the first; after the transaction,
            // notifyChanged refreshes the views.
            if(item.getShortTopicId() == topicId){
                item.setFollowType(follow);
            }
        }
        endTransaction();
        notifyChanged();

    }

    /**
     * 关注推荐话题
     * @param data
     */
    public void setRecommendTopic(List<TopicItemEntity> data){

        // An existing group has its list replaced in place. Otherwise a new "type_recommend" group
        // is appended after any groups already in the topic sub-set.
        if (recommendGroup != null) {

            startTransaction();
            recommendGroup.setList(data);
            endTransaction();

        } else {

            recommendGroup = new TopicGroupEntity("type_recommend", data);
            topicRealSet.add(recommendGroup);

        }

        // Runs in both branches, so the change animation is off once new data is in.
        recommendGroup.setChange(false); // 更新完数据，重置change 状态

    }

    /**
     * 更新条目的动画状态
     * @param isAnim
     */
    public void updateRecommendChangeStatue(boolean isAnim){
        if (recommendGroup != null){
            startTransaction();
            recommendGroup.setChange(isAnim);
            endTransaction();
        }
    }

}
