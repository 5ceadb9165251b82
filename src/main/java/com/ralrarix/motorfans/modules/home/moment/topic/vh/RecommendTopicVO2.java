package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The recommended topic group; isChange is true while a "换一组" request runs.
 */
public interface RecommendTopicVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    List<TopicItemEntity> getList();

    boolean isChange();

    void setChange(boolean change);
}
