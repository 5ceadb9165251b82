/*
 * Declares the operations a home recommend list takes: collection module results, cached,
 * pull-down and appended items, the task list, digest and last-viewed entries, today's topics and
 * a drop count.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface IHomeDataDispose {
    void setCollectionDatas(List<ModuleListEntity> moduleEntities);

    void addCacheDatas(List<DataSet.Data> entities);

    List<DataSet.Data> getTaskList();

    void addDropDatas(List<DataSet.Data> entities);

    void removeDigestData();

    void addLastViewedItem();

    void removeLastViewedItem();

    void setTodayTopicDatas(TopicRecommendListEntity entity);

    void setDropCntDatas(int cnt);

    void appendMoreDatas(List<DataSet.Data> entities);
    
}
